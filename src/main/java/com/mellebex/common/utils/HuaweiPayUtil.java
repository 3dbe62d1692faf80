/*
 * Wraps a transit card service binder (IHwTransitOpenService) to query card info and CPLC, check
 * issue conditions and service status, set the default card, pre-issue, issue, recharge and delete
 * cards. Most operations build a String map keyed by the issuer ID cached in AidHwCacheData, make
 * the blocking service call on an RxJava io thread, parse the JSON reply with Gson into
 * HuaweiPayBean, and hand it to the static CardStateLister on the Android main thread. The
 * listener and the service are static state shared by every caller, and getInstance replaces the
 * listener on each call. deleteCard also signs its map, using the sorted key=value string from
 * getHuaWeisignData.
 */
package com.mellebex.common.utils;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.cache.AidHwCacheData;
import com.mellebex.common.entity.huweipay.HuaweiPayBean;
import com.mellebex.common.entity.huweipay.HuaweiPayQueryCplcInfo;
import com.mellebex.common.entity.huweipay.HuaweiTrafficCardInfo;
import com.google.gson.Gson;
import com.huawei.nfc.sdk.service.IHwTransitOpenService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 华为pay工具类
 */
public class HuaweiPayUtil {
    //华为pay 参数错误编码
    public static final String PARAMETER_ERROR = "10001";
    //华为pay 网络不可用
    public static final String NETWORK_UNAVAILABLE = "10002";
    //华为pay 未打开NFC开关
    public static final String NFC_IS_NOT_OPEN = "10003";
    //华为pay 未加入白名单
    public static final String NOT_ADDED_TO_WHITELIST = "10004";
    //华为pay 无权限操作
    public static final String WITHOUT_PERMISSION = "10005";
    //华为pay 错误码未登录华为账号
    public static final String HUWWEI_NOT_LOGING = "10006";
    //华为pay 不支持SE功能
    public static final String DOES_NOT_SUPPORT_SE = "10007";
    //华为pay 无权限接口
    public static final String NO_PERMISSIONS_INTERFACE = "10008";
    //华为pay 不支持 APP-SE 功能
    public static final String DOES_NOT_SUPPORT_APP_SE = "10009";
    //华为pay 不为默认华为支付
    public static final String NON_DEFAULT_PAYMENT = "10010";
    //华为pay 华为钱包开卡数量达到限制
    public static final String OPEN_CARDS_LIMIT = "10404";
    //华为pay 当前为不可用状态
    public static final String OPEN_SERVICE_NOT_AVAILABLE = "10301";
    //设备未制卡
    public static final String CARDDID_NOT_OPEN = "10201";
    //卡片已开通
    public static final String CARD_BEEN_OPENED = "10202";
    //卡片信息错误
    public static final String CARD_INFO_FAIL = "10203";
    //账号不一致
    public static final String INCONSISTENT_ACCOUNT_NUMBER = "10204";
    //充值服务不可用
    public static final String RECHARGE_SERVICE_NOT_AVAILABLE = "10301";
    //重复操作
    public static final String ALREADY_OPERATION = "10407";
    //开卡失败
    public static final String CARD_OPENING_FAILED = "10501";
    //钱包系统内部错误
    public static final String INTERNAL_ERROR_IN_WALLET_SYSTEM = "10099";
    //华为版本过低
    public static final String WALLET_VERSION_LOW = "10402";
//  华为查询 issuerID
    public static final String ISSUERID = "issuerID";
//  华为查询 serviceID
    public static final String ISSUECARDSERVICE = "issueCardService";
    public static final String RECHARGESERVICE = "rechargeService";
//  第一次操作标识
    public static final String RETRY0 = "0";
//  第二次操作标识
    public static final String RETRY1 = "1";
//  交易成功
    public static final String SUCCESS = "0";
//  钱包应用名称
    private static final String APP_TUNION_WALLET = "APP-TUNION";
//  请求华为 查询是否默认卡
    public static final int HUAWEIPAY_0 = 0;
//  请求华为 查询交通卡张数
    public static final int HUAWEIPAY_1 = 1;
//  请求华为 查询 卡余额接口
    public static final int HUAWEIPAY_2 = 2;
//  请求华为 查询 卡有效期接口
    public static final int HUAWEIPAY_4 = 4;
//  请求华为 查询交通卡记录
    public static final int HUAWEIPAY_8 = 8;
    /**
     * Static and overwritten by every getInstance call; callbacks read it when a result arrives,
     * not when the request starts, so a later getInstance redirects results of requests still in
     * flight.
     */
    public static CardStateLister lister;
    /**
     * Created lazily inside the synchronized getInstance, so concurrent first calls still produce
     * a single instance.
     */
    private static HuaweiPayUtil instance = null;
    /**
     * Stored by setIHwTransitOpenService; the request methods take their own mService parameter,
     * which shadows this field, so the stored service is used only when a caller reads it back
     * with getIHwTransitOpenService and passes it in.
     */
    private static IHwTransitOpenService mService;
    /**
     * Same values as the public HUAWEIPAY_ constants that a caller passes as dataType to
     * queryTrafficCardInfo.
     */
    private final int GET_HUAWEI_CARD_IS_DEFAULT = 0;//交通卡是否为默认卡
    private final int GET_HUAWEI_CARD_NUM = 1;     //交通卡张数
    private final int GET_HUAWEI_CARD_BALANCE = 2; //查询余额：TSM 侧余额 /设备侧余额
    private static final int GET_HUAWEI_CARD_VALIDITY = 4;  //交通卡有效期
    private static final int GET_HUAWEI_CARD_RECORDS = 8;
    /**
     * Sets the listener even when the instance already exists, so each caller that wants callbacks
     * must go through here before issuing requests.
     */
    public static synchronized HuaweiPayUtil getInstance(CardStateLister listener){
        lister = listener;
        if (instance==null){
            instance = new HuaweiPayUtil();
        }
        return instance;
    }

