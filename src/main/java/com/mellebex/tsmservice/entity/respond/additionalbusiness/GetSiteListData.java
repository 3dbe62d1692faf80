/*
 * Describes one site on a line: its number and name, the number of the line it belongs to and, for
 * one city, a public transport site number. It is built empty or with all four values, and read
 * through getters.
 */
package com.mellebex.tsmservice.entity.respond.additionalbusiness;

public class GetSiteListData {
    // 站点编号
    private String siteNo;
    // 站点名称
    private String siteName;
    // 线路编号 企业一卡通
    private String lineNo;
    //公共交通类站点edc所属的站点编号 只有city=320100时候有值
    private String publicLineNo;

    public GetSiteListData() {
    }

    public GetSiteListData(String siteNo, String siteName, String lineNo, String publicLineNo) {
        this.siteNo = siteNo;
        this.siteName = siteName;
        this.lineNo = lineNo;
        this.publicLineNo = publicLineNo;
    }

    public String getSiteNo() {
        return siteNo;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getLineNo() {
        return lineNo;
    }

    public String getPublicLineNo() {
        return publicLineNo;
    }
}
