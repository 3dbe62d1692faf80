/*
 * Static navigation helpers that send the user to other modules, web pages or screens. Most
 * helpers put string-keyed launch arguments in a Bundle, where "key_micro_entry" picks the page
 * inside the target, and pass it with a mode number and target identifier to the inherited toApp.
 * Web pages are opened by passing a built URL to toApp with mode 1 or to toH5. Local screens are
 * started with toActicvity or an Intent. Logout also resets cached user, QR code and city data and
 * finishes the activity stack.
 */
package com.mellebex.lorvitro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.cache.CityInfoCaCheData;
import com.mellebex.common.cache.LocationCacheData;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.LorvitroGDLocation;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.entity.huweipay.HuaweiTrafficCardInfo;
import com.mellebex.lorvitro.cache.AppCacheData;
import com.mellebex.lorvitro.launcher.MockLauncherApplicationAgent;
import com.mellebex.lorvitro.mvp.view.activity.MainActivity;
import com.mellebex.lorvitro.mvp.view.activity.MobileSwpAppleInfoActivity;
import com.mellebex.lorvitro.mvp.view.activity.NfcReadActivity;
import com.mellebex.lorvitro.mvp.view.activity.cardlist.HuaWeICardActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.AllAppListActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.LoginActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.VerifyCodeActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.WebViewActivity;
import com.mellebex.lorvitro.mvp.view.dialog.NavigationDialog;
import com.mellebex.trafficcardservice.entity.CardInfoGather;
import com.mellebex.tsmservice.entity.CardManageData;
import com.mellebex.tsmservice.entity.request.pay.ProductModel;
import com.mellebex.tsmservice.utils.TsmServiceAppSwitcher;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 跳转到其它模块及页面的工具类
 */
public class LorvitroAppSwithAppUtils extends TsmServiceAppSwitcher {

    /**
     * Public key under which toHuaWeiRecharge stores its retry value, so the receiving side can
     * read it by name.
     */
    public static final String RETRY = "retry";

    /**
     * 首页
     *
     * @param context
     * @param bundle
     */
    public static void easyToMainActivity(Activity context, Bundle bundle) {
        // Finishing every activity first leaves MainActivity as the only screen after the switch;
        // the given context is still the one used to launch it.
        ActivityUtils.finishAllActivities();
        toActicvity(context, bundle, MainActivity.class);
    }

    //退出登录
    public static void exitAppLoginAgain(Activity activity) {
        // Login is launched from the current top activity, not from the argument, before the loop
        // below finishes the activities listed at that moment.
        toActicvity(ActivityUtils.getTopActivity(), null, LoginActivity.class);
        // Removes the push alias for this device through JPush; 1001 is the sequence value the
        // library reports back in its alias callback.
        JPushInterface.deleteAlias(activity, 1001);
        // The cached user is overwritten with a fresh UserData rather than removed, so later
        // UserCacheData reads get this blank object instead of the old account.
        UserData userData = new UserData();
        UserCacheData.putUserData(userData);
        //删除二维码缓存数据
        AppCacheData.removeLorvitroQrCodeCustomData();
        AppCacheData.removeLorvitroQrCodeData(activity);
        AppCacheData.removeQRData(activity);
        //删除上次选中的城市
        CityInfoCaCheData.removeUserData();
        // The list is read once, after login was requested, and each activity in it is finished in
        // order.
        List<Activity> activityList = ActivityUtils.getActivityList();
        for (int i = 0; i < activityList.size(); i++) {
            activityList.get(i).finish();
        }
    }

    //登录
    public static void alertLogin(Activity context) {
        toActicvity(context, null, LoginActivity.class);
    }

    /**
     * 选择金额页面
     */
    public static void toSelectAmount(Activity context, ProductModel productModel) {
        // toSelectAmount, toWithdrawal, toRepairRefund and toPay share mode 4 and one target
        // identifier; the key_micro_entry value picks the page. Only the amount and pay pages also
        // carry the product.
        Bundle arguments = new Bundle();
        arguments.putSerializable("pay_commodity_info", productModel);
        arguments.putSerializable("key_micro_entry", "select_amount");
        toApp(4, arguments, "83424088");
    }


    /**
     * 余额提现
     */
    public static void toWithdrawal() {
        Bundle arguments = new Bundle();
        arguments.putSerializable("key_micro_entry", "balance_withdrawal");
        toApp(4, arguments, "83424088");
    }

    /**
     * 退款申请
     */
    public static void toRepairRefund() {
        Bundle arguments = new Bundle();
        arguments.putSerializable("key_micro_entry", "repair_refund");
        toApp(4, arguments, "83424088");
    }

