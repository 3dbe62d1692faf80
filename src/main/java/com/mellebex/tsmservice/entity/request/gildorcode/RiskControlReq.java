/*
 * Risk control request that carries only an orgCode.
 */
package com.mellebex.tsmservice.entity.request.gildorcode;

import java.io.Serializable;

public class RiskControlReq implements Serializable {
    private String orgCode;

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
}
