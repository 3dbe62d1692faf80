/*
 * Declares the MVP contract for setting, changing and resetting the payment password. Each
 * presenter call has a model counterpart that reports through an untyped MyDisposableObserver, and
 * each success view callback takes no arguments. No failure callbacks are declared here.
 */
package com.mellebex.lorvitro.mvp.contract;

import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;

/**
 * 设置支付密码相关接口
 */
public interface SetPayPwdContract {

    interface Model extends IModel{
        void setPayPwd(String password, String confirmPwd, MyDisposableObserver observer);//首页设置支付密码
        void updatePwd(String password,String confirmPwd,MyDisposableObserver observer);//修改支付密码
        void forgetPwd(String phone,String verifCode,MyDisposableObserver observer);//忘记支付密码
    }

    interface View extends MvpView {
        void setPayPwdSuccess();//设置密码成功

        void updatePayPwdSuccess();//修改支付密码成功

        void forgetPayPwdSuccess();//忘记支付密码成功
    }

    interface Presenter extends com.mellebex.commonui.app.Presenter<SetPayPwdContract.View> {
        void setPayPwd(String oldPassword,String newPassword);//首页设置支付密码

        void updatePayPwd(String password,String confirmPwd); //修改支付密码

        void forgetPayPwd(String phone, String verifCode);//忘记支付密码
    }
}