    /**
     * 支付界面
     */
    public static void toPay(Activity context, ProductModel productModel) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("pay_commodity_info", productModel);
        arguments.putSerializable("key_micro_entry", "pay");
        toApp(4, arguments, "83424088");
    }

    public static void toQrRecords(String cardNum) {
        // cardNum is appended unencoded, so a null card number produces the literal text "null" in
        // the query.
        String url = "https://pay.transit.example:16040/dist/#/record?cardNum=" + cardNum;
        toApp(1, null, url);
    }

    //客服
    public static void toCustomerService(Activity activity) {

        Intent intent = new Intent(activity, WebViewActivity.class);
        // The customer-service page is opened in WebViewActivity through the "url" extra, with an
        // Intent started from the given activity rather than through toApp.
        intent.putExtra("url", "http://203.0.113.10:18763/aichat/web/h5?groupNo=jssd&tenantId=bnt&callee=app");
        activity.startActivity(intent);
    }

    //二维码开通线路
    public static void toQrOpenLine(String cityCode, String cityName, String issureCode, String codePlantform) {
        // The four values are appended in a fixed order as query parameters on the hash route, and
        // the URL is then opened through toApp with mode 1.
        String url = "https://pay.transit.example:16040/dist/#/qrcodeline?cityCode=" + cityCode + "&cityName=" +
                cityName + "&issureCode=" + issureCode + "&codePlantform=" + codePlantform;
        toApp(1, null, url);
        LogUtils.e("线路地址==" + url);
        Log.e("线路地址==：", url);
    }

    public static void toOpenQrAgreement(String cityCode, String cityName, String issureCode, String codePlantform) {
        String url = "https://pay.transit.example:16040/dist/#/qrcodeagreement?cityCode=" + cityCode + "&cityName=" +
                cityName + "&issureCode=" + issureCode + "&codePlantform=" + codePlantform;
        // Unlike toQrOpenLine, the agreement page opens through toH5 with no extra arguments.
        toH5(null, url, null);
    }

    //消息
    public static void toMsg(String msgType, String msgId) {
        String url = "https://pay.transit.example:16040/dist/#/message?msgType=" + msgType +
                "&messageId=" + msgId;
        toH5(null, url, null);

    }

    //忘记支付密码
    public static void toForgetPayPwd(Activity context, String viewPhone) {
        // An empty or null phone falls back to the cached user's phone. For example, with an empty
        // argument and cached phone "13800000000", that cached number is sent. If both are empty,
        // the method returns without navigating.
        if (TextUtils.isEmpty(viewPhone)) {
            UserData userData = UserCacheData.getUserData();
            if (TextUtils.isEmpty(userData.getPhone())) {
                return;
            }
            viewPhone = userData.getPhone();
        }
        Bundle arguments = new Bundle();
        arguments.putString("phone_number", viewPhone);
        // VerifyCodeActivity reads this from-type to choose its flow: 7 here, 2 for both
        // set-password helpers.
        arguments.putInt("activity_verify_code_from_type", 7);
        toActicvity(context, arguments, VerifyCodeActivity.class);
    }


    //支付设置支付密码
    public static void toSetPayPwd(Activity context, String viewPhone) {
        if (TextUtils.isEmpty(viewPhone)) {
            UserData userData = UserCacheData.getUserData();
            if (TextUtils.isEmpty(userData.getPhone())) {
                return;
            }
            viewPhone = userData.getPhone();
        }
        Bundle arguments = new Bundle();
        arguments.putString("phone_number", viewPhone);
        arguments.putInt("activity_verify_code_from_type", 2);
        toActicvity(context, arguments, VerifyCodeActivity.class);
    }

    //二维码设置支付密码
    public static void toQrSetPayPwd(Activity context, String viewPhone, String tag) {
        if (TextUtils.isEmpty(viewPhone)) {
            UserData userData = UserCacheData.getUserData();
            if (TextUtils.isEmpty(userData.getPhone())) {
                return;
            }
            viewPhone = userData.getPhone();
        }
        Bundle arguments = new Bundle();
        arguments.putString("phone_number", viewPhone);
        // Matches toSetPayPwd, plus the caller's tag under SET_TAG so the verify screen can tell
        // this entry apart.
        arguments.putString("SET_TAG", tag);
        arguments.putInt("activity_verify_code_from_type", 2);
        toActicvity(context, arguments, VerifyCodeActivity.class);
    }

    private static final String BLE_ENTRY_BLE_READ = "ble_read";

    private static String BLE_READ_ACTIVITY_KEY = "ble_read_data_type";

    private static final String BLE_KEY_MICRO_ENTRY = "key_micro_entry";

    private static final String BLE_ENTRY_CONNECT_DEVICE = "connect_device";

    private static final String BLE_ENTRY_DEVICE_MANAGE = "device_manage";

    private static String keyOrderId = "key_order_id";

    private static String keyTaskID = "key_task_id";

    private static String keyCardNum = "key_card_num";

    /**
     * Task ids sent under key_task_id to one target: 1 asks for a recharge and 0 for a card read.
     */
    private static int TASK_ID_NFC_RECHARGE = 1;

    private static int TASK_ID_NFC_READ = 0;

    /**
     * NFC读卡界面
     */
    public static void toNfcRead() {
        Bundle arguments = new Bundle();
        arguments.putInt(keyTaskID, TASK_ID_NFC_READ);
        toApp(4, arguments, "83424060");
    }


    public static void toCardInfoApp(CardInfoGather cardInfoGather) {
        Bundle arguments = new Bundle();
        // Marks the caller's own object with source 1 before it is stored in the Bundle, so the
        // change is visible to the caller too.
        cardInfoGather.setCardInFoFrom(1);
        arguments.putString("key_micro_entry", "show_card_info");
        arguments.putSerializable("key_card_info", cardInfoGather);
        // This calls toApp on the class of the same name in com.mellebex.common.utils, not the one
        // inherited from TsmServiceAppSwitcher.
        com.mellebex.common.utils.LorvitroAppSwithAppUtils.toApp(4, arguments, "83424066");
    }


    /**
     * NFC充值界面
     */
    public static void toNfcRecharge(String orderId, String cardNum) {
        Bundle Arguments = new Bundle();
        Arguments.putInt(keyTaskID, TASK_ID_NFC_RECHARGE);
        Arguments.putString(keyOrderId, orderId);
        Arguments.putString(keyCardNum, cardNum);
        toApp(4, Arguments, "83424060");
    }


    /**
     * NFC余额查询交易界面
     */
    public static void nfcYuTransaction() {
        Bundle Arguments = new Bundle();
        // Sends only a title, with no task id or entry key, to the same target as the NFC read and
        // recharge helpers.
        Arguments.putString("title", "余额查询");
        toApp(4, Arguments, "83424060");
    }


    /**
     * NFC不完整交易 界面
     */
    public static void nfcIncomplete() {
        Bundle Arguments = new Bundle();
        Arguments.putString("key_micro_entry", "Incomplete_transaction");
        Arguments.putString("title", "不完整交易");
        toApp(4, Arguments, "83424060");
    }

    /**
     * NFC读卡（新版界面） 界面
     */
    public static void nfcNoTransactionNew(Activity context) {
        toActicvity(context, null, NfcReadActivity.class);
    }


    /**
     * Sim卡  界面
     */
    public static void nfcSimCard(Activity context) {
        toActicvity(context, null, MobileSwpAppleInfoActivity.class);
    }

    /**
     * 交通卡列表
     *
     * @param context
     */
    public static void toCardListAll(Activity context) {
        toActicvity(context, null, HuaWeICardActivity.class);
    }

    /**
     * 全部应用
     *
     * @param context
     */
    public static void toAll(Activity context) {
        toActicvity(context, null, AllAppListActivity.class);
    }


    /**
     * 查看卡详情
     *
     * @param cardInfoGather
     * @param cardInFofrom
     */
    public static void toCardInfoApp(CardInfoGather cardInfoGather, int cardInFofrom) {
        Bundle arguments = new Bundle();
        // The caller chooses the source value here, unlike the one-argument overload, which always
        // uses 1.
        cardInfoGather.setCardInFoFrom(cardInFofrom);
        arguments.putString("key_micro_entry", "show_card_info");
        arguments.putSerializable("key_card_info", cardInfoGather);
        // The SE id is added only when non-empty, so receivers must handle its absence.
        if (!TextUtils.isEmpty(cardInfoGather.getSeid())) {
            arguments.putSerializable("key_seid", cardInfoGather.getSeid());
        }
        // Uses the same-named class's toApp in the common utils package, as the one-argument
        // overload does.
        com.mellebex.common.utils.LorvitroAppSwithAppUtils.toApp(4, arguments, "83424066");
    }

    public static void toHuaWieCardInfoApp(HuaweiTrafficCardInfo cardInfoGather, int cardInFofrom) {
        Bundle arguments = new Bundle();
        cardInfoGather.setCardInFoFrom(cardInFofrom);
        arguments.putString("key_micro_entry", "huawei_key_card_info");
        arguments.putSerializable("key_card_info", cardInfoGather);
        // Unlike toCardInfoApp, this goes through the inherited toApp with its own entry key.
        toApp(4, arguments, "83424066");
    }
    public static void toHuaWieDeleteCard(String issuerID) {
        Bundle arguments=new Bundle();
        arguments.putString("issuerID",issuerID);
        arguments.putString("key_micro_entry", "huawei_delete_page");
        toApp(4,arguments,"83424066");
    }


    /**
     * 华为卡充值的启动参数
     *
     * @param cardManageData
     * @param retry
     */
    public static void toHuaWeiRecharge(CardManageData cardManageData, String retry) {
        // A null or empty retry becomes "0": for example, null gives "0" and "1" stays "1".
        retry = TextUtils.isEmpty(retry) ? "0" : retry;
        Bundle arguments = new Bundle();
        arguments.putString(BLE_KEY_MICRO_ENTRY, BLE_ENTRY_BLE_READ);
        arguments.putString(RETRY, retry);
        // Uses the same entry and card-data keys as toBleRead, plus the retry value.
        arguments.putSerializable(BLE_READ_ACTIVITY_KEY, cardManageData);
        toApp(4, arguments, "83424061");

    }


    /**
     * 蓝牙读卡的启动参数
     *
     * @param cardManageData
     */
    public static void toBleRead(CardManageData cardManageData) {
        Bundle arguments = new Bundle();
        arguments.putString(BLE_KEY_MICRO_ENTRY, BLE_ENTRY_BLE_READ);
        arguments.putSerializable(BLE_READ_ACTIVITY_KEY, cardManageData);
        toApp(4, arguments, "83424061");
        Log.e("tag=", "111111");

    }

    /**
     * 连接蓝牙模块进行操作的启动参数
     *
     * @param deviceType
     */
    public static void toBleConnect(int deviceType) {
        Bundle arguments = new Bundle();
        arguments.putInt("ble_device_type", deviceType);
        // Sends to the same target as the BLE read helpers; only the entry key and device type
        // differ.
        arguments.putString(BLE_KEY_MICRO_ENTRY, BLE_ENTRY_CONNECT_DEVICE);
        toApp(4, arguments, "83424061");
    }

    /**
     * 蓝牙设备管理的启动参数
     *
     * @param taskId
     */
    public static void toBleManage(int taskId) {
        Bundle arguments = new Bundle();
        arguments.putInt("task_type_manage_key", taskId);
        arguments.putString(BLE_KEY_MICRO_ENTRY, BLE_ENTRY_DEVICE_MANAGE);
        toApp(4, arguments, "83424061");
    }

    /**
     * 申请SE卡的启动参数
     *
     * @param seid
     * @param deviceType
     * @param seType
     */
    public static void toApplySeCard(String seid, int deviceType, String seType) {
        Bundle arguments = new Bundle();
        arguments.putString("key_seid", seid);
        arguments.putInt("key_device_type", deviceType);
        arguments.putString("se_type_key", seType);
        arguments.putString(BLE_KEY_MICRO_ENTRY, "apply_se_card");
        toApp(4, arguments, "83424066");
    }

    /**
     * 华为卡申请SE卡
     *
     * @param seid
     * @param deviceType
     * @param seType
     */
    public static void toHuaWeiApplySeCard(String seid, int deviceType, String seType, String cityCode, String cityAdCode) {
        Bundle arguments = new Bundle();
        arguments.putString("key_seid", seid);
        arguments.putInt("key_device_type", deviceType);
        arguments.putString("se_type_key", seType);
        arguments.putString("city_ad_code", cityAdCode);
        arguments.putString("city_code", cityCode);
        // Differs from toApplySeCard only by the two city codes and this flag set to true.
        arguments.putBoolean("is_huawei_retry", true);
        arguments.putString(BLE_KEY_MICRO_ENTRY, "apply_se_card");
        toApp(4, arguments, "83424066");
    }


    public static void toHuaWeiCardList(String seid, int deviceType, String seType, String cityCode, String cityAdCode, String cityName) {
        Bundle arguments = new Bundle();
        arguments.putString("key_seid", seid);
        arguments.putInt("key_device_type", deviceType);
        arguments.putString("se_type_key", seType);
        // Uses the huawei_card_list entry and adds the city name on top of the two city codes.
        arguments.putString(BLE_KEY_MICRO_ENTRY, "huawei_card_list");
        arguments.putString("city_code", cityCode);
        arguments.putString("city_ad_code", cityAdCode);
        arguments.putString("city_name", cityName);
        toApp(4, arguments, "83424066");
    }

    /**
     * 申请和包SE卡的启动参数
     *
     * @param seid
     * @param deviceType
     * @param seType
     */
    public static void toApplyHeBaoSeCard(String seid, int deviceType, String seType) {
        Bundle arguments = new Bundle();
        arguments.putString("key_seid", seid);
        arguments.putInt("key_device_type", deviceType);
        arguments.putString("se_type_key", seType);
        arguments.putString(BLE_KEY_MICRO_ENTRY, "apply_se_card");
        // The value repeats the key text; this extra key is what separates the request from
        // toApplySeCard.
        arguments.putString("key_hebao_type", "key_hebao_type");
        toApp(4, arguments, "83424066");
    }

    /**
     * 交易记录
     */
    public static void toTrade() {
        toH5(null, "https://pay.transit.example:16040/dist/#/trading", null);
    }
    /**
     * 交易记录带参数
     */
    public static void toTrade(String tag) {
        // The tag is appended unencoded as orderType; toTrade() opens the same route with no
        // query.
        toH5(null, "https://pay.transit.example:16040/dist/#/trading" + "?orderType=" + tag, null);
    }

    /**
     * 跳转到权限管理
     */
    public static void toRightsManagement(Context context) {
        String version = Build.VERSION.RELEASE;
        String brand = Build.BRAND;
        try {
            // Brands are lowercased so the comparison ignores case; two brand strings share one
            // helper. Brands not listed open the app's details settings screen.
            if (TextUtils.equals(brand.toLowerCase(), "redmi") || (TextUtils.equals(brand.toLowerCase(), "xiaomi"))) {
                RightsManagementUtil.gotoMiuiPermission(context);//小米
            } else if (TextUtils.equals(brand.toLowerCase(), "meizu")) {
                RightsManagementUtil.gotoMeizuPermission(context);
            } else if (TextUtils.equals(brand.toLowerCase(), "huawei") || TextUtils.equals(brand.toLowerCase(), "honor")) {
                RightsManagementUtil.gotoHuaweiPermission(context);
            } else {
                context.startActivity(RightsManagementUtil.getAppDetailSettingIntent(context));
            }
        } catch (Exception e) {
            // If a brand-specific helper throws, the app details settings screen is opened
            // instead.
            context.startActivity(RightsManagementUtil.getAppDetailSettingIntent(context));
        }
    }

    /**
     * 返回首页
     */
    public static void backHomePage() {
        // Finishes every activity except MainActivity instances, without starting a new one.
        ActivityUtils.finishOtherActivities(MainActivity.class);
    }

    /**
     * 导航功能
     *
     * @param mLatitude
     * @param mLongitude
     */
    public static void toNavigationDialog(String mLatitude, String mLongitude){
        try {
            // The top activity comes from the micro-application context and is cast to
            // BaseFragmentActivity, because the dialog needs its support FragmentManager. A
            // different activity type throws and ends in the debug log below.
            WeakReference<Activity> activity = MockLauncherApplicationAgent.getApplication().getMicroApplicationContext().getTopActivity();
            BaseFragmentActivity topActivity = (BaseFragmentActivity) activity.get();
            LorvitroGDLocation location = LocationCacheData.getLocation();
            // Without a cached location there is no start point, so the user gets a toast and no
            // dialog.
            if (location == null) {
                Toast.makeText(topActivity, "导航信息错误，无法导航", Toast.LENGTH_SHORT).show();
                return;
            }
            double startLat = location.getLatitude();
            double endLng = location.getLongitude();
            LatLng startLatLng = new LatLng(startLat, endLng);
            // The destination strings must parse as doubles. For example, "31.23" works, but an
            // empty string throws NumberFormatException, which the catch logs with no feedback to
            // the user.
            LatLng endLatLng = new LatLng(Double.parseDouble(mLatitude), Double.parseDouble(mLongitude));
            //弹出导航选择框
            NavigationDialog navigationDialog = new NavigationDialog(topActivity, topActivity.getSupportFragmentManager());
            // Returns false when no navigation app can take the route, which leads to the second
            // toast.
            boolean success = navigationDialog.routeplanToNavi("我的位置", "", startLatLng, endLatLng, 0);
            if (!success) {
                Toast.makeText(topActivity, "没有可导航的软件", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            LogUtils.d("top activity no BaseFragmentActivity:" + e.toString());
        }

    }
}
