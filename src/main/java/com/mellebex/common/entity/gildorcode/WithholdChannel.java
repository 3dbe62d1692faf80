/*
 * Holds one channel's code and its signed marker as strings, plus a boolean isSelect that starts
 * false and is written only by setSelect; the accessors return stored values unchanged.
 */
package com.mellebex.common.entity.gildorcode;

/**
 * 代扣渠道
 */
public class WithholdChannel {
    private String channelCode;
    private String isSigned;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private boolean isSelect;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getIsSigned() {
        return isSigned;
    }

    public void setIsSigned(String isSigned) {
        this.isSigned = isSigned;
    }
}