    /**
     * Writes the static field, so the service is visible to any later getIHwTransitOpenService
     * call on the single instance.
     */
    public void setIHwTransitOpenService(IHwTransitOpenService mService) {
        HuaweiPayUtil.mService = mService;
    }

    /**
     * Yields null until setIHwTransitOpenService has run; the request methods below check that
     * null and either report CardStatusFail or return silently.
     */
    public IHwTransitOpenService getIHwTransitOpenService(){
        if (mService != null) {
            return mService;
        }
        return null;
    }


    /**
     * 查询交通卡信息
     */
    public void queryTrafficCardInfo( final IHwTransitOpenService mService, final String issuerID, final int dataType) {
        // A missing service is reported synchronously on the caller's thread and no Rx chain is
        // built.
        if (mService == null){
            lister.CardStatusFail();
            return;
        }
        // subscribe runs on Schedulers.io because the binder call blocks; observeOn moves delivery
        // to the main thread so the listener may touch UI.
        Observable.create(new ObservableOnSubscribe<HuaweiPayBean>() {
            @Override
            public void subscribe(ObservableEmitter<HuaweiPayBean> e) throws Exception {
                // A RemoteException here, or a Gson parse error below, is routed to onError and
                // not to onNext.
                String cardInfo = mService.queryTrafficCardInfo(issuerID, dataType);
                Log.e("queryTrafficCardInfo","issuerID="+issuerID+",dataType="+dataType);
                Gson gson = new Gson();
                // Parsed with the raw HuaweiPayBean class, so the generic argument on the variable
                // gives Gson no type information and a generic payload field is filled with Gson's
                // default map or list form.
                HuaweiPayBean<HuaweiTrafficCardInfo> huaweiCardInfo = gson.fromJson(cardInfo, HuaweiPayBean.class);
                //处理查询返回来的数据
                e.onNext(huaweiCardInfo);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HuaweiPayBean>() {
                    // The Disposable is not kept, so the request cannot be cancelled and runs to
                    // the end even if the caller goes away.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(HuaweiPayBean payBean) {
                        // Logs the whole bean before the listener sees it.
                        LogUtils.d(payBean.toString());
                        lister.CardStatus(payBean);
                    }

                    // Failures from the service call or parsing end here, with no callback to the
                    // listener.
                    @Override
                    public void onError(Throwable e) {

                    }

                    // subscribe never signals completion, so this is not reached.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 查询CPLC 接口
     *
     */
    public void queryCplc(final IHwTransitOpenService mService) {
        // The CPLC reply goes to the same CardStatus callback as every other request, so the
        // listener must tell responses apart by their content or by the order it issued requests.
        Observable.create(new ObservableOnSubscribe<HuaweiPayBean>() {
            @Override
            public void subscribe(ObservableEmitter<HuaweiPayBean> e) throws Exception {
                String cardInfo = mService.queryCplc();
                Gson gson = new Gson();
                HuaweiPayBean<HuaweiPayQueryCplcInfo> huaweiCardInfo = gson.fromJson(cardInfo, HuaweiPayBean.class);
                //处理查询返回来的数据
                e.onNext(huaweiCardInfo);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HuaweiPayBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(HuaweiPayBean payBean) {
                        lister.CardStatus(payBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 开卡前检查
     * @param mService
     */
    public void checkIssueConditions( final IHwTransitOpenService mService) {
        // Unlike queryTrafficCardInfo, a missing service returns without notifying the listener.
        if (mService == null){
            return;
        }
        final Map<String, String> map = new HashMap<String, String>();
        // The issuer ID comes from the AidHwCacheData cache at call time, so that cache must be
        // filled before this method and the other map-building methods are used.
        map.put("issuerID", AidHwCacheData.getHWAidData());
        Observable.create(new ObservableOnSubscribe<HuaweiPayBean>() {
            @Override
            public void subscribe(ObservableEmitter<HuaweiPayBean> e) throws Exception {
                String conditions = mService.checkIssueConditions(map);
                Log.e("checkIssueConditions","map="+map.toString());
                Gson gson = new Gson();
                HuaweiPayBean<HuaweiPayQueryCplcInfo> huaweiconditions = gson.fromJson(conditions, HuaweiPayBean.class);
                //处理查询返回来的数据
                if (huaweiconditions!=null){
                    e.onNext(huaweiconditions);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HuaweiPayBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(HuaweiPayBean payBean) {
                        LogUtils.d("检查开卡接口");
                        lister.CardStatus(payBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 检查开卡、充值服务状态
     * @param mService
     * @param serviceID
     */
    public void checkServiceStatus( final IHwTransitOpenService mService, final String serviceID) {
        // A missing service returns silently, as in checkIssueConditions.
        if (mService == null){
            return;
        }
        final Map<String, String> map = new HashMap<String, String>();
        map.put("issuerID",  AidHwCacheData.getHWAidData());
        // serviceID is taken from the caller unchanged, for example the ISSUECARDSERVICE constant,
        // which is commented as the serviceID value.
        map.put("serviceID", serviceID);
        Observable.create(new ObservableOnSubscribe<HuaweiPayBean>() {
            @Override
            public void subscribe(ObservableEmitter<HuaweiPayBean> e) throws Exception {
                String conditions = mService.checkServiceStatus(map);
                Log.e("checkServiceStatus","map="+map.toString());
                Gson gson = new Gson();
                HuaweiPayBean huaweiconditions = gson.fromJson(conditions, HuaweiPayBean.class);
                //处理查询返回来的数据
                if (huaweiconditions!=null){
                    e.onNext(huaweiconditions);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HuaweiPayBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(HuaweiPayBean payBean) {
                        LogUtils.d("检查开卡、充值服务状态接口");
                        lister.CardStatus(payBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 设置默认交通卡
     * @param mService
     * @param spID
     */
    public void startSetDefault( final IHwTransitOpenService mService, final String spID) {
        // A missing service returns without any listener callback.
        if (mService == null){
            return;
        }
        final Map<String, String> map = new HashMap<String, String>();
        map.put("issuerID", AidHwCacheData.getHWAidData());
        map.put("spID", APP_TUNION_WALLET);
        // A plain thread is used in place of the Rx chain; the reply is only logged and never
        // reaches CardStateLister, so callers get no result through the listener.
        new Thread() {
            @Override
            public void run() {
                super.run();
                String setDefault = null;
                // On RemoteException the trace is printed, setDefault stays null, and the log line
                // reads "startSetDefault:null".
                try {
                    setDefault = mService.startSetDefault(map);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                LogUtils.d("startSetDefault:" +setDefault);
            }
        }.start();
    }

    /**
     * 第一步：调用预开卡接口，获取预开卡信息（用户卡面的基本信息）
     * @param mService
     * @param orderNo
     * @param operation
     * @param cityCode
     */
    public void preOpeningCard(final IHwTransitOpenService mService, final String orderNo, final String operation, final String cityCode) {
        // The map is built before the null check, so it is discarded when the service is missing.
        final Map<String, String> map = new HashMap<String, String>();
        map.put("issuerID", AidHwCacheData.getHWAidData());
        map.put("spID", APP_TUNION_WALLET);
        map.put("orderNo", orderNo);
        map.put("operation", operation);
        map.put("cityCode", cityCode);
        if (mService == null){
            lister.CardStatusFail();
            return;
        }
        Observable.create(new ObservableOnSubscribe<HuaweiPayBean>() {
            @Override
            public void subscribe(ObservableEmitter<HuaweiPayBean> e) throws Exception {
                // The reply is checked for emptiness before parsing; a null or "" reply ends
                // subscribe with no event and so no listener callback.
                String preIssueCard = mService.preIssueCard(map);
                if (TextUtils.isEmpty(preIssueCard)){
                    return;
                }
                Log.e("preIssueCard","map="+map.toString());
                Gson gson = new Gson();
                HuaweiPayBean huaweiCardInfo = gson.fromJson(preIssueCard, HuaweiPayBean.class);
                //处理返回来的数据
                e.onNext(huaweiCardInfo);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HuaweiPayBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(HuaweiPayBean payBean) {
                        LogUtils.d("预开卡完毕");
                        lister.CardStatus(payBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 开卡
     * @param mService
     * @param orderNo
     * @param operation
     * @param cityCode
     */
    public void issueCard( final IHwTransitOpenService mService, final String orderNo, final String operation, final String cityCode) {
        // Same keys and values as preOpeningCard's map; only the service method called differs.
        final Map<String, String> map = new HashMap<String, String>();
        map.put("issuerID", AidHwCacheData.getHWAidData());
        map.put("spID", APP_TUNION_WALLET);
        map.put("orderNo", orderNo);
        map.put("operation", operation);
        map.put("cityCode", cityCode);
        // A missing service is reported through CardStatusFail, as in preOpeningCard.
        if (mService == null){
            lister.CardStatusFail();
            return;
        }
        Observable.create(new ObservableOnSubscribe<HuaweiPayBean>() {
            @Override
            public void subscribe(ObservableEmitter<HuaweiPayBean> e) throws Exception {
                String signCardData = mService.issueCard(map);
                Log.e("issueCard","map="+map.toString());
                Gson gson = new Gson();
                HuaweiPayBean huaweiCardInfo = gson.fromJson(signCardData, HuaweiPayBean.class);
                //处理返回来的数据
                if (huaweiCardInfo!=null){
                    e.onNext(huaweiCardInfo);
                }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HuaweiPayBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(HuaweiPayBean payBean) {
                        LogUtils.d("开卡接口回调");
                        lister.CardStatus(payBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 充值
     * @param mService
     * @param orderNo
     * @param operation
     * @param cityCode
     * @param retry (0:第一次 1：第二次)
     */
    public void recharge( final IHwTransitOpenService mService, final String orderNo, final String operation, final String cityCode,final String retry) {
        // Same map as issueCard plus the retry flag.
        final Map<String, String> map = new HashMap<String, String>();
        map.put("issuerID", AidHwCacheData.getHWAidData());
        map.put("spID", APP_TUNION_WALLET);
        map.put("orderNo", orderNo);
        map.put("operation", operation);
        map.put("cityCode", cityCode);
        // Per the method doc, retry is RETRY0 ("0") on the first attempt and RETRY1 ("1") on the
        // second.
        map.put("retry", retry);
        if (mService == null){
            lister.CardStatusFail();
            return;
        }
        Observable.create(new ObservableOnSubscribe<HuaweiPayBean>() {
            @Override
            public void subscribe(ObservableEmitter<HuaweiPayBean> e) throws Exception {
                String signCardData = mService.recharge(map);
                Log.e("recharge","map="+map.toString());
                Gson gson = new Gson();
                HuaweiPayBean huaweiCardInfo = gson.fromJson(signCardData, HuaweiPayBean.class);
                //处理返回来的数据
                if (huaweiCardInfo!=null){
                    e.onNext(huaweiCardInfo);
                }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HuaweiPayBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(HuaweiPayBean payBean) {
                        LogUtils.d("开卡接口回调");
                        lister.CardStatus(payBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 删除卡接口
     * @param mService
     * @param cplc
     */
    public void deleteCard( final IHwTransitOpenService mService, final String cplc) {
        final Map<String, String> map = new HashMap<String, String>();
        // Milliseconds since the epoch as a decimal string; it becomes part of the signed content,
        // so the signature differs on every call.
        String timeStamp = System.currentTimeMillis() + "";
        LogUtils.d("签名时间戳：" +timeStamp);
        map.put("issuerID", AidHwCacheData.getHWAidData());
        map.put("spID", APP_TUNION_WALLET);
        map.put("timestamp", timeStamp);
        map.put("cplc", cplc);
        // getHuaWeisignData is called again for the signature below; the map is unchanged in
        // between, so both calls build the same string.
        LogUtils.d("加密前:" +getHuaWeisignData(map));
        // Signs the sorted key=value string with a key read from the lorvitro.huawei.signKey
        // system property, falling back to a fixed default when the property is unset.
        String signData = CrbSignatureUtil.sign(getHuaWeisignData(map), System.getProperty("lorvitro.huawei.signKey", "YOUR_RSA_PRIVATE_KEY"));
        LogUtils.d("加密后:" +signData);
        // Added after signing, so signData is sent to the service but is not part of the content
        // it covers.
        map.put("signData", signData);
        // The null check comes after signing, so the signature is computed even when the call is
        // then abandoned.
        if (mService == null){
            lister.CardStatusFail();
            return;
        }
        Observable.create(new ObservableOnSubscribe<HuaweiPayBean>() {
            @Override
            public void subscribe(ObservableEmitter<HuaweiPayBean> e) throws Exception {
                // The map sent holds issuerID, spID, timestamp, cplc and signData.
                String signCardData = mService.deleteCard(map);
                Log.e("deleteCard","map="+map.toString());
                Gson gson = new Gson();
                HuaweiPayBean huaweiCardInfo = gson.fromJson(signCardData, HuaweiPayBean.class);
                //处理返回来的数据
                if (huaweiCardInfo!=null){
                    e.onNext(huaweiCardInfo);
                }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HuaweiPayBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(HuaweiPayBean payBean) {
                        LogUtils.d("开卡接口回调");
                        lister.CardStatus(payBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 把map的参数转换为所需的类型
     * @param params
     * @return
     */
    public static String getHuaWeisignData(Map<String, String> params){
        // Accumulates "key=value&" pairs in ascending key order; the trailing separator is trimmed
        // below.
        StringBuffer content = new StringBuffer();
        List<Map.Entry<String,String>> infoIds=null;
        try {
            // 对所有传入的参数按照字段名从小到大排序
            infoIds = new ArrayList<Map.Entry<String, String>>(params.entrySet());
            // 新建比较器
            Collections.sort(infoIds, new Comparator<Map.Entry<String,String>>() {
                @Override
                public int compare(Map.Entry<String, String> o1,
                                   Map.Entry<String, String> o2) {
                    // String.compareTo orders by UTF-16 code units, so uppercase sorts before
                    // lowercase; for deleteCard's keys the order is cplc, issuerID, signData,
                    // spID, timestamp. A null key makes this throw, which the catch below turns
                    // into a null result.
                    return (o1.getKey().toString().compareTo(o2.getKey()));
                }
            });
            for(Map.Entry<String,String> item:infoIds) {
                // Entries whose key is null or empty are skipped.
                if (item.getKey()==null || item.getKey().isEmpty()){
                    continue;
                }
                String key = item.getKey();
                String val=item.getValue();
                // Entries with a null or empty value are left out entirely, not written as "key=",
                // so such a field does not appear in the signed content at all.
                if(val != null && !val.isEmpty()){
                    content.append(key+"="+val + "&");
                }

            }
            String waitSign = content.toString();
            // Drops the trailing "&". For {cplc=AB, issuerID=X, spID=APP-TUNION, timestamp=100}
            // the result is "cplc=AB&issuerID=X&spID=APP-TUNION&timestamp=100". If no entry had
            // both a non-empty key and a non-empty value, the string is empty, substring throws,
            // and the method returns null.
            waitSign = waitSign.substring(0,waitSign.length()-1);
            LogUtils.d("华为签名："+waitSign);
            return waitSign;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * CardStatus receives every parsed reply from every request method.
     */
    public interface CardStateLister{
        void CardStatus(HuaweiPayBean<Object> payBean);
        /**
         * Called only when the service is null in queryTrafficCardInfo, preOpeningCard, issueCard,
         * recharge and deleteCard; the other methods return silently or have no such check.
         */
        void CardStatusFail();
    }

}
