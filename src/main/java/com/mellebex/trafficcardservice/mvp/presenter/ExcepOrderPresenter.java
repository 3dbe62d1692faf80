/*
 * Looks up the ExcepOrder data for a card, SE id and task index through the model, and hands the
 * response data to the view's handleExcepOrder while the view is still attached.
 */
package com.mellebex.trafficcardservice.mvp.presenter;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.trafficcardservice.mvp.contract.ExcepOrderContract;
import com.mellebex.tsmservice.entity.respond.pay.ExcepOrderRespond;

public class ExcepOrderPresenter extends BasePresenter<ExcepOrderContract.View> implements ExcepOrderContract.Presenter {

    ExcepOrderContract.ExcepOrderModel model;

    public ExcepOrderPresenter(ExcepOrderContract.ExcepOrderModel model) {
        this.model = model;
    }

    @Override
    public void queryExcepOrder(String cardNo, String seId, int taskIndex) {
        model.queryExcepOrder(cardNo,seId,taskIndex,new MyDisposableObserver(getMvpView()) {
            @Override
            public void onNext(Object o) {
                onExcepOrder((BaseRespBean<ExcepOrderRespond>) o);

            }

            public void onExcepOrder(BaseRespBean<ExcepOrderRespond> rsp) {
                super.onNext(rsp);
                // The attachment check covers a view that detached while the request was in
                // flight. isSuccess is not consulted, so a failed response still delivers its
                // data.
                if (isViewAttached()) {
                    getMvpView().handleExcepOrder(rsp.getData());
                }
            }
        });
    }

}
