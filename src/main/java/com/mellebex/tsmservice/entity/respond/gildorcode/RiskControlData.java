/*
 * Answer to the risk check: isBanlance kept as a string, plus the hitMsg text.
 */
package com.mellebex.tsmservice.entity.respond.gildorcode;

import java.io.Serializable;

public class RiskControlData implements Serializable {
    private String isBanlance;
    private String hitMsg;

    public String getIsBanlance() {
        return isBanlance;
    }

    public String getHitMsg() {
        return hitMsg;
    }
}
