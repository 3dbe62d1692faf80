/*
 * Builds requests for transit QR codes, card lists, signing, withholding, risk checks, orders and
 * the account, sends them through Retrofit service interfaces, and passes each reply to an
 * observer the caller supplies. Most methods copy their arguments into a request entity and often
 * wrap it in a BaseReqBean. Each then runs the call on the RxJava IO scheduler and delivers the
 * result on the Android main thread. The two interfaces held in fields are built once per
 * instance, while the account interface is built anew on each account call. No state is kept
 * between calls, so they can be made in any order, and results and errors reach the caller only
 * through the observer it passes in.
 */
package com.mellebex.lorvitro.mvp.model;

import com.mellebex.common.entity.BaseReqBean;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.entity.gildorcode.AbnormalOrderInfo;
import com.mellebex.common.entity.gildorcode.GetSignInfo;
import com.mellebex.common.entity.gildorcode.SignDataApplyInfo;
import com.mellebex.common.entity.gildorcode.TcardListVo;
import com.mellebex.common.entity.gildorcode.WithholdChannelInfo;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.mvp.contract.TransportationBusinessContract;
import com.mellebex.tsmservice.api.AccountServiceApi;
import com.mellebex.tsmservice.api.TrafficQRCodeApi;
import com.mellebex.tsmservice.api.UserServiceApi;
import com.mellebex.tsmservice.entity.request.account.AccountRecharge;
import com.mellebex.tsmservice.entity.request.gildorcode.AbnormalOrderReq;
import com.mellebex.tsmservice.entity.request.gildorcode.DefaultQrcode;
import com.mellebex.tsmservice.entity.request.gildorcode.GetSignReq;
import com.mellebex.tsmservice.entity.request.gildorcode.GoldCodeSign;
import com.mellebex.tsmservice.entity.request.gildorcode.NoticeAgainPayReq;
import com.mellebex.tsmservice.entity.request.gildorcode.QrCodeSupplementReq;
import com.mellebex.tsmservice.entity.request.gildorcode.RiskControlReq;
import com.mellebex.tsmservice.entity.request.gildorcode.TcardCityList;
import com.mellebex.tsmservice.entity.request.trafficqrcode.ActivateTrafficQRCodeReq;
import com.mellebex.tsmservice.entity.request.trafficqrcode.TrafficQRCodeReq;
import com.mellebex.tsmservice.entity.respond.account.AccoutRechargeData;
import com.mellebex.tsmservice.entity.respond.account.AcountBalanceData;
import com.mellebex.tsmservice.entity.respond.gildorcode.QueryExeOrderData;
import com.mellebex.tsmservice.entity.respond.gildorcode.RiskControlData;
import com.mellebex.tsmservice.entity.respond.gildorcode.SignDataQRCodeReq;
import com.mellebex.tsmservice.entity.respond.trafficqrcode.TrafficQRCodeData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TransportationBusinessModel implements TransportationBusinessContract.Model {

    private TrafficQRCodeApi trafficQRCodeApi;
    private UserServiceApi userServiceApi;

    /**
     * Both interfaces come from the manager returned by RetrofitServiceManager.getInstance() and
     * are kept in fields, so the methods below reuse them instead of building one per call.
     */
    public TransportationBusinessModel() {
        trafficQRCodeApi = RetrofitServiceManager.getInstance().create(TrafficQRCodeApi.class);
        userServiceApi = RetrofitServiceManager.getInstance().create(UserServiceApi.class);
    }

    /**
     * Sends user, city, issuer and platform codes in one ActivateTrafficQRCodeReq, and the
     * observer expects a DefaultQrcode payload. Unlike closeQrCode, the card number is not set
     * here.
     */
    @Override
    public void operQrCode(String userid, String cityCode, String issureCode, String codePlatform, MyDisposableObserver<BaseRespBean<DefaultQrcode>> callback) {

        ActivateTrafficQRCodeReq activateTrafficQRCodeReq = new ActivateTrafficQRCodeReq();
        activateTrafficQRCodeReq.setCityCode(cityCode);
        activateTrafficQRCodeReq.setUserId(userid);
        activateTrafficQRCodeReq.setCodePlatform(codePlatform);
        activateTrafficQRCodeReq.setIssureCode(issureCode);
        BaseReqBean<ActivateTrafficQRCodeReq> bean = new BaseReqBean<>();
        bean.setData(activateTrafficQRCodeReq);
        // subscribeOn moves the network call onto the IO scheduler, and observeOn sends onNext,
        // onError and onComplete to the main thread so the observer can update views. Subscribing
        // starts the request at once. Disposing the observer stops any further delivery. Every
        // method in this class ends with this same chain.
        trafficQRCodeApi.operQrCode(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Posts to the same operQrCode endpoint as operQrCode, but fills only the city code and card
     * number and leaves user, issuer and platform unset. The observer takes a BaseRespBean with no
     * typed payload.
     */
    @Override
    public void closeQrCode(String cityCode, String cardNum, MyDisposableObserver<BaseRespBean> callback) {
        ActivateTrafficQRCodeReq activateTrafficQRCodeReq = new ActivateTrafficQRCodeReq();
        activateTrafficQRCodeReq.setCityCode(cityCode);
        activateTrafficQRCodeReq.setCardNum(cardNum);
        BaseReqBean<ActivateTrafficQRCodeReq> bean = new BaseReqBean<>();
        bean.setData(activateTrafficQRCodeReq);
        trafficQRCodeApi.operQrCode(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Requests code data for one card. isNeedOff is passed through as a string with no check, as
     * are the other four arguments.
     */
    @Override
    public void getQrCodeData(String userId, String cardNo, String issureCode, String codePlatform, String isNeedOff, MyDisposableObserver<BaseRespBean<TrafficQRCodeData>> myDisposableObserver) {
        TrafficQRCodeReq trafficQRCodeReq = new TrafficQRCodeReq();
        trafficQRCodeReq.setUserId(userId);
        trafficQRCodeReq.setCardNo(cardNo);
        trafficQRCodeReq.setIssureCode(issureCode);
        trafficQRCodeReq.setCodePlatform(codePlatform);
        trafficQRCodeReq.setIsNeedOff(isNeedOff);
        BaseReqBean<TrafficQRCodeReq> bean = new BaseReqBean<>();
        bean.setData(trafficQRCodeReq);
        trafficQRCodeApi.getQrCodeData(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myDisposableObserver);
    }

    /**
     * Like goldCodeSign, riskControl, queryExeOrder and noticeAgainPay, this sends the request
     * entity directly rather than inside a BaseReqBean. Both sign strings are forwarded exactly as
     * given.
     */
    @Override
    public void signDataApply(String signParamData, String signBodyData, MyDisposableObserver<BaseRespBean<SignDataApplyInfo>> myDisposableObserver) {
        SignDataQRCodeReq req = new SignDataQRCodeReq();
        req.setSignParamData(signParamData);
        req.setSignBodyData(signBodyData);
        trafficQRCodeApi.signDataApply(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myDisposableObserver);
    }

    /**
     * Sends no request body or arguments, and the reply is typed as UserData.
     */
    @Override
    public void getUserInfo(MyDisposableObserver<BaseRespBean<UserData>> myDisposableObserver) {
        userServiceApi.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myDisposableObserver);
    }

    /**
     * Fills a TcardCityList with user id, phone and city name and calls the getCityList endpoint.
     * The reply is typed as TcardListVo.
     */
    @Override
    public void getCardList(String userId, String cityName, String phone, MyDisposableObserver<BaseRespBean<TcardListVo>> myDisposableObserver) {
        TcardCityList list = new TcardCityList();
        list.setUserId(userId);
        list.setPhone(phone);
        list.setCityName(cityName);
        BaseReqBean<TcardCityList> bean = new BaseReqBean<>();
        bean.setData(list);
        trafficQRCodeApi.getCityList(bean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myDisposableObserver);

    }

    /**
     * Sends user id and org code without a wrapper. The observer gets an untyped BaseRespBean, so
     * the caller must read any payload itself.
     */
    @Override
    public void goldCodeSign(String userId, String orgCode, MyDisposableObserver<BaseRespBean> myDisposableObserver) {
        GoldCodeSign sign = new GoldCodeSign();
        sign.setOrgCode(orgCode);
        sign.setUserId(userId);
        trafficQRCodeApi.goldCodeSign(sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myDisposableObserver);
    }

    /**
     * Only the org code is set on the request, and the reply is typed as RiskControlData.
     */
    @Override
    public void riskControl(String orgCode, MyDisposableObserver<BaseRespBean<RiskControlData>> myDisposableObserver) {
        RiskControlReq req = new RiskControlReq();
        req.setOrgCode(orgCode);
        trafficQRCodeApi.riskControl(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myDisposableObserver);
    }

    /**
     * Reuses RiskControlReq with only the org code set, so this sends the same body as
     * riskControl. The two differ only in endpoint and result type, which here is a list of
     * QueryExeOrderData.
     */
    @Override
    public void queryExeOrder(String orgCode, MyDisposableObserver<BaseRespBean<List<QueryExeOrderData>>> myDisposableObserver) {
        RiskControlReq req = new RiskControlReq();
        req.setOrgCode(orgCode);
        trafficQRCodeApi.queryExeOrder(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myDisposableObserver);
    }

    /**
     * Builds a fresh AccountServiceApi on each call instead of using a field. It sends a
     * BaseReqBean whose data is never set in this method. Any DisposableObserver is accepted, not
     * only a MyDisposableObserver.
     */
    @Override
    public void acountBalance(DisposableObserver<BaseRespBean<AcountBalanceData>> callback) {
        AccountServiceApi accountServiceApi = RetrofitServiceManager.getInstance().create(AccountServiceApi.class);
        accountServiceApi.acountBalance(new BaseReqBean<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Reuses TrafficQRCodeReq with only the user id set and leaves its card, issuer, platform and
     * isNeedOff fields unset. The reply is typed as WithholdChannelInfo.
     */
    @Override
    public void getSupportWithholdChannelList(String userId, MyDisposableObserver<BaseRespBean<WithholdChannelInfo>> myDisposableObserver) {
        TrafficQRCodeReq list = new TrafficQRCodeReq();
        list.setUserId(userId);
        BaseReqBean<TrafficQRCodeReq> bean = new BaseReqBean<>();
        bean.setData(list);
        trafficQRCodeApi.supportWithholdChannelList(bean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myDisposableObserver);
    }

    /**
     * Sends user id and phone in an AbnormalOrderReq wrapped in BaseReqBean, and the reply carries
     * AbnormalOrderInfo.
     */
    @Override
    public void queryBadOrder(String userId, String phone, MyDisposableObserver<BaseRespBean<AbnormalOrderInfo>> myDisposableObserver) {
        AbnormalOrderReq list = new AbnormalOrderReq();
        list.setUserId(userId);
        list.setPhone(phone);
        BaseReqBean<AbnormalOrderReq> bean = new BaseReqBean<>();
        bean.setData(list);
        trafficQRCodeApi.queryBadOrder(bean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myDisposableObserver);
    }

    /**
     * Identifies the order only by the transaction serial passed in. No user id is sent, and the
     * entity goes unwrapped.
     */
    @Override
    public void noticeAgainPay(String  tranSno, MyDisposableObserver<BaseRespBean> myDisposableObserver) {
        NoticeAgainPayReq req = new NoticeAgainPayReq();
        req.setTranSno(tranSno);
        trafficQRCodeApi.noticeAgainPay(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myDisposableObserver);
    }

    /**
     * Builds a DefaultQrcode from user id, city code and card number. This is the same type
     * operQrCode receives in its reply, and the observer gets an untyped BaseRespBean.
     */
    @Override
    public void setDefault(String userId, String cityCode, String cardNo, MyDisposableObserver<BaseRespBean> myDisposableObserver) {
        DefaultQrcode list = new DefaultQrcode();
        list.setUserId(userId);
        list.setCardNo(cardNo);
        list.setCityCode(cityCode);
        BaseReqBean<DefaultQrcode> bean = new BaseReqBean<>();
        bean.setData(list);
        trafficQRCodeApi.setDefault(bean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myDisposableObserver);
    }

    /**
     * Sends user id and QR code order id wrapped in BaseReqBean, and the reply carries no typed
     * payload.
     */
    @Override
    public void qrCodeSupplement(String userId, String qrCodeOrderId, MyDisposableObserver<BaseRespBean> myDisposableObserver) {
        QrCodeSupplementReq req = new QrCodeSupplementReq();
        req.setUserId(userId);
        req.setQrCodeOrderId(qrCodeOrderId);
        BaseReqBean<QrCodeSupplementReq> bean = new BaseReqBean<>();
        bean.setData(req);
        trafficQRCodeApi.qrCodeSupplement(bean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myDisposableObserver);
    }

    /**
     * Sets only the user id and channel_id on GetSignReq. The account, name, certificate and phone
     * fields that UnionPayWithholdModel.unionPaySign fills are left unset here.
     */
    @Override
    public void paySign(String userId,String channel_id, MyDisposableObserver<BaseRespBean<GetSignInfo>> myDisposableObserver) {
        GetSignReq req = new GetSignReq();
        req.setUserId(userId);
        req.setChannel_id(channel_id);
        BaseReqBean<GetSignReq> bean = new BaseReqBean<>();
        bean.setData(req);
        trafficQRCodeApi.paySign(bean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myDisposableObserver);
    }

    /**
     * Like acountBalance, this builds a new AccountServiceApi on each call. The tn argument
     * becomes the request's OnLineTN, and the entity is sent without a BaseReqBean wrapper.
     */
    @Override
    public void accountRecharge(String tn, DisposableObserver<BaseRespBean<AccoutRechargeData>> callback) {
        AccountServiceApi accountServiceApi = RetrofitServiceManager.getInstance().create(AccountServiceApi.class);
        AccountRecharge data = new AccountRecharge();
        data.setOnLineTN(tn);
        accountServiceApi.accountRecharge(data).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);

    }
}
