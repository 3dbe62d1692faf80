/*
 * Records analytics events through the mPaaS logger. The string constants are event IDs grouped by
 * page prefix. setBuriedPoint builds a fresh parameter map on each call with the platform, a
 * formatted timestamp and, when a cached user exists, that user's phone and ID. It then hands the
 * map to MPLogger.event under the given ID.
 */
package com.mellebex.common.utils;

import android.text.TextUtils;

import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
import com.mpaas.mas.adapter.api.MPLogger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class BuyingUtils {
    /**
     * Service-page event IDs; the literal string, not the constant name, is what reaches the
     * logger when one is passed to setBuriedPoint.
     */
    public static final String SERVEPAGE_BLUTOOTHPAY = "ServePage_Blutoothpay";// 蓝牙支付
    public static final String SERVEPAGE_BRACELET = "ServePage_Bracelet";// 手环
    public static final String SERVEPAGE_BUSQUERY = "ServePage_BusQuery";// 公交地图
    public static final String SERVEPAGE_NETWORKPOINTQUERY = "ServePage_NetworkPointQuery";// 网点查询
    public static final String SERVEPAGE_INTERCHANGECITY = "ServePage_InterchangeCity";// 城市切换
    public static final String SERVEPAGE_MORE_INFORMATION = "ServePage_More_information";// 更多
    public static final String SERVEPAGE_BUSCARDSERVICE = "ServePage_BusCardService";// 公交卡服务
    public static final String SERVEPAGE_TRADETYPE_UNIONPAY= "ServePage_TradeType_unionPay";// 银联钱包
    public static final String SERVEPAGE_TRADETYPE_ALI= "ServePage_TradeType_ALi";// 支付宝
    public static final String SERVEPAGE_TRADETYPE_HEBAO= "ServePage_TradeType_hebao";// 和包
    public static final String SERVEPAGE_TRADETYPE_WALLT= "ServePage_TradeType_wallt";// 钱包扣款
    public static final String SERVEPAGE_CARD_IMMEDIATERECHARGE= "ServePage_Card_ImmediateRecharge";// 立即充值

    /**
     * Login-page event IDs.
     */
    public static final String LOGINPAGE_PHONE= "LoginPage_Phone";// 登录1. 手机号码
    public static final String LOGINPAGE_ALITYPE= "LoginPage_ALiType";// 支付宝是否开通

    /**
     * Mine-page event IDs; the string values keep their own spelling and case, so log queries must
     * match them exactly.
     */
    public static final String MINEPAGE_TRAGERECORE= "MinePage_TrageRecore";// 交易记录
    public static final String MINEPAGE_WALLTRECHARGE= "MinePage_WalltRecharge";// 钱包充值
    public static final String MINEPAGE_TAPTMTPSWALLT= "MinePage_TapTMTPSWallt";// 点击TMTPS钱包
    public static final String MINEPAGE_WALLTCASHWITHDRAWAL= "MinePage_WalltCashwithdrawal";// 钱包提现
    public static final String MINEPAGE_HELPINFAORMATION= "MinePage_HelpInfaormation";// 帮助信息
    public static final String MINEPAGE_DEVICE_MANAGE = "MinePage_Device_Manage";// 设备管理
    public static final String MINEPAGE_WALLT_IMMEDIATERECHARGE= "MinePage_Wallt_ImmediateRecharge";// 钱包立即充值
    public static final String MINEPAGE_TRADETYPE_UNIONPAY= "MinePage_TradeType_unionPay";// 交易方式标签 MinePage_TradeType_unionPay
    public static final String MINEPAGE_TRADETYPE_ALI= "MinePage_TradeType_Ali";// 支付宝支付方式
    public static final String MINEPAGE_TRADETYPE_HEBAO= "MinePage_TradeType_hebao";// 和包支付方式
    // 设备申请
    public static final String MAINPAGE_OPENCARD_HUAWEI= "MainPage_OpenCard_HUAWEI";// 华为开卡
    /**
     * Main-page event IDs for card opening per device kind, NFC data collection and card deletion,
     * each with separate success and failure IDs where present.
     */
    public static final String MAINPAGE_OPENCARDFAIL_HUAWEI= "MainPage_OpenCardFail_HUAWEI";// 华为开卡失败
    public static final String MAINPAGE_OPENCARDSUCCESS_HUAWEI= "MainPage_OpenCardSuccess_HUAWEI";// 华为开卡成功
    public static final String MAINPAGE_OPENCARD_MOBILE= "MainPage_OpenCard_Mobile";// 移动设备开卡
    public static final String MAINPAGE_OPENCARDFAIL_MOBILE= "MainPage_OpenCardFail_Mobile";// 移动设备开卡失败
    public static final String MAINPAGE_OPENCARDSUCCESS_MOBILE= "MainPage_OpenCardSuccess_Mobile";// 移动设备开卡成功
    public static final String MAINPAGE_OPENCARD_BRACELET= "MainPage_OpenCard_Bracelet";// 手环开卡
    public static final String MAINPAGE_OPENCARDFAIL_BRACELET= "MainPage_OpenCardFail_Bracelet";// 手环开卡失败
    public static final String MAINPAGE_OPENCARDSUCCESS_BRACELET= "MainPage_OpenCardSuccess_Bracelet";// 手环开卡成功
    public static final String MAINPAGE_NFC_TRAP= "MainPage_NFC_Trap";// 点击NFC采集数据
    public static final String MAINPAGE_NFC_TRAP_SUCCESS= "MainPage_NFC_Trap_Success";// 采集数据成功
    public static final String MAINPAGE_NFC_TRAP_FAIL= "MainPage_NFC_Trap_Fail";// 采集数据失败
    public static final String MAINPAGE_NFC_STICKING_CARD= "MainPage_NFC_Sticking_Card";// 提示NFC贴卡
    public static final String MAINPAGE_DELETECARD_BRACELET= "MainPage_DeleteCard_Bracelet";// 手环删卡






    /**
     * 设置埋点事件参数
     *
     * @param eventId 埋点事件ID
     */
    public static void setBuriedPoint(String eventId) {
        // A new map per call, so parameters from one event never carry into the next.
        Map<String, String> map = new HashMap<>();
        map.put("TMTPS_platform", "Android");
        // Calendar.getInstance gives the current moment in the default time zone.
        Calendar c = Calendar.getInstance();
        // A new SimpleDateFormat is built on each call and never shared, since that class is not
        // thread-safe. The pattern gives year-month-day, a space, a colon, then hours, minutes and
        // seconds.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd :hh:mm:ss");
        map.put("TMTPS_TapCurrentTime", "Android");
        map.put("TMTPS_TradeType", formatter.format(c.getTime()));

        // The cached user may be null, and then only the platform and time keys are sent.
        UserData usrData = UserCacheData.getUserData();
        if (usrData != null) {
             // Phone and user ID are added only when non-empty, so a missing value leaves the key
             // out rather than sending an empty string.
             if (!TextUtils.isEmpty(usrData.getPhone()))
                map.put("TMTPS_Phone", usrData.getPhone());
             if (!TextUtils.isEmpty(usrData.getUserId()))
                 map.put("TMTPS_userId", usrData.getUserId());

        }

        // The event ID is passed through unchecked; the map is the event's parameter set.
        MPLogger.event(eventId, map);

    }
}
