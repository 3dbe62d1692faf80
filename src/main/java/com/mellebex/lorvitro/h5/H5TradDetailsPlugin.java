/*
 * Handles JavaScript bridge calls from the trade-details and wallet web pages. onPrepare
 * subscribes the plugin to three action names, and handleEvent sends each event to one of three
 * paths: a card recharge retry, a card re-application, or the withdrawal screen. Before that, it
 * clears the top H5 page's WebView cache whenever the H5Service can be found. The retry and
 * re-application paths read their inputs from the event's JSON parameters and pass them to
 * LorvitroAppSwithAppUtils navigation helpers. Where a secure-element branch needs it, they also
 * hand otherIssuerId to putHWAidData.
 */
package com.mellebex.lorvitro.h5;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.h5container.service.H5Service;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.cache.AidHwCacheData;
import com.mellebex.lorvitro.mvp.view.activity.my.AccountActivity;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.tsmservice.entity.CardManageData;

public class H5TradDetailsPlugin extends H5SimplePlugin {
    /**
     * These are the tradingType values that cardRecharge switches on; any other tradingType value
     * does nothing there.
     */
    private final int SE_RECHARGE = 2;//sdk充值
    private final int ACCOUNT_RECHARGE = 3;//用户账户充值
    /**
     * Action names must match, ignoring case, the strings the web page sends and the list given to
     * MPNebula.registerH5Plugin for this class.
     */
    private final static String cardRechargeTryAgain = "cardRechargeTryAgain";// 充值重试
    private final static String applyCardAgainTryAgain = "applyCardAgainTryAgain";// 重新开卡
    private final static String withdrawal = "withdrawal";// 提现
    private final static String PopRootPage = "PopRootPage";// 返回根页面


    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        // 充值重试
        filter.addAction(cardRechargeTryAgain);
        // 重新开卡
        filter.addAction(applyCardAgainTryAgain);
        // 提现
        filter.addAction(withdrawal);
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        // Returns true only for the three subscribed actions, so any other action is reported as
        // not consumed by this plugin.
        super.handleEvent(event, context);
        boolean isTrue = true;
        LogUtils.d("==H5Event:" + event.getAction());
        String action = event.getAction();
        JSONObject params = event.getParam();
        // The cache is cleared for every event, handled or not, and before any navigation starts.
        H5Service h5Service = LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());
        if (h5Service != null) {
            h5Service.getTopH5Page().getWebView().clearCache(true);
            Log.e("缓存清除：", "清除成功");
        }
        LogUtils.d("==params:" + params.toJSONString());
        // Matching is case-insensitive, so "WITHDRAWAL" dispatches the same as "withdrawal".
        if (cardRechargeTryAgain.equalsIgnoreCase(action)) {// 卡片充值重试
            cardRecharge(params);
        } else if (applyCardAgainTryAgain.equalsIgnoreCase(event.getAction())) {// 重新开卡
            applyCard(params);
        } else if (withdrawal.equalsIgnoreCase(event.getAction())) {// 提现
            LorvitroAppSwithAppUtils.toWithdrawal();
        } else {
            isTrue = false;
        }
        return isTrue;
    }

    /**
     * 钱包交易详情充值重试相关
     */
    private void cardRecharge(JSONObject params) {
        String onLineTN = params.getString("onLineTN");
        String cardNum = params.getString("cardNum");
        int deviceType = params.getInteger("deviceType");
        int tradingType = params.getInteger("tradingType");
        switch (tradingType) {
            case SE_RECHARGE://重试充值
                // deviceType 1 selects the NFC recharge path; every other device type goes through
                // a Bluetooth read task instead.
                if (1 == deviceType) {
                    LorvitroAppSwithAppUtils.toNfcRecharge(onLineTN, cardNum);
                } else {
                    // The card data carries task type 1 together with the card number and
                    // transaction number for the Bluetooth read flow.
                    CardManageData cardManageData = new CardManageData();
                    cardManageData.setCardNo(cardNum);
                    cardManageData.setTn(onLineTN);
                    cardManageData.setDeviceType(deviceType);
                    cardManageData.setTaskType(1);
                    LorvitroAppSwithAppUtils.toBleRead(cardManageData);
                    String hwIssuerId = params.getString("otherIssuerId");
                    // otherIssuerId is passed to putHWAidData even when it is absent from the
                    // params; only the log line is skipped for null.
                    AidHwCacheData.putHWAidData(hwIssuerId);
                    if (hwIssuerId != null) {
                        Log.e("华为重试充值", "返回的otherIssuerId：" + hwIssuerId);
                    }
                }
                break;
            case ACCOUNT_RECHARGE:
                // Account recharge opens AccountActivity from the current top activity, with the
                // transaction number and task 1 in the extras.
                Bundle bundle = new Bundle();
                bundle.putString(AccountActivity.TN_KEY, onLineTN);
                bundle.putInt(AccountActivity.TASK_KEY, 1);
                LorvitroAppSwithAppUtils.toActicvity(ActivityUtils.getTopActivity(), bundle, AccountActivity.class);
                break;
        }
    }

    /**
     * 重新开卡
     */
    private void applyCard(JSONObject params) {
        String onLineTN = params.getString("onLineTN");
        String seid = params.getString("seId");
        String deviceType = params.getString("deviceType");
        String seModel = params.getString("seModel");
        String adCode = params.getString("adCode");
        String cityCode = params.getString("cityCode");
        // seModel picks the re-application route. "03" forces device type 4. "10" forces device
        // type 5 and also forwards cityCode and adCode. Anything else parses deviceType from the
        // params; for example, seModel "01" with deviceType "2" calls toApplySeCard(seid, 2,
        // "01").
        if (seModel.equals("03")) {
            String hwIssuerId = params.getString("otherIssuerId");
            AidHwCacheData.putHWAidData(hwIssuerId);
            if (hwIssuerId != null) {
                Log.e("移动重试开卡", "返回的otherIssuerId：" + hwIssuerId);
            }
            LorvitroAppSwithAppUtils.toApplySeCard(seid, 4, seModel);

        } else if (seModel.equals("10")) {
            String hwIssuerId = params.getString("otherIssuerId");
            AidHwCacheData.putHWAidData(hwIssuerId);
            if (hwIssuerId != null) {
                Log.e("华为重试开卡", "返回的otherIssuerId：" + hwIssuerId);
            }
            Log.e("华为重试开卡", "返回的cityCode：" + cityCode + ",返回的adCode：" + adCode);
            LorvitroAppSwithAppUtils.toHuaWeiApplySeCard(seid, 5, seModel, cityCode, adCode);
        } else {
            LorvitroAppSwithAppUtils.toApplySeCard(seid, Integer.valueOf(deviceType), seModel);
        }
    }


}
