/*
 * Stand-in for the riding-code SDK's account calls. The riding-code server is not part of this
 * stand-in: every call fails with 00001 (network unavailable).
 */
package com.goldencode.lib;

import android.content.Context;

public class AccountCode {
    private static AccountCode instance;

    public static synchronized AccountCode getInstance(Context context) {
        if (instance == null) {
            instance = new AccountCode();
        }
        return instance;
    }

    private static void unreachable(OnAccountCodeListener listener) {
        listener.onFail(RidingCode.NETWORK_UNAVAILABLE, "网络不可用");
    }

    public void getTcardList(String userId, String orgCode, OnAccountCodeListener listener) {
        unreachable(listener);
    }

    public void getTransactionList(String userId, String orgCode, String pageNo, String pageSize, String type,
                                   String startDate, String endDate, OnAccountCodeListener listener) {
        unreachable(listener);
    }

    public void getTransactionDetail(String userId, String tranSno, OnAccountCodeListener listener) {
        unreachable(listener);
    }

    public void getAccountInfo(String userId, String orgCode, OnAccountCodeListener listener) {
        unreachable(listener);
    }

    public void getChannelInfo(String userId, String orgCode, OnAccountCodeListener listener) {
        unreachable(listener);
    }

    public void setPaymentMode(String userId, String orgCode, String paymentMode, OnAccountCodeListener listener) {
        unreachable(listener);
    }

    public void openWithholdWeiXinH5(String userId, String orgCode, OnAccountCodeListener listener) {
        unreachable(listener);
    }

    public void closeWithholdWeiXin(String userId, String orgCode, OnAccountCodeListener listener) {
        unreachable(listener);
    }

    public void openWithhold(String userId, String orgCode, String returnUrl, OnAccountCodeListener listener) {
        unreachable(listener);
    }

    public void closeWithholdAlipay(String userId, String orgCode, OnAccountCodeListener listener) {
        unreachable(listener);
    }

    public void againPayment(String userId, String transactionNo, OnAccountCodeListener listener) {
        unreachable(listener);
    }

    public void againPaymentWeiXinH5(String userId, String transactionNo, OnAccountCodeListener listener) {
        unreachable(listener);
    }
}
