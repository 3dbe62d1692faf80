/*
 * Declares the MVP contract for signing a bank card for UnionPay withholding and for loading the
 * user's info. The presenter's unionPaySign takes the same six Strings in the same order as the
 * model's, and the model adds a MyDisposableObserver of BaseRespBean<GetSignInfo>. On success the
 * view gets the GetSignInfo; on failure it gets paySignFail with no arguments.
 */
package com.mellebex.lorvitro.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.entity.gildorcode.GetSignInfo;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;

/**
 * 银联代扣
 */
public interface UnionPayWithholdContract {

    interface Model extends IModel {
        // 调签约接口
        void unionPaySign(String cardNo,String cardType,String idNo,String cardPlatform,String mobileNum,String userName,MyDisposableObserver<BaseRespBean<GetSignInfo>> observer);
        // 查询用户信息
        void getUserInfo(MyDisposableObserver<BaseRespBean<UserData>> observer);
    }

    interface View extends MvpView {

        // 查询用户信息
        void getUserInfoSuccess(UserData userData);

        /**
         * Takes no arguments, so no error detail reaches the view.
         */
        void getUserInfoFail();

        // 签约银行卡成功
        void paySignSuccess(GetSignInfo getSignInfo);

        // 签约银行卡失败
        void paySignFail();
    }

    interface Presenter extends com.mellebex.commonui.app.Presenter<UnionPayWithholdContract.View> {

        // 查询用户信息
        void getUserInfo();

        void unionPaySign(String cardNo,String cardType,String idNo,String cardPlatform,String mobileNum,String userName);
    }
}
