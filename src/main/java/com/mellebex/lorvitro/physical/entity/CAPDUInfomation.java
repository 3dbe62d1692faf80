/*
 * Holds one APDU command step read from XML through XStream aliases: its sequence index, the
 * command, the expected success status word and a parse rule.
 */
package com.mellebex.lorvitro.physical.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

public class CAPDUInfomation implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialized instances readable while this value stays
     * unchanged.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Each alias names the XML element that XStream maps onto the field below; XStream converts
     * index to an int.
     */
    @XStreamAlias("index")
    private int               index;    // APDU序列

    @XStreamAlias("APDU")
    private String            APDU;     // APDU指令

    @XStreamAlias("SW")
    private String            SW;       // 成功时的状态字

    @XStreamAlias("ParseRule")
    private String            ParseRule;// 解析规则

    public String getAPDU() {
        return APDU;
    }

    public int getIndex() {
        return index;
    }

    public String getParseRule() {
        return ParseRule;
    }

    public String getSW() {
        return SW;
    }

    public void setAPDU(final String aPDU) {
        this.APDU = aPDU;
    }

    public void setIndex(final int index) {
        this.index = index;
    }

    public void setParseRule(final String parseRule) {
        this.ParseRule = parseRule;
    }

    public void setSW(final String sW) {
        this.SW = sW;
    }

    @Override
    public String toString() {
        return "CAPDUInfomation [index=" + index + ", APDU=" + APDU + ", SW=" + SW + ", ParseRule=" + ParseRule + "]";
    }

}
