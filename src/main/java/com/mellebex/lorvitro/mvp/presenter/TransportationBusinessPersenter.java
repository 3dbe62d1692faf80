/*
 * Drives the transit-card screen: each public method calls the injected model with a
 * MyDisposableObserver callback and turns the reply into a success or fail call on the attached
 * view. The QR-code flow keeps state. getQrCodeData stores user, card, issuer and platform in
 * fields, cancels any running timer, then starts an interval that calls getOnlineCode at once and
 * again every 60 seconds, reading those fields on each tick. stopReqQrCodeData, or a rejected
 * payload, disposes that timer. A batch of offline codes and keys in a reply is written to
 * AppCacheData, and the size of that cache decides the flag sent with the next refresh.
 * Positioning uses the cached location when there is no network; otherwise it makes a one-shot
 * location request, first asking for coarse location permission if it is missing.
 */
package com.mellebex.lorvitro.mvp.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.mellebex.common.cache.LocationCacheData;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.LorvitroGDLocation;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.entity.gildorcode.AbnormalOrder;
import com.mellebex.common.entity.gildorcode.AbnormalOrderInfo;
import com.mellebex.common.entity.gildorcode.GetSignInfo;
import com.mellebex.common.entity.gildorcode.TcardListVo;
import com.mellebex.common.entity.gildorcode.WithholdChannel;
import com.mellebex.common.entity.gildorcode.WithholdChannelInfo;
import com.mellebex.common.network.ApiException;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.lorvitro.cache.AppCacheData;
import com.mellebex.lorvitro.mvp.contract.TransportationBusinessContract;
import com.mellebex.lorvitro.utils.AppPermissionsUtils;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.tsmservice.entity.request.gildorcode.DefaultQrcode;
import com.mellebex.tsmservice.entity.respond.account.AccoutRechargeData;
import com.mellebex.tsmservice.entity.respond.account.AcountBalanceData;
import com.mellebex.tsmservice.entity.respond.gildorcode.QueryExeOrderData;
import com.mellebex.tsmservice.entity.respond.gildorcode.RiskControlData;
import com.mellebex.tsmservice.entity.respond.trafficqrcode.OfflineQRCodeData;
import com.mellebex.tsmservice.entity.respond.trafficqrcode.TrafficQRCodeData;
import com.hjq.permissions.bean.PermissionInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 交通一卡通 mvp 接口的 presenter 实现
 */
public class TransportationBusinessPersenter extends BasePresenter<TransportationBusinessContract.View> implements TransportationBusinessContract.Presenter {

    /**
     * Source of every network call in this class; it is set once in the constructor and not
     * reassigned here.
     */
    TransportationBusinessContract.Model model;

    private final int ERR_CODE_IDENTITY_AUTHENTICATION_AGAIN = 1600003; // 需要再次进行身份认证
    private final int ERR_CODE_BLACK_ID = 1600008;

    private final String NOT_OPEN = "0"; // 未开通
    private final String REAL_NAME_STATUS = "0"; // 实名状态
    private final String BALANCE_INSUFFICIENT = "1"; // 余额不足
    private final String EXCEPTION_ORDER = "2"; // 异常订单
    /**
     * Assigned only in getQrCodeData and later passed to AppCacheData by toQrRecords and
     * saveOffineQrCode, and reused by getQRData; it stays null until getQrCodeData has run once.
     */
    private ContextWrapper context;

    public TransportationBusinessPersenter(TransportationBusinessContract.Model model) {
        this.model = model;
    }

    @Override
    public void getUserInfoSignBodyData(String userId) {

    }

    @Override
    public void realNameSignBodyData(String userId, String custName, String idNumber) {

    }

    @Override
    public void getTcardList(String userId, String isOpen) {

    }

    @Override
    public void registerV2GoldenCodeSignBodyData(String userId, String phone) {

    }

    @Override
    public void openTcard(String userId, String orgCode) {

    }

