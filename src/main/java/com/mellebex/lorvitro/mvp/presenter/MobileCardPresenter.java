/*
 * Presents transit-card state for a phone secure element, combining server calls through the model
 * with Huawei wallet queries through HuaweiPayUtil. Server calls pass a MyDisposableObserver whose
 * onNext turns status flags such as isAvailable and isDownLoad into a single view callback. Wallet
 * queries return through CardStateLister callbacks. queryCplc is the only shown path that fills
 * the seid field, which getSeId and toApplyCard read later, so the CPLC query must succeed first
 * for those to see a value. The position field likewise carries the card slot from getSeCardData
 * to its asynchronous result.
 */
package com.mellebex.lorvitro.mvp.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.mellebex.common.cache.AidHwCacheData;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.huweipay.HuaweiPayBean;
import com.mellebex.common.entity.huweipay.HuaweiPayQueryCplcInfo;
import com.mellebex.common.entity.huweipay.HuaweiTrafficCardInfo;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.common.utils.HuaweiPayUtil;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.lorvitro.mvp.contract.MobileCardInfoContract;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.lorvitro.utils.SimCardUtils;
import com.mellebex.tsmservice.entity.respond.aid.AidData;
import com.mellebex.tsmservice.entity.respond.core.AppletInfoData;
import com.mellebex.tsmservice.entity.respond.core.DownLoadAppletData;
import com.mellebex.tsmservice.entity.respond.core.MyAppletsResp;
import com.mellebex.tsmservice.entity.respond.pay.ExcepOrderRespond;
import com.lorvitro.cache.LorvitroReaderCacheData;
import com.lorvitro.se.LorvitroReader;
import com.google.gson.Gson;
import com.huawei.nfc.sdk.service.IHwTransitOpenService;

import java.util.ArrayList;
import java.util.List;

public class MobileCardPresenter extends BasePresenter<MobileCardInfoContract.View> implements MobileCardInfoContract.Presenter {
    MobileCardInfoContract.Model model;
    /**
     * Secure-element id, assigned only by a successful queryCplc and read by getIccid and
     * toMobileFunction; it stays null until then.
     */
    private String seid;
    /**
     * Card slot index from the latest getSeCardData call. The asynchronous result reports whatever
     * this holds when it arrives, so overlapping calls all report the newest slot.
     */
    private int position;
    /**
     * These codes are compared with isAvailable and isDownLoad. Being final with constant
     * initializers makes them constant expressions, which is what lets them serve as switch case
     * labels. IS_ACTIVATE is 0 and NO_ACTIVATE is 1, while IS_DOWNLOAD (2) is compared only with
     * isDownLoad.
     */
    private final int IS_ACTIVATE = 0;
    private final int NO_ACTIVATE = 1;
    private final int IS_DOWNLOAD = 2;
    private final int NO_DOWNLOAD = 1;
    /**
     * An isAvailable value of 5 selects the unsupported-card branch in appletInfo and in both
     * applet-list methods.
     */
    private final int CARD_NONSUPPORT = 5;
    /**
     * Last CPLC result parsed by queryCplc; each successful query replaces it.
     */
    private HuaweiPayQueryCplcInfo info;
    LorvitroReader moblieReader = null;

    public MobileCardPresenter (MobileCardInfoContract.Model model) {
        this.model = model;
    }

