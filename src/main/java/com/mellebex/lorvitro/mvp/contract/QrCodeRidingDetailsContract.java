/*
 * Contract for one ride order's details and for reissuing its QR ride code. Both calls are keyed
 * by orderNo and go through MyDisposableObserver callbacks, and each has both a success and a
 * failure callback on the View.
 */
package com.mellebex.lorvitro.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.gildorcode.BadOrderDetailsInfo;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;

public interface QrCodeRidingDetailsContract {

    /**
     * qrCodeSupplement also needs svtCipher. Its observer carries a raw BaseRespBean, so only the
     * outcome is read.
     */
    interface Model extends IModel {
        //查询乘车乘车详情
        void queryBadOrderDetails(String orderNo, MyDisposableObserver<BaseRespBean<BadOrderDetailsInfo>> myDisposableObserver);
        //乘车码补领
        void qrCodeSupplement(String orderNo,String svtCipher, MyDisposableObserver<BaseRespBean> myDisposableObserver);

    }

    /**
     * Only the reissue failure carries a message; the details-query failure passes nothing, so any
     * text shown for it must come from the View itself.
     */
    interface View extends MvpView {
        //查询详情成功
        void queryBadOrderDetailsSuccess(BadOrderDetailsInfo details);
        //查询详情失败
        void queryBadOrderDetailsFail();
        //乘车码补领成功
        void qrCodeSupplementSuccess();
        //乘车码补领失败
        void qrCodeSupplementFail(String msg);

    }

    interface Presenter extends com.mellebex.commonui.app.Presenter<QrCodeRidingDetailsContract.View> {
        //查询乘车订单详情
        void queryBadOrderDetails(String orderNo);
        //乘车码补领
        void qrCodeSupplement(String orderNo,String svtCipher);

    }
}
