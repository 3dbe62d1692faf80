/*
 * Request holder for a repeat-payment notice; it carries only a transaction serial number.
 */
package com.mellebex.tsmservice.entity.request.gildorcode;

public class NoticeAgainPayReq {

    /**
     * 交易流水号
     */
    private String tranSno;

    public String getTranSno() {
        return tranSno;
    }

    public void setTranSno(String tranSno) {
        this.tranSno = tranSno;
    }

    /**
     * Builds a text form of the request. For example, tranSno "T1" gives
     * NoticeAgainPayReq{tranSno='T1'}, and a null tranSno prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "NoticeAgainPayReq{" +
                "tranSno='" + tranSno + '\'' +
                '}';
    }
}
