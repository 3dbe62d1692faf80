/*
 * Handles UnionPay withholding sign-up and loading the user's identity details. The sign request
 * passes the account, name, certificate and phone fields to the model unchanged. A rejected reply
 * and a transport error both end in paySignFail. User info comes from the cache when it holds a
 * non-empty ID card. Otherwise it comes from the server, whose ID card and real name are written
 * into the cache before the view gets the result.
 */
package com.mellebex.lorvitro.mvp.presenter;

import android.text.TextUtils;

import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.entity.gildorcode.GetSignInfo;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.lorvitro.mvp.contract.UnionPayWithholdContract;

public class UnionPayWithholdPresenter extends BasePresenter<UnionPayWithholdContract.View> implements UnionPayWithholdContract.Presenter {

    private UnionPayWithholdContract.Model model;

    public UnionPayWithholdPresenter(UnionPayWithholdContract.Model model) {
        this.model = model;
    }

    @Override
    public void unionPaySign(String userId, String accNo, String customerNm, String certifTp, String certifId, String phoneNo) {
        model.unionPaySign(userId, accNo, customerNm, certifTp, certifId, phoneNo, new MyDisposableObserver<BaseRespBean<GetSignInfo>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<GetSignInfo> bean) {
                // Only the success flag decides the outcome here, because the base observer's
                // onNext is not called.
                if (bean.isSuccess()) {
                    getMvpView().paySignSuccess(bean.getData());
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
    public void getUserInfo() {
        UserData userData = UserCacheData.getUserData();
        // Example: an ID card of "" leads to the request below, while "123" is enough to skip it,
        // since only emptiness is tested.
        if (!TextUtils.isEmpty(userData.getIdCard())){
            getMvpView().getUserInfoSuccess(userData);
        }else {
            model.getUserInfo(new MyDisposableObserver<BaseRespBean<UserData>>(getMvpView()) {
                @Override
                public void onNext(BaseRespBean<UserData> userDataBaseRespBean) {
                    if (userDataBaseRespBean.isSuccess()) {
                        // Read again at reply time. Only the ID card and real name change, and the
                        // other cached fields stay as stored.
                        UserData da = UserCacheData.getUserData();
                        da.setIdCard(userDataBaseRespBean.getData().getIdCard());
                        da.setRealName(userDataBaseRespBean.getData().getRealName());
                        UserCacheData.putUserData(da);
                        getMvpView().getUserInfoSuccess(da);
                    }else {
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
}