    @Override
    public void appletInfo(String seid, String seModel, String adCode, String cityCode) {
        // Maps the applet's availability to one view callback. Available and downloaded gives
        // appletIsDownload with the data; available with any other isDownLoad value gives
        // appletNoDownload; 1 gives cityNoActivation; 5 gives cardNonsupport. Any other
        // isAvailable value, for example 3, reaches no view method.
        model.appletInfo(seid, seModel, adCode, cityCode, new MyDisposableObserver<BaseRespBean<AppletInfoData>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<AppletInfoData> appletInfoDataBaseRespBean) {
                super.onNext(appletInfoDataBaseRespBean);
                // Responses that arrive after the view detached are skipped, so no callback
                // reaches a screen that is gone.
                if (isViewAttached()) {
                    AppletInfoData appletInfoData = appletInfoDataBaseRespBean.getData();
                    if (appletInfoData == null) {
                        getMvpView().getCardInfoFail();
                    } else {
                        int isActivate = appletInfoData.getIsAvailable();
                        switch (isActivate) {
                            case IS_ACTIVATE:
                                if (IS_DOWNLOAD == appletInfoData.getIsDownLoad()) {
                                    getMvpView().appletIsDownload(appletInfoData);
                                } else {
                                    getMvpView().appletNoDownload();
                                }
                                break;
                            case NO_ACTIVATE:
                                getMvpView().cityNoActivation();
                                break;
                            case CARD_NONSUPPORT:
                                getMvpView().cardNonsupport();
                                break;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void getMyApplets(String seid, String seModel) {
        // Builds the list for the card screen. When getIsInclude is 0, the result depends on
        // availability: if available, the model's add-card entry is appended as the last item; if
        // not activated, an empty list becomes cityNoActivation. Any nonzero getIsInclude shows
        // the list as returned.
        model.getMyApplets(seid, seModel, new MyDisposableObserver<BaseRespBean<MyAppletsResp>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<MyAppletsResp> listBaseRespBean) {
                super.onNext(listBaseRespBean);
                if (isViewAttached()) {
                    MyAppletsResp myAppletsResp = listBaseRespBean.getData();
                    List<DownLoadAppletData> downLoadAppletDataList =myAppletsResp.getAppInfoList();
                    // A missing list is replaced by an empty one so the later add and size checks
                    // work. The server's own null is still visible through getData, which the
                    // unsupported case below relies on.
                    if(downLoadAppletDataList == null){
                        downLoadAppletDataList = new ArrayList<>();
                    }


                    if(myAppletsResp.getIsInclude()==0){
                        switch (myAppletsResp.getIsAvailable()) {
                        case IS_ACTIVATE:
                            // Example: two downloaded cards produce a three-item list whose last
                            // item is the add-card placeholder.
                            downLoadAppletDataList.add(model.getAddCardData());
                            getMvpView().getMyAppletsSuccess(downLoadAppletDataList);
                            break;
                        case NO_ACTIVATE:
                            if (downLoadAppletDataList == null || downLoadAppletDataList.isEmpty()) {
                                getMvpView().cityNoActivation();
                            } else {
                                getMvpView().getMyAppletsSuccess(downLoadAppletDataList);
                            }
                            break;
                        case CARD_NONSUPPORT:
                            // Checks the raw response rather than the local list, which was
                            // already replaced by an empty list. cardNonsupport is therefore shown
                            // only when the server sent no list at all; an unsupported result that
                            // includes a list, even an empty one, shows nothing.
                            if (listBaseRespBean.getData() != null && listBaseRespBean.getData().getAppInfoList() == null) {
                                getMvpView().cardNonsupport();
                            }
                            break;
                    }
                    }else {
                        getMvpView().getMyAppletsSuccess(downLoadAppletDataList);

                    }
                }
            }
        });
    }

    @Override
    public void getAidMyApplets(String seid, String seModel) {
        // Sends the same request as getMyApplets but reports only the region name of the first
        // applet, or an empty string for an empty list. This method adds no add-card entry.
        model.getMyApplets(seid, seModel, new MyDisposableObserver<BaseRespBean<MyAppletsResp>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<MyAppletsResp> listBaseRespBean) {
                super.onNext(listBaseRespBean);
                if (isViewAttached()) {
                    MyAppletsResp myAppletsResp = listBaseRespBean.getData();
                    List<DownLoadAppletData> downLoadAppletDataList =myAppletsResp.getAppInfoList();
                    if(downLoadAppletDataList == null){
                        downLoadAppletDataList = new ArrayList<>();
                    }
                    if(myAppletsResp.getIsInclude()==0){
                        switch (myAppletsResp.getIsAvailable()) {
                            case IS_ACTIVATE:
                                if(downLoadAppletDataList.size()!=0){
                                    getMvpView().getAidMyAppletsSuccess(downLoadAppletDataList.get(0).getRegionName());
                                }else {
                                    getMvpView().getAidMyAppletsSuccess("");
                                }
                                break;
                            case NO_ACTIVATE:
                                if (downLoadAppletDataList == null || downLoadAppletDataList.isEmpty()) {
                                    getMvpView().cityNoActivation();
                                } else {
                                    if(downLoadAppletDataList.size()!=0){
                                        getMvpView().getAidMyAppletsSuccess(downLoadAppletDataList.get(0).getRegionName());
                                    }else {
                                        getMvpView().getAidMyAppletsSuccess("");
                                    }
                                }
                                break;
                            case CARD_NONSUPPORT:
                                if (listBaseRespBean.getData() != null && listBaseRespBean.getData().getAppInfoList() == null) {
                                    getMvpView().cardNonsupport();
                                }
                                break;
                        }
                    }else {
                        // With getIsInclude nonzero, the availability flag is ignored and the
                        // first region name is reported directly.
                        if(downLoadAppletDataList.size()!=0){
                            getMvpView().getAidMyAppletsSuccess(downLoadAppletDataList.get(0).getRegionName());
                        }else {
                            getMvpView().getAidMyAppletsSuccess("");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void checkPamid(String pamid, String seType, String iin, String cin) {
        // Only success is forwarded to the view; failures are left to the handling in
        // MyDisposableObserver.
        model.checkPamid(pamid, seType, iin, cin, new MyDisposableObserver<BaseRespBean>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean baseRespBean) {
                super.onNext(baseRespBean);
                if (isViewAttached()) {
                    getMvpView().checkPamidSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        });
    }

    @Override
    public void getSeId() {
        // Succeeds only after queryCplc has stored a seid; before that, the view receives
        // getSeidFail.
        getIccid();
    }

    @Override
    public void getSeCardData(int position, String aid) {
        LogUtils.d("=======getSecardData");
        // Stored so the listener below can pass the slot back together with the parsed card info.
        this.position = position;
        // The query uses the transit service and AID cached in LorvitroReaderCacheData and
        // AidHwCacheData.
        HuaweiPayUtil.getInstance(new HuaweiPayUtil.CardStateLister() {

            @Override
            public void CardStatus(HuaweiPayBean huaweiPayBean) {
                getSeCardData(huaweiPayBean);
            }

            @Override
            public void CardStatusFail() {

            }
        }).queryTrafficCardInfo(LorvitroReaderCacheData.getIHwTransitOpenService(),AidHwCacheData.getHWAidData(), 11);
    }


    /**
     * Turns a successful wallet result into HuaweiTrafficCardInfo by calling toString on getData
     * and parsing that text as JSON, so the payload's string form must be JSON matching
     * HuaweiTrafficCardInfo. Unsuccessful or empty results are dropped without a view call. Unlike
     * the server callbacks, this method does not check isViewAttached.
     */
    private void getSeCardData(HuaweiPayBean huaweiPayBean) {
        if (huaweiPayBean != null) {
            if (huaweiPayBean.isSuccess()) {
                Gson gson = new Gson();
                Object data = huaweiPayBean.getData();
                if (data != null) {
                    HuaweiTrafficCardInfo cardInfo = gson.fromJson(huaweiPayBean.getData().toString(), HuaweiTrafficCardInfo.class);
                    if (cardInfo != null) {
                        getMvpView().getSeCardSuccess(position, cardInfo);
                    }
                }
            }
        }
    }

    @Override
    public void toApplyCard() {
        toMobileFunction();
    }

    @Override
    public void toCardInfo(HuaweiTrafficCardInfo info) {
        toMobileCardInfo(info);
    }

    private void toMobileCardInfo(HuaweiTrafficCardInfo appletInfo) {
        // Delegates to LorvitroAppSwithAppUtils with the given card info and the fixed argument
        // shown; it reads no presenter state.
        LorvitroAppSwithAppUtils.toHuaWieCardInfoApp(appletInfo,5);
    }

    private void toMobileFunction() {
        // Reads the seid field, so it passes null unless queryCplc has succeeded earlier.
        LorvitroAppSwithAppUtils.toApplySeCard(seid,5,"10");
    }


    /**
     * Despite the name, this reads only the seid field. When it is present, it is also stored in
     * LorvitroReaderCacheData for other screens.
     */
    @SuppressLint("MissingPermission")
    private void getIccid() {
        // TextUtils.isEmpty covers both the initial null and an empty seid returned by the CPLC
        // parse.
        if (TextUtils.isEmpty(seid)) {
            getMvpView().getSeidFail();

        } else {
            getMvpView().getSeidSueecss(seid);
            LorvitroReaderCacheData.putSwpMobileSeid(seid);

        }
    }

    /**
     * 申请读取手机状态权限
     */
    private void applyReadPhoneStatusPermission() {
        // Requests READ_PHONE_STATE through PermissionUtils. Calling again(false) in the rationale
        // declines to re-request, so a user who refused before gets noGetSeidPermissions instead
        // of a second prompt. When permission is granted, getIccid runs, which still reads only
        // the cached seid.
        PermissionUtils.permission("android.permission.READ_PHONE_STATE").rationale(new PermissionUtils.OnRationaleListener() {
            @Override
            public void rationale(final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                shouldRequest.again(false);
                LogUtils.d("===设置拒绝权限后再次请求的回调接口：");
                getMvpView().noGetSeidPermissions();
            }
        }).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                LogUtils.d("===允许权限：" + permissionsGranted.toString());
                getIccid();

            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever,
                                 List<String> permissionsDenied) {
                // Both the forever-denied and the just-denied lists lead to the same view
                // callback.
                LogUtils.d("===拒绝权限:" + permissionsDeniedForever, permissionsDenied);
                getMvpView().noGetSeidPermissions();
            }
        }).

                request();
    }


    /**
     * 华为pay查询应用列单
     */
    @Override
    public void queryTrafficCardInfo(IHwTransitOpenService mService) {

        // A null service skips the query without any view callback. Results go to huwWeilister,
        // which acts only on result code 10201.
        if (mService != null) {
            HuaweiPayUtil.getInstance(huwWeilister).queryTrafficCardInfo(mService, AidHwCacheData.getHWAidData(), 8);
        }
    }

    /**
     * 华为pay查询CPLC
     */
    @Override
    public void queryCplc(IHwTransitOpenService mService) {
        LogUtils.d("=======start to quary");
        if (mService != null) {
            LogUtils.d("=======11111111");
            // NFC is checked before the wallet call, so a phone with NFC off gets queryNonNFC
            // without a service round trip.
            if (!SimCardUtils.isNFCOpen(getMvpView().getContext())) {
                getMvpView().queryNonNFC();
                return;
            }
            LogUtils.d("=======2222222222");
            HuaweiPayUtil.getInstance(new HuaweiPayUtil.CardStateLister() {
                @Override
                public void CardStatusFail() {
                    getMvpView().queryCplcFail();
                    LogUtils.e("card==查询失败");
                }

                @Override
                public void CardStatus(HuaweiPayBean payBean) {
                    if (payBean != null) {
                        LogUtils.e("card==" + payBean.toString());
                        if (payBean.isSuccess()) {
                            Gson gson = new Gson();
                            // The payload is turned into text and parsed as JSON into the info
                            // field. If parsing yields null, seid keeps its previous value.
                            info = gson.fromJson(payBean.getData().toString(), HuaweiPayQueryCplcInfo.class);
                            if (info != null) {
                                // This is the only assignment of seid, and it is what makes later
                                // getSeId and toApplyCard calls work.
                                seid = info.getSeid();
                                getMvpView().getSeidSueecss(seid);
                            }
                        } else {
                            // Result codes map to view callbacks: 10010 to queryNonDefaultPayment,
                            // 10003 to queryNonNFC and 10204 to queryAccountInconsistent. Any
                            // other non-empty code gives no callback; only an empty or null code
                            // gives queryCplcFail.
                            String resultCode = payBean.getResultCode();
                            if (!TextUtils.isEmpty(resultCode)) {
                                if (payBean.getResultCode().equals("10010")) {
                                    getMvpView().queryNonDefaultPayment();
                                } else if (payBean.getResultCode().equals("10003")) {
                                    getMvpView().queryNonNFC();
                                } else if (payBean.getResultCode().equals("10204")) {
                                    getMvpView().queryAccountInconsistent();
                                }
                            } else {
                                getMvpView().queryCplcFail();
                            }

                        }
                    }
                }
            }).queryCplc(mService);
        }
    }

    @Override
    public void checkExceptionOrder(String cardNum, String seid, int payType) {
        // Once the view is attached, the response data goes to the view as is, including null; no
        // success flag is checked.
        model.checkExceptionOrder(cardNum, seid, payType, new MyDisposableObserver<BaseRespBean<ExcepOrderRespond>>(getMvpView()){
            @Override
            public void onNext(BaseRespBean<ExcepOrderRespond> excepOrderRespondBaseRespBean) {
                super.onNext(excepOrderRespondBaseRespBean);
                if(isViewAttached()){
                    getMvpView().checkExceptionOrderSuccess(excepOrderRespondBaseRespBean.getData());
                }
            }
        });
    }

    @Override
    public void getAid(String longitude, String latitude, String cityName, String platform, String cityCode, String adCode) {
        // The loading view is shown before the request. The outcomes below end in getAidSuccess,
        // cityNoActivation or getAidFail.
        getMvpView().showErrViewLoad();
        model.getAid(longitude, latitude, cityName, platform, cityCode, adCode,new MyDisposableObserver<BaseRespBean<AidData>>(getMvpView()){
            @Override
            public void onNext(BaseRespBean<AidData> aidDataBaseRespBean) {
                super.onNext(aidDataBaseRespBean);
                // A successful response with an empty AID is treated as the city not being
                // activated, not as a failure.
                if(aidDataBaseRespBean.isSuccess()){
                    String aid = aidDataBaseRespBean.getData().getAid();
                    if(!TextUtils.isEmpty(aid)){
                        getMvpView().getAidSuccess(aid);
                    }else {
                        getMvpView().cityNoActivation();
                    }
                }else {
                    getMvpView().getAidFail();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Runs after the base observer's own error handling, so the view receives
                // getAidFail after that handling.
                getMvpView().getAidFail();
            }
        });
    }

    //华为回调
    HuaweiPayUtil.CardStateLister huwWeilister = new HuaweiPayUtil.CardStateLister() {
        @Override
        public void CardStatusFail() {
            // Uses the same queryCplcFail callback as queryCplc, so the view gets one failure
            // signal for both queries.
            getMvpView().queryCplcFail();
        }

        @Override
        public void CardStatus(HuaweiPayBean payBean) {
            // Only result code 10201 is acted on: the view gets a list holding just the add-card
            // entry. Other codes produce no callback.
            switch (payBean.getResultCode()) {
                case "10201":
                    List<DownLoadAppletData> downLoadAppletDataList = new ArrayList<>();
                    downLoadAppletDataList.add(model.getAddCardData());
                    getMvpView().getMyAppletsSuccess(downLoadAppletDataList);
                    break;
            }
        }
    };


}
