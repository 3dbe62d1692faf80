/*
 * Sends a card deletion request for a card number and SE AID to the model, and passes the
 * resulting DeleteCardOrder to the view once the response reports success. Unsuccessful responses
 * and request errors get no call from this presenter.
 */
package com.mellebex.trafficcardservice.mvp.presenter;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.trafficcardservice.mvp.contract.DeleteCardContract;
import com.mellebex.tsmservice.entity.respond.pay.DeleteCardOrder;

public class DeleteCardPresenter extends BasePresenter<DeleteCardContract.DeleteCardSuccessView> implements DeleteCardContract.DeleteCardPresenterApi {

    DeleteCardContract.DeleteCardModel model;

    public DeleteCardPresenter(DeleteCardContract.DeleteCardModel model) {
        this.model = model;
    }

    @Override
    public void deleteCard(String cardNo, String seAid) {
        model.deleteCard(cardNo, seAid, new MyDisposableObserver(getMvpView()) {
            @Override
            public void onNext(Object o) {
                onDeleteCard((BaseRespBean<DeleteCardOrder>) o);
            }

            public void onDeleteCard(BaseRespBean<DeleteCardOrder> resp) {
                super.onNext(resp);
                // super.onNext runs first for every response, so the base observer sees failures
                // too; only successes go on to onDeleteCardOrder.
                if (resp.isSuccess()) {
                    getMvpView().onDeleteCardOrder(resp.getData());
                }
            }
        });
    }
}
