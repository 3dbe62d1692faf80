/*
 * Sends two requests about a QR-code order through the model: loading the details of a bad order,
 * and submitting a supplement for it. Each reply goes back to the view. Each call creates an
 * observer bound to the view as it is at call time. A reply whose success flag is false and a
 * transport error both end in the matching fail callback, and the supplement path also passes a
 * message along.
 */
package com.mellebex.lorvitro.mvp.presenter;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.gildorcode.BadOrderDetailsInfo;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.lorvitro.mvp.contract.QrCodeRidingDetailsContract;

public class QrCodeOrderDetailPresenter extends BasePresenter<QrCodeRidingDetailsContract.View> implements QrCodeRidingDetailsContract.Presenter {
    /**
     * Set once by the constructor, and both requests go through it.
     */
    QrCodeRidingDetailsContract.Model model;
    public QrCodeOrderDetailPresenter(QrCodeRidingDetailsContract.Model model) {
        this.model = model;
    }

    @Override
    public void queryBadOrderDetails(String qrCodeOrderId) {
        model.queryBadOrderDetails(qrCodeOrderId, new MyDisposableObserver<BaseRespBean<BadOrderDetailsInfo>>(getMvpView()){
            @Override
            public void onNext(BaseRespBean<BadOrderDetailsInfo> bean) {
                // The base observer's onNext is not called here, so the success flag alone chooses
                // between the two view callbacks.
                if (bean.isSuccess()){
                    getMvpView().queryBadOrderDetailsSuccess(bean.getData());
                }else {
                    getMvpView().queryBadOrderDetailsFail();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getMvpView().queryBadOrderDetailsFail();
            }
        });
    }

    @Override
    public void qrCodeSupplement(String userId, String qrCodeOrderId) {
        model.qrCodeSupplement(userId, qrCodeOrderId, new MyDisposableObserver<BaseRespBean>(getMvpView()){
            @Override
            public void onNext(BaseRespBean baseRespBean) {
                if (baseRespBean.isSuccess()){
                    getMvpView().qrCodeSupplementSuccess();
                }else {
                    getMvpView().qrCodeSupplementFail(baseRespBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A rejection passes the server's message, but an error passes the exception's
                // message, which Throwable allows to be null.
                getMvpView().qrCodeSupplementFail(e.getMessage());
            }
        });
    }
}