    @Override
    public void operQrCode(String userid, String cityCode, String issureCode, String codePlatform) {
        // The loading indicator is hidden again in both onNext and onError, so it does not stay on
        // screen whichever way the request ends.
        getMvpView().showLoading("正在开通二维码..");
        model.operQrCode(userid, cityCode, issureCode, codePlatform, new MyDisposableObserver<BaseRespBean<DefaultQrcode>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<DefaultQrcode> baseRespBean) {
                super.onNext(baseRespBean);
                getMvpView().hideLoading();
                // Only the card number from the returned DefaultQrcode reaches the view; the rest
                // of the payload is not read.
                getMvpView().operQrCodeSuccess(baseRespBean.getData().getCardNo());
            }

            @Override
            public void onError(Throwable e) {
                // onError does not call super, so operQrCodeFail with the exception message is the
                // only error report the view gets.
                getMvpView().hideLoading();
                getMvpView().operQrCodeFail(e.getMessage());
            }
        });
    }

    @Override
    public void closeQrCode(String cityCode, String cardNum) {
        // Only onNext is overridden: any reply that reaches it is reported as closed, and
        // transport failures are left to MyDisposableObserver's default onError.
        model.closeQrCode(cityCode, cardNum, new MyDisposableObserver<BaseRespBean>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean baseRespBean) {
                super.onNext(baseRespBean);
                getMvpView().closeQrCodeSuccess();
            }
        });
    }

    @Override
    public void getUserInfo() {
        // A non-empty cached ID card number returns the cached user at once with no network call;
        // TextUtils.isEmpty treats null and "" alike, so either one triggers the fetch below.
        UserData userData = UserCacheData.getUserData();
        if (!TextUtils.isEmpty(userData.getIdCard())) {
            getMvpView().getUserInfoSuccess(userData);
        } else {
            model.getUserInfo(new MyDisposableObserver<BaseRespBean<UserData>>(getMvpView()) {
                @Override
                public void onNext(BaseRespBean<UserData> data) {
                    if (data.isSuccess()) {
                        // The cached object is re-read and only the ID card and real name are
                        // copied into it, so whatever else the cache holds is kept when it is
                        // written back.
                        UserData da = UserCacheData.getUserData();
                        da.setIdCard(data.getData().getIdCard());
                        da.setRealName(data.getData().getRealName());
                        UserCacheData.putUserData(da);
                        getMvpView().getUserInfoSuccess(da);
                    } else {
                        getMvpView().getUserInfoFail();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    getMvpView().getUserInfoFail();
                }
            });
        }
    }

    private String cityCode;
    /**
     * Written by both getQrCodeData and getOnlineCodeSingle; each polling tick sends whichever
     * value was set last.
     */
    private String userId;

    private String codePlatform;
    private String issureCode;
    private boolean isTimer;

    private double latitude;
    private double longitude;

    private String orgCode;

    /**
     * Handle to the running 60-second interval, captured in autoRefreshQrCodeObserver.onSubscribe;
     * stopReqQrCodeData disposes it and nulls it, so a null or disposed handle means no refresh is
     * running.
     */
    Disposable disposable;
    private String cardNo;

    @Override
    public void getOnlineCodeSingle(String userId, String orgCode, boolean isTimer) {
        this.orgCode = orgCode;
        this.userId = userId;
        this.isTimer = isTimer;
    }

    /**
     * 立即请求一次二维码数据，之后每 60 秒刷新一次
     */
    @Override
    public void getQrCodeData(String userId, String cardNo, String issureCode, String codePlatform, String isNeedOff, ContextWrapper context) {
        // These fields must be set before the interval starts because each tick reads them through
        // getOnlineCode. isNeedOff is not forwarded: the offline flag is recomputed on every tick
        // by checkIsNeedOffLineQrData.
        this.userId = userId;
        this.codePlatform = codePlatform;
        this.cardNo = cardNo;
        this.issureCode = issureCode;
        this.context = context;
        // Cancelling first keeps a single timer alive; without it a second call would leave two
        // intervals polling, and disposable would hold only the newer one, so stopReqQrCodeData
        // could no longer stop the older.
        stopReqQrCodeData();
        // An initial delay of 0 makes tick 0 fire immediately, then ticks 1, 2, 3 follow at 60,
        // 120 and 180 seconds; observeOn puts every onNext on the main thread, where the view is
        // touched.
        Observable.interval(0, 60, TimeUnit.SECONDS).
                subscribeOn(Schedulers.io()). // Schedulers.io() 代表io操作的线程, 通常用于网络,读写文件等io密集型的操作
                        observeOn(AndroidSchedulers.mainThread()). // 指定主线程
                        subscribe(autoRefreshQrCodeObserver);
    }

    /**
     * One observer instance serves every getQrCodeData call; this works because the previous
     * subscription is disposed first and onSubscribe overwrites disposable with the new one.
     */
    Observer autoRefreshQrCodeObserver = new Observer<Long>() {

        @Override
        public void onSubscribe(Disposable d) {
            // Keeping this handle is what lets stopReqQrCodeData and getQrCodeError end the
            // polling later.
            disposable = d;
        }

        @Override
        public void onNext(Long aLong) {
            LogUtils.d("刷新时间：" + aLong);
            // aLong only counts ticks from 0 and is only logged; the request itself is built from
            // the stored fields.
            getOnlineCode();
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    };


    /**
     * One refresh round. A non-empty order content list in the reply goes to queryBadOrderSuccess
     * and no code is shown. Otherwise the online code is validated, delivered, and any offline
     * codes in the same reply are cached.
     */
    private void getOnlineCode() {
        // The offline flag is computed per request. Once saveOffineQrCode has stored at least
        // three offline codes, later ticks send "F" instead of "T".
        model.getQrCodeData(userId, cardNo, issureCode, codePlatform, checkIsNeedOffLineQrData(), new MyDisposableObserver<BaseRespBean<TrafficQRCodeData>>(getMvpView()) {

            @Override
            public void onNext(BaseRespBean<TrafficQRCodeData> trafficQRCodeData) {
                super.onNext(trafficQRCodeData);

                List<AbnormalOrder> contentList = trafficQRCodeData.getData().getOrderContentList();

                // A null list and an empty list are handled the same way: no pending orders, so
                // the QR-code path runs.
                if (contentList == null || contentList.size() == 0) {
                    TrafficQRCodeData qrData = trafficQRCodeData.getData();
                    String qrCodeData = trafficQRCodeData.getData().getQrCodeData();

                    //二维码数据为空或者二维码数据长度为奇数的时候显示获取二维码数据失败
                    if (TextUtils.isEmpty(qrCodeData)) {
                        // A rejected payload ends polling through getQrCodeError, so no further
                        // automatic refresh runs until getQrCodeData is called again. For example,
                        // a 5-character string has length % 2 == 1 and is rejected, while a
                        // 6-character string passes.
                        getQrCodeError("二维码数据不正确");
                        return;
                    } else if (qrCodeData.length() % 2 == 1) {
                        getQrCodeError("二维码数据不正确");
                        return;
                    }
                    Log.e("在线码", qrCodeData);

                    // The view may have detached between ticks, so it is checked before the code
                    // is delivered.
                    if (getMvpView() != null) {
                        getMvpView().getQrCodeDataSuccess(qrCodeData);
                    }

                    // Offline codes are saved only after the online code has passed validation; an
                    // absent or empty list leaves the existing cache as it was.
                    List<String> offQrCodeData = trafficQRCodeData.getData().getOffQrCodeData();

                    if (offQrCodeData == null || offQrCodeData.size() == 0) {

                    } else {
                        Log.e("离线码", offQrCodeData.toString());
                        // The key pair is taken from qrData, the same reply object as the list, so
                        // the cache holds codes and keys from one response.
                        saveOffineQrCode(offQrCodeData, qrData.getPayPrik(), qrData.getPayPubk(), codePlatform, issureCode);
                    }

                } else {
                    // Pending orders take priority: the online code is neither validated nor
                    // shown, and the interval keeps running.
                    if (isViewAttached()) {
                        getMvpView().queryBadOrderSuccess(contentList);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // onError does not call super, so the view hears only these cases. An ApiException
                // with error code 9998 goes to getQrCodeNobalance with its message. Any other code
                // goes to showOfflineCode, and so does any exception that is not an ApiException,
                // because the cast throws and is caught below. The interval is not disposed here,
                // so the next tick tries again.
                if (isViewAttached()) {
                    try {
                        if (9998 == ((ApiException) e).getErrorCode()) {
                            getMvpView().getQrCodeNobalance(e.getMessage());
                        } else {
                            getMvpView().showOfflineCode();
                        }
                    } catch (Exception e1) {
                        getMvpView().showOfflineCode();
                    }
                }
            }
        });
    }

    private void useOffline() {
    }

    @Override
    public void getRiseRidingCode(String userId, String orgCode) {
    }

    @Override
    public void updateKeyData(String userId, String orgCode, boolean isOfflineCode) {
    }

    /**
     * Shows the loading state, then restarts polling with an empty isNeedOff and the context kept
     * from the last getQrCodeData call.
     */
    private void getQRData(String userId, String cardNo, String issureCode, String codePlatform) {
        if (getMvpView() != null) {
            getMvpView().getQrCodeLoad();
        }
        getQrCodeData(userId, cardNo, issureCode, codePlatform, "", context);
        LogUtils.d("getOnlineCodeSingle请求参数:" + "userId:" + userId + "\norgCode:" + orgCode);
    }

    /**
     * Polling is stopped before the view is notified, so a failure message is not followed by
     * another automatic refresh.
     */
    private void getQrCodeError(String msg) {
        stopReqQrCodeData();
        if (isViewAttached()) {
            getMvpView().getQrCodeDataFail(msg);
        }
    }

    @Override
    public void stopReqQrCodeData() {
        // Calling this when nothing runs, or twice in a row, does nothing because of the null and
        // isDisposed checks; nulling the field afterward makes the next check short-circuit.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void getCardList(String userId, String currentCity, String phone) {
        // A server-side failure and a transport error both produce getCardListFail with two empty
        // strings, so the view receives the same arguments for both. On success the numeric status
        // is passed as a string.
        model.getCardList(userId, currentCity, phone, new MyDisposableObserver<BaseRespBean<TcardListVo>>(getMvpView()) {

            @Override
            public void onNext(BaseRespBean<TcardListVo> bean) {
                super.onNext(bean);
                if (isViewAttached()) {

                    if (bean.isSuccess()) {
                        getMvpView().getCardListSuccess(bean.getStatus() + "", bean.getMessage(), bean.getData());
                    } else {
                        getMvpView().getCardListFail("", "");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isViewAttached()) {
                    getMvpView().getCardListFail("", "");
                }
            }
        });
    }

    @Override
    public void toQrRecords() {
        // Without a connection the view gets an error message and no navigation happens.
        if (!NetworkUtils.isConnected()) {
            getMvpView().toQrRecordsFail("请检查网络状态");
        } else {
            AppCacheData.getLorvitroQrCodeData(context);
            String cardNum = "";
            LorvitroAppSwithAppUtils.toQrRecords(cardNum);
        }
    }

    @Override
    public void goldCodeSign(String userId, String orgCode) {
        // A successful reply calls goldCodeSignSuccess and an unsuccessful one calls
        // goldCodeSignFail.
        model.goldCodeSign(userId, orgCode, new MyDisposableObserver<BaseRespBean>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean baseRespBean) {
                super.onNext(baseRespBean);
                if (baseRespBean.isSuccess()) {
                    getMvpView().goldCodeSignSuccess();
                } else {
                    getMvpView().goldCodeSignFail();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // An error whose message contains 已签约 (already signed) is reported as success, so
                // a repeat sign request still lets the flow go on.
                if (e.getMessage().contains("已签约")) {
                    getMvpView().goldCodeSignSuccess();
                } else {
                    getMvpView().goldCodeSignFail();
                }

            }
        });
    }

    @Override
    public void setPaymentMode(String userId, String orgCode, String paymentMode) {
    }

    @Override
    public void getChannelInfo(String userId, String orgCode) {
    }

    @Override
    public void getAccountInfo(String userId, String orgCode) {
    }


    @Override
    public void riskControl(String orgCode) {
        // Only a successful reply reaches the view. An isBanlance value of "1" passes the whole
        // data to riskControlSuccess, and any other value passes hitMsg to riskControlFail. An
        // unsuccessful reply produces no view callback, and errors get only the base observer
        // handling.
        model.riskControl(orgCode, new MyDisposableObserver<BaseRespBean<RiskControlData>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<RiskControlData> bean) {
                super.onNext(bean);
                if (bean.isSuccess()) {
                    if (bean.getData().getIsBanlance().equals("1")) {
                        getMvpView().riskControlSuccess(bean.getData());
                    } else {
                        getMvpView().riskControlFail(bean.getData().getHitMsg());
                    }

                }
            }
        });
    }

    @Override
    public void queryExeOrder(String orgCode) {
        // The list is forwarded whether or not the reply's success flag is set; errors get only
        // the base observer handling.
        model.queryExeOrder(orgCode, new MyDisposableObserver<BaseRespBean<List<QueryExeOrderData>>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<List<QueryExeOrderData>> bean) {
                super.onNext(bean);
                List<QueryExeOrderData> data = bean.getData();
                if (getMvpView() != null) {
                    getMvpView().queryExeOrderSuccess(data);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void againPayment(String transactionNo) {
    }

    @Override
    public void againPaymentWeiXinH5(String transactionNo) {
    }

    @Override
    public void noticeAgainPay(String tranSno) {
        // Both an unsuccessful reply and a transport error end in noticeAgainPayFail.
        model.noticeAgainPay(tranSno, new MyDisposableObserver<BaseRespBean>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean bean) {
                super.onNext(bean);
                if (bean.isSuccess()) {
                    getMvpView().noticeAgainPaySuccess();
                } else {
                    getMvpView().noticeAgainPayFail();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getMvpView().noticeAgainPayFail();
            }
        });
    }

    @Override
    public void acountBalance() {
        // Unlike the other calls, the observer is built without the view, and only onNext is
        // overridden, so failures get only the observer's own default handling.
        model.acountBalance(new MyDisposableObserver<BaseRespBean<AcountBalanceData>>() {
            @Override
            public void onNext(BaseRespBean<AcountBalanceData> bean) {
                if (isViewAttached()) {
                    getMvpView().acountBalanceSuccess(bean.getData());
                }
            }
        });
    }

    @Override
    public void getSupportWithholdChannelList(String userId) {
        // Success needs three things: isSuccess, non-null data, and a non-empty channel list. For
        // example, a successful reply with an empty list is reported as a failure. onError skips
        // super, so only the fail callback runs.
        model.getSupportWithholdChannelList(userId, new MyDisposableObserver<BaseRespBean<WithholdChannelInfo>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<WithholdChannelInfo> bean) {
                if (bean.isSuccess()) {
                    WithholdChannelInfo data = bean.getData();
                    if (data != null) {
                        List<WithholdChannel> channelList = data.getWithholdChannelList();
                        if (channelList != null && channelList.size() > 0) {
                            getMvpView().getSupportWithholdChannelListSuccess(channelList);
                        } else {
                            getMvpView().getSupportWithholdChannelListFail();
                        }
                    } else {
                        getMvpView().getSupportWithholdChannelListFail();
                    }
                } else {
                    getMvpView().getSupportWithholdChannelListFail();
                }
            }

            @Override
            public void onError(Throwable e) {
                getMvpView().getSupportWithholdChannelListFail();
            }
        });
    }

    @Override
    public void queryBadOrder(String userId, String phone) {
        // A successful reply with null data still counts as success and passes a null list on;
        // only an unsuccessful reply or an error calls queryBadOrderFail.
        model.queryBadOrder(userId, phone, new MyDisposableObserver<BaseRespBean<AbnormalOrderInfo>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<AbnormalOrderInfo> info) {
                if (info.isSuccess()) {

                    AbnormalOrderInfo data = info.getData();

                    if (info != null) {
                        if (info.getData() != null) {
                            getMvpView().queryBadOrderSuccess(info.getData().getOrderContentList());
                        } else {
                            getMvpView().queryBadOrderSuccess(null);
                        }
                    } else {
                        getMvpView().queryBadOrderFail();
                    }
                } else {
                    getMvpView().queryBadOrderFail();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getMvpView().queryBadOrderFail();
            }
        });
    }

    @Override
    public void setDefault(String userId, String cityCode, String cardNo) {
        // An unsuccessful reply and a transport error both end in setDefaultFail.
        model.setDefault(userId, cityCode, cardNo, new MyDisposableObserver<BaseRespBean>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean baseRespBean) {
                if (baseRespBean.isSuccess()) {
                    getMvpView().setDefaultSuccess();
                } else {
                    getMvpView().setDefaultFail();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getMvpView().setDefaultFail();
            }
        });
    }

    @Override
    public void qrCodeSupplement(String userId, String qrCodeOrderId) {
        // The server message or the exception message is passed to the fail callback so the view
        // can show the reason.
        model.qrCodeSupplement(userId, qrCodeOrderId, new MyDisposableObserver<BaseRespBean>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean baseRespBean) {
                if (baseRespBean.isSuccess()) {
                    getMvpView().qrCodeSupplementSuccess();
                } else {
                    getMvpView().qrCodeSupplementFail(baseRespBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getMvpView().qrCodeSupplementFail(e.getMessage());
            }
        });
    }

    @Override
    public void paySign(String userId, String channel_id) {
        // Only the success flag is used; the GetSignInfo payload is not read.
        model.paySign(userId, channel_id, new MyDisposableObserver<BaseRespBean<GetSignInfo>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<GetSignInfo> bean) {
                if (bean.isSuccess()) {
                    getMvpView().paySignSuccess();
                } else {
                    getMvpView().paySignFail();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getMvpView().paySignFail();
            }
        });
    }

    @Override
    public void accountRecharge(String tn) {
        // Success forwards the recharge data; both callbacks check that the view is still
        // attached.
        model.accountRecharge(tn, new MyDisposableObserver<BaseRespBean<AccoutRechargeData>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<AccoutRechargeData> accoutRechargeDataBaseRespBean) {
                super.onNext(accoutRechargeDataBaseRespBean);
                if (isViewAttached()) {
                    getMvpView().accountRechargeSuccess(accoutRechargeDataBaseRespBean.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isViewAttached()) {
                    getMvpView().accountRechargeFail();
                }

            }
        });
    }

    /**
     * Builds the flag sent with each refresh: "T" when the cached offline list is missing or has
     * fewer than three entries, otherwise "F". For example, two cached entries give "T" and three
     * give "F".
     */
    private String checkIsNeedOffLineQrData() {
        List<String> dataList = AppCacheData.getLorvitroQrCodeCustomData();
        if (dataList == null || dataList.size() < 3)
            return "T";
        else
            return "F";
    }

    /**
     * Replaces rather than merges: both cache entries are removed before the new list and the key
     * and platform record are written, so old codes are not mixed with keys from a newer reply. It
     * relies on context having been set by getQrCodeData.
     */
    private void saveOffineQrCode(List<String> offQrCodeData, String payPrik, String payPubk, String codePlatform, String issureCode) {
        AppCacheData.removeLorvitroQrCodeData(context);
        AppCacheData.removeLorvitroQrCodeCustomData();
        AppCacheData.putLorvitroQrCodeCustomData(offQrCodeData);
        OfflineQRCodeData data = new OfflineQRCodeData();
        data.setPayPrik(payPrik);
        data.setPayPubk(payPubk);
        data.setCodePlatform(codePlatform);
        data.setIssureCode(issureCode);
        AppCacheData.putLorvitroQrCodeData(data, context);

    }

    /**
     * A new client is created on every startLocation call and destroyed in the listener once a
     * result arrives.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Three outcomes. With no network the view gets the cached location, or a failure message if
     * nothing is cached. Online with coarse location permission, a one-shot location request
     * starts. Online without it, the view is told positioning failed, then the permission request
     * starts, and a grant starts location later.
     */
    @Override
    public void startPosition(Activity activity) {
        if (!NetworkUtils.isConnected()) {
            LorvitroGDLocation aMapLocation = LocationCacheData.getLocation();
            if (aMapLocation == null) {
                getMvpView().positionFail("定位失败，请检查网络设置");
            } else {
                getMvpView().positionSuccess(aMapLocation);
            }
        } else {
            if (AppPermissionsUtils.isHavePermissions(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                startLocation();
            } else {
                getMvpView().positionFail("定位失败，请检查网络设置");
                applyLocationPermission(activity);
            }
        }
    }

    private void startLocation() {
        LogUtils.d("===开始定位");
        // The application context is passed so the location client does not keep a reference to
        // the current activity.
        mLocationClient = new AMapLocationClient(getMvpView().getContext().getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        //设置定位为单次
        mLocationOption.setOnceLocation(true);
        //低功耗
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // The options must be set before startLocation so that the single-shot, battery-saving
        // mode applies to this request.
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null location produces no callback and leaves the client alive. Otherwise error
            // code 0 means success, and in both branches the client is destroyed after the one
            // result, because the request was single-shot.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    LorvitroGDLocation orderLocation = conversionLocation(amapLocation);
                    getMvpView().positionSuccess(orderLocation);
                    LogUtils.e("AmapSuccess", "location Success;" + orderLocation.toString());
                    mLocationClient.onDestroy();
                } else {
                    //定位失败
                    LogUtils.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                    getMvpView().positionFail(amapLocation.getErrorInfo());
                    mLocationClient.onDestroy();
                }
            }
        }
    };

    /**
     * Copies the address fields and coordinates into LorvitroGDLocation, the same type the offline
     * path reads from LocationCacheData, so positionSuccess receives one type on both paths.
     */
    private LorvitroGDLocation conversionLocation(AMapLocation aMapLocation) {
        LorvitroGDLocation orderLocation = new LorvitroGDLocation();
        orderLocation.setAdCode(aMapLocation.getAdCode());
        orderLocation.setAddress(aMapLocation.getAddress());
        orderLocation.setCity(aMapLocation.getCity());
        orderLocation.setCityCode(aMapLocation.getCityCode());
        orderLocation.setProvince(aMapLocation.getProvince());
        orderLocation.setDistrict(aMapLocation.getDistrict());
        orderLocation.setLongitude(aMapLocation.getLongitude());
        orderLocation.setLatitude(aMapLocation.getLatitude());
        return orderLocation;
    }

    /**
     * Location starts once at least one permission in the granted list is present. On refusal the
     * view is notified only when grantedPermission is non-empty, and isNeverAskAgain is not
     * consulted.
     */
    private void applyLocationPermission(Activity activity) {
        AppPermissionsUtils.getPermissions(activity, new AppPermissionsUtils.PermissionsCallBack() {
            @Override
            public void hasPermission(List<PermissionInfo> granted) {
                if (granted.size() > 0) {
                    startLocation();
                }
            }

            @Override
            public void noPermission(List<PermissionInfo> grantedPermission, boolean isNeverAskAgain) {
                if (grantedPermission.size() > 0) {
                    getMvpView().noPositionPermissions();
                }
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
