/*
 * Lets the delete-success screen fetch its refund order: the presenter's deleteCard takes a card
 * number and SE id, the model adds an observer, and the view receives a DeleteCardOrder.
 */
package com.mellebex.trafficcardservice.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.tsmservice.entity.respond.pay.DeleteCardOrder;

import io.reactivex.observers.DisposableObserver;

/**
 * 删卡成功后查询删卡（退款）订单
 */
public interface DeleteCardContract {

    interface DeleteCardSuccessView extends MvpView {
        void onDeleteCardOrder(DeleteCardOrder order);
    }

    interface DeleteCardPresenterApi extends Presenter<DeleteCardSuccessView> {
        /**
         * Only fetches the order; DeleteCardSuccessModel implements it by calling
         * getDeleteCardOrder and removes nothing itself.
         */
        void deleteCard(String cardNo, String seId);
    }

    interface DeleteCardModel extends IModel {
        void deleteCard(String cardNo, String seId, DisposableObserver<BaseRespBean<DeleteCardOrder>> observer);
    }
}
