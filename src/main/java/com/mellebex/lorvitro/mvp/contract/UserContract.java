/*
 * Declares the MVP contract for verification codes and login, including the aLiLogin path that
 * takes a code and a status. The view exposes getPhoneNumber, while the presenter's getVerifyCode,
 * login and checkVerifyCode take no phone number, even though the matching model calls require
 * one. getVerifyCode and login report through an untyped BaseRespBean, whereas aLiLogin and
 * checkVerifyCode yield UserData.
 */
package com.mellebex.lorvitro.mvp.contract;

import android.support.annotation.Nullable;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.UserData;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.tsmservice.entity.respond.user.AliLoginInfoResp;

import io.reactivex.observers.DisposableObserver;

/**
 * 用户验证码、登录相关接口
 */
public interface UserContract {
    interface Presenter extends com.mellebex.commonui.app.Presenter<View> {
        void getVerifyCode(int type);//获取验证码
        void login(String verifyCode);//注册/登录
        /**
         * Takes code and status here, while the model's aLiLogin takes code and pwd.
         */
        void aLiLogin(String code, String status);//阿里登录
        void getAliLoginInfo();//获取阿里登录信息
        void checkVerifyCode(String verifyCode, int type);//检验验证码
    }

    interface View extends MvpView {
        /**
         * This is the only view method that returns a value rather than receiving a result.
         */
        String getPhoneNumber();
        void getVerifyCodeSuccess();//获取验证码成功
        void getVerifyCodeFail();//获取验证码失败
        void loginSuccess(UserData userData);//登录成功
        void aliLoginSuccess(UserData userData);//阿里登录成功
        void getAliLoginInfoSuccess(String loginInfo);//获取阿里登录信息成功
        void checkVerifyCodeSuccess(@Nullable UserData userData);//检验验证码成功
    }

    interface Model extends IModel {
        void getVerifyCode(String phoneNumber, int type, DisposableObserver<BaseRespBean> observer);
        void login(String phoneNumber, String verifyCode, DisposableObserver<BaseRespBean> observer);
        void aLiLogin(String code, String pwd, DisposableObserver<BaseRespBean<UserData>> observer);
        void getAliLoginInfo(DisposableObserver<BaseRespBean<AliLoginInfoResp>> observer);
        void checkVerifyCode(String phoneNumber, String verifyCode, int type, DisposableObserver<BaseRespBean<UserData>> observer);
    }
}
