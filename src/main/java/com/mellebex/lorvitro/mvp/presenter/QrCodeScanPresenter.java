/*
 * Backs a scan screen with three calls: fetching Ali login auth info, signing in with an auth
 * code, and getting the user's identity details. User info comes from the local cache when the
 * cache already holds an ID card. Otherwise it comes from the server, whose ID card and real name
 * are merged into the cache before the view is told. The two login calls override only onNext, so
 * their errors are left to the base observer and reach no view callback.
 */
package com.mellebex.lorvitro.mvp.presenter;

import android.text.TextUtils;

import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.lorvitro.mvp.contract.QrCodeScanContract;
import com.mellebex.tsmservice.entity.respond.user.AliLoginInfoResp;

public class QrCodeScanPresenter extends BasePresenter<QrCodeScanContract.View> implements QrCodeScanContract.Presenter {
    QrCodeScanContract.Model model;

    public QrCodeScanPresenter(QrCodeScanContract.Model model) {
        this.model = model;
    }

    @Override
    public void getAliLoginInfo() {
        model.getAliLoginInfo(new MyDisposableObserver<BaseRespBean<AliLoginInfoResp>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<AliLoginInfoResp> bean) {
                super.onNext(bean);
                // No success-flag check comes before this read, so the data object is used exactly
                // as returned.
                String authInfo = bean.getData().getAuthInfo();
                getMvpView().getAliLoginInfoSuccess(authInfo);
            }
        });
    }

    @Override
    public void getUserInfo() {
        UserData userData = UserCacheData.getUserData();
        // Example: a cached ID card of null or "" makes TextUtils.isEmpty true, so the server is
        // asked. Any non-empty value is answered from the cache with no request.
        if (!TextUtils.isEmpty(userData.getIdCard())){
            getMvpView().getUserInfoSuccess(userData);
        }else {
            model.getUserInfo(new MyDisposableObserver<BaseRespBean<UserData>>(getMvpView()) {
                @Override
                public void onNext(BaseRespBean<UserData> userDataBaseRespBean) {
                    if (userDataBaseRespBean.isSuccess()) {
                        // The cache is read again when the reply arrives. Only the ID card and
                        // real name are overwritten, and the other cached fields are kept as they
                        // are at that moment.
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

    @Override
    public void aLiLogin(String authCode, String loginChannel) {
        model.aLiLogin(authCode, loginChannel, new MyDisposableObserver<BaseRespBean<UserData>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<UserData> bean) {
                super.onNext(bean);
                getMvpView().aliLoginSuccess(bean.getData());
            }
        });
    }
}
