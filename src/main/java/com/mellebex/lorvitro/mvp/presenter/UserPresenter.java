/*
 * Drives phone and Ali sign-in: requesting and checking verify codes, password login, and Ali
 * auth-info and auth-code login. The phone-based calls read the number from the view and validate
 * it with checkDataCorrect first, and an invalid number shows an error and sends nothing. Only
 * checkVerifyCode writes the returned user data to the cache. Only the verify-code request reports
 * a failure through its own view callback.
 */
package com.mellebex.lorvitro.mvp.presenter;

import com.blankj.utilcode.util.RegexUtils;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.lorvitro.mvp.contract.UserContract;
import com.mellebex.tsmservice.entity.respond.user.AliLoginInfoResp;

public class UserPresenter extends BasePresenter<UserContract.View> implements UserContract.Presenter {
    UserContract.Model model;
    public UserPresenter(UserContract.Model model){
        this.model = model;
    }

    @Override
    public void getVerifyCode(int businessType) {
        // The phone number is taken from the view rather than passed in, so the view must be
        // attached and its field filled when this is called.
        checkViewAttached();
        String phoneNumber = getMvpView().getPhoneNumber();
        if (checkDataCorrect(phoneNumber)){
            model.getVerifyCode(phoneNumber, businessType, new MyDisposableObserver<BaseRespBean>(getMvpView()){
                @Override
                public void onNext(BaseRespBean o) {
                    super.onNext(o);
                    getMvpView().getVerifyCodeSuccess();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    getMvpView().getVerifyCodeFail();
                }
            });
        }
    }

    @Override
    public void checkVerifyCode(String verifyCode, int businessType) {
        checkViewAttached();
        String phoneNumber = getMvpView().getPhoneNumber();
        if (checkDataCorrect(phoneNumber)){
            model.checkVerifyCode(phoneNumber, verifyCode, businessType, new MyDisposableObserver<BaseRespBean<UserData>>(getMvpView()) {
                @Override
                public void onNext(BaseRespBean<UserData> cttUserDataBaseRespBean) {
                    super.onNext(cttUserDataBaseRespBean);
                    UserData userData = cttUserDataBaseRespBean.getData();
                    // A null user is not cached, yet it is still handed to the view, which must
                    // cope with it.
                    if (userData != null){
                        UserCacheData.putUserData(userData);
                    }
                    getMvpView().checkVerifyCodeSuccess(userData);
                }
            });
        }
    }

    @Override
    public void login(String pwd) {
        checkViewAttached();
        String phoneNumber = getMvpView().getPhoneNumber();
        if (checkDataCorrect(phoneNumber)){
            model.login(phoneNumber, pwd, new MyDisposableObserver<BaseRespBean>(getMvpView()){
                @Override
                public void onNext(BaseRespBean baseRespBean) {
                    super.onNext(baseRespBean);
                    // The response is a raw BaseRespBean, so the data is cast. A payload of
                    // another type would throw ClassCastException, while null passes through.
                    UserData loginData = (UserData) baseRespBean.getData();
                    getMvpView().loginSuccess(loginData);
                }
            });
        }

    }

    @Override
    public void getAliLoginInfo() {
        model.getAliLoginInfo(new MyDisposableObserver<BaseRespBean<AliLoginInfoResp>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<AliLoginInfoResp> bean) {
                super.onNext(bean);
                // No success-flag check is made, so getData() is used as returned.
                String authInfo = bean.getData().getAuthInfo();
                getMvpView().getAliLoginInfoSuccess(authInfo);
            }
        });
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

    /**
     * Returns false when RegexUtils.isMobileSimple rejects the input, and shows error code 1001
     * with a message asking for a correct mobile number. The code and message are the same for
     * every caller.
     */
    private boolean checkDataCorrect(String phoneNumber){
        boolean b = true;
        if (!RegexUtils.isMobileSimple(phoneNumber)){
            getMvpView().showError(1001,"请输入正确的手机号码");
            b = false;
        }
        return b;
    }
}
