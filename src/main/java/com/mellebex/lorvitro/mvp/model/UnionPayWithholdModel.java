/*
 * Sends bank account and identity details for withholding sign-up and fetches user info through
 * Retrofit services. Each result goes to the caller's observer on the Android main thread after
 * the call runs on the IO scheduler.
 */
package com.mellebex.lorvitro.mvp.model;

import com.mellebex.common.entity.BaseReqBean;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.entity.gildorcode.GetSignInfo;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.mvp.contract.UnionPayWithholdContract;
import com.mellebex.tsmservice.api.TrafficQRCodeApi;
import com.mellebex.tsmservice.api.UserServiceApi;
import com.mellebex.tsmservice.entity.request.gildorcode.GetSignReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UnionPayWithholdModel implements UnionPayWithholdContract.Model {

    /**
     * Static, so it is created once when the class is initialised and shared by every instance. It
     * holds the TrafficQRCodeApi that unionPaySign calls.
     */
    private static TrafficQRCodeApi accountServiceApi = RetrofitServiceManager.getInstance().create(TrafficQRCodeApi.class);
    private  UserServiceApi userServiceApi;

    /**
     * Unlike the static field above, userServiceApi is created separately for each instance.
     */
    public UnionPayWithholdModel(){
        userServiceApi = RetrofitServiceManager.getInstance().create(UserServiceApi.class);
    }

    /**
     * Copies account number, customer name, certificate type, certificate id and phone into one
     * GetSignReq and wraps it in a BaseReqBean. No field is checked for null or format before
     * sending, and the reply is typed as GetSignInfo.
     */
    @Override
    public void unionPaySign(String userId, String accNo, String customerNm, String certifTp, String certifId, String phoneNo, MyDisposableObserver<BaseRespBean<GetSignInfo>> myDisposableObserver) {
        GetSignReq req = new GetSignReq();
        req.setUserId(userId);
        req.setAccNo(accNo);
        req.setCustomerNm(customerNm);
        req.setCertifTp(certifTp);
        req.setCertifId(certifId);
        req.setPhoneNo(phoneNo);
        BaseReqBean<GetSignReq> bean = new BaseReqBean<>();
        bean.setData(req);
        accountServiceApi.unionPaySign(bean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myDisposableObserver);
    }

    @Override
    public void getUserInfo(MyDisposableObserver<BaseRespBean<UserData>> myDisposableObserver) {
        userServiceApi.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myDisposableObserver);
    }
}
