/*
 * Holds one line entry with its category code, name and number. It is built empty or with all
 * three values.
 */
package com.mellebex.tsmservice.entity.respond.additionalbusiness;

public class GetLineListData {
    // 线路类别 用于城市码查询企业
    // 01：城市一卡通
    // 02：企业一卡通
    private String lineType;
    // 线路名称
    private String lineName;
    // 线路编号
    private String lineNo;

    public GetLineListData() {
    }

    public GetLineListData(String lineType, String lineName, String lineNo) {
        this.lineType = lineType;
        this.lineName = lineName;
        this.lineNo = lineNo;
    }

    /**
     * This is a String code, so compare it with equals rather than ==.
     */
    public String getLineType() {
        return lineType;
    }

    public String getLineName() {
        return lineName;
    }

    public String getLineNo() {
        return lineNo;
    }
}
