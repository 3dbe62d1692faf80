/*
 * Sends a real name and ID card number to the user service in two ways: uploadRealNameInfo posts
 * them to the upload endpoint, and identification posts them to the check endpoint. Both build the
 * same UploadRealNameInfo body. Each sends its body off the main thread and hands the response
 * envelope to the observer on the main thread. The model holds no state between calls.
 */
package com.mellebex.lorvitro.mvp.model;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.mvp.contract.ApplyRealNameContract;
import com.mellebex.tsmservice.api.UserServiceApi;
import com.mellebex.tsmservice.entity.request.user.UploadRealNameInfo;
import com.mellebex.tsmservice.entity.respond.user.CommonDataResp;
import com.mellebex.tsmservice.entity.respond.user.UploadRealNameInfoData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class ApplyRealNameModel implements ApplyRealNameContract.Model {
    @Override
    public void uploadRealNameInfo(String realName, String idCardNum, DisposableObserver<BaseRespBean<UploadRealNameInfoData>> callback) {
        UserServiceApi userServiceApi = RetrofitServiceManager.getInstance().create(UserServiceApi.class);
        UploadRealNameInfo uploadRealNameInfo= new UploadRealNameInfo();
        uploadRealNameInfo.setIdCardNum(idCardNum);
        uploadRealNameInfo.setRealName(realName);
        userServiceApi.uploadRealNameInfo(uploadRealNameInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    @Override
    public void identification(String realName, String idCardNum, DisposableObserver<BaseRespBean<CommonDataResp>> callback) {
        UserServiceApi userServiceApi = RetrofitServiceManager.getInstance().create(UserServiceApi.class);
        UploadRealNameInfo uploadRealNameInfo= new UploadRealNameInfo();
        uploadRealNameInfo.setIdCardNum(idCardNum);
        uploadRealNameInfo.setRealName(realName);
        userServiceApi.checkRealName(uploadRealNameInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
}
