/*
 * Callback for a payment channel balance query. Both outcomes carry the list row to update, which
 * may be null.
 */
package com.mellebex.payservice.callback;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 支付渠道余额查询结果，holder 为显示该渠道的列表行（可为空）
 */
public interface Result {
    void getBalanceSuccess(long balance, BaseViewHolder holder);

    void getBalancefail(int sdkRespCode, String sdkErrorMsg, BaseViewHolder holder);
}
