/*
 * Holds the string fields of an insurance policy request or reply: order and terminal identifiers,
 * two callback addresses, an amount, an organisation code, a body and a signature. Every field is
 * a plain String with a getter and setter and no checks, so the amount in trxamt is kept as text
 * and callers must parse it themselves. toString prints every field, including sign and body, in
 * declaration order.
 */
package com.mellebex.tsmservice.entity.respond.insurance;

public class PolicyInfoData {
    /**
     * 统一用户编号
     */
    private String orderid;
    /**
     * 用户编号(渠道商订单号)
     */
    private String terminal;
    /**
     * 回调地址
     */
    private String notify_url;
    /**
     * 交易金额
     */
    private String trxamt;
    /**
     * 机构编号(机构码)
     */
    private String orgCode;
    /**
     * 代码通知机构的地址
     */
    private String callBackUR;
    /**
     * 保单查询专用
     */
    private String body;
    /**
     * 签名
     */
    private String sign;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getTrxamt() {
        return trxamt;
    }

    /**
     * Stores the amount exactly as given; no format, sign or range is enforced here.
     */
    public void setTrxamt(String trxamt) {
        this.trxamt = trxamt;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getCallBackUR() {
        return callBackUR;
    }

    public void setCallBackUR(String callBackUR) {
        this.callBackUR = callBackUR;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Concatenates every field as name='value'; an unset field prints as the text null, e.g.
     * orderid='null', so the output never throws on missing values.
     */
    @Override
    public String toString() {
        return "PolicyInfoData{" +
                "orderid='" + orderid + '\'' +
                ", terminal='" + terminal + '\'' +
                ", notify_url='" + notify_url + '\'' +
                ", trxamt='" + trxamt + '\'' +
                ", orgCode='" + orgCode + '\'' +
                ", callBackUR='" + callBackUR + '\'' +
                ", body='" + body + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
