/*
 * Recharge request that adds only the online order number to whatever BaseReqBean carries.
 */
package com.mellebex.tsmservice.entity.request.account;

import com.mellebex.common.entity.BaseReqBean;

public class AccountRecharge extends BaseReqBean {
    private String onLineTN;//线上订单号

    public String getOnLineTN() {
        return onLineTN;
    }

    public void setOnLineTN(String onLineTN) {
        this.onLineTN = onLineTN;
    }
}
