/*
 * A Serializable pair of an int code and a display name; nothing here limits code to the listed
 * values.
 */
package com.mellebex.trafficcardservice.entity;

import java.io.Serializable;

/**
 * 交易类型：code 0消费、1充值、2圈提、3复合消费、4其它，typeName为显示名。
 */
public class TradeType implements Serializable {
    /**
     * Defaults to 0 when unset, which reads as the first listed type.
     */
    private int code;
    private String typeName;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
