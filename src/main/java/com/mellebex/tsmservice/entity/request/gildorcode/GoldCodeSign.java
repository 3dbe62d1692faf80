/*
 * Request pairing a user id with an orgCode, set through write-only setters.
 */
package com.mellebex.tsmservice.entity.request.gildorcode;

import java.io.Serializable;

public class GoldCodeSign implements Serializable {
    private String userId;
    private String orgCode;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
}
