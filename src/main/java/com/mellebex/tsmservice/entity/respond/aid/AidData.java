/*
 * Answer carrying a single aid value as a string.
 */
package com.mellebex.tsmservice.entity.respond.aid;

import java.io.Serializable;

public class AidData implements Serializable {
    private String aid;

    public String getAid() {
        return aid;
    }
}
