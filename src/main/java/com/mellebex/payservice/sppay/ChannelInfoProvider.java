/*
 * Implementations receive the adapter's BaseViewHolder and a Result, which the balance query
 * reports to.
 */
package com.mellebex.payservice.sppay;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mellebex.payservice.callback.Result;

/**
 * 支付渠道的附加信息（余额），查询结果交给 Result
 */
public interface ChannelInfoProvider {
    void loadBalance(BaseViewHolder helper, Result result);
}
