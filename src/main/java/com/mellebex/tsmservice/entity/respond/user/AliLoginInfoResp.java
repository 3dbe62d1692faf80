/*
 * Answer for the ALi login, carrying a single authInfo string.
 */
package com.mellebex.tsmservice.entity.respond.user;

import java.io.Serializable;

public class AliLoginInfoResp implements Serializable {
    private String authInfo;

    public String getAuthInfo() {
        return authInfo;
    }
}
