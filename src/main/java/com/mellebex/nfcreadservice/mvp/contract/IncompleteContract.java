/*
 * Declares the MVP contract for the incomplete-transaction flow. The presenter receives a reader
 * and card data from the caller. The model posts RAPDU lists to the server and returns each
 * BaseRespBean reply through an RxJava DisposableObserver. The view shows results or error strings
 * back to the user.
 */
package com.mellebex.nfcreadservice.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.tsmservice.entity.RAPDU;
import com.mellebex.tsmservice.entity.request.core.IncompleteConfirmInfo;
import com.mellebex.tsmservice.entity.request.core.IncompleteQueryInfo;
import com.lorvitro.se.LorvitroReader;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

public interface IncompleteContract {

    /**
     * Query and confirm each have a result callback and an error callback, while cutpayment has
     * only an error callback.
     */
    interface IncompleteView extends MvpView {

        void showQueryResult(IncompleteQueryInfo incompleteQueryInfo);

        void showQueryError(String errMsg);

        void showConfirmResult(IncompleteQueryInfo incompleteQueryInfo);

        void showConfirmError(String errMsg);

        void showCutpaymentError(String errMsg);
    }

    /**
     * Bound to IncompleteView through the Presenter generic, so the presenter can reach the view
     * callbacks declared above.
     */
    interface IncompletePresenter extends Presenter<IncompleteView> {
        /**
         * 查询指令
         *
         * @param reader
         * @param cardTradeNo
         * @param cardNum
         * @param cardBlance
         * @param cardType
         */
        void startIncomplete(LorvitroReader reader, String cardTradeNo, String cardNum, int cardBlance, int cardType);

        /**
         * 交易确认
         *
         * @param traceTnResult
         * @param transMoney
         * @param rapduList
         */
        void confirmPayment(String traceTnResult, long transMoney, List<RAPDU> rapduList);


    }

    /**
     * IncompleteApiModel sends the first argument of requestConfirm as the card number and the
     * second as the trade amount, whatever the names below say.
     */
    interface IncompleteModel extends IModel {
        /**
         * 查询
         *
         * @param rapduList
         * @param taskIndex
         * @param observer
         */
        void requestQuery(List<RAPDU> rapduList, int taskIndex,
                          DisposableObserver<BaseRespBean<IncompleteQueryInfo>> observer);

        /**
         * 交易确认
         *
         * @param traceTnResult
         * @param transMoney
         * @param rapduList
         * @param observer
         */
        void requestConfirm(String traceTnResult, long transMoney, List<RAPDU> rapduList,
                            DisposableObserver<BaseRespBean<IncompleteConfirmInfo>> observer);

        /**
         * Opening cutpayment call: IncompleteApiModel sends an empty RAPDU list with task index 1,
         * since no card responses exist yet.
         */
        void requestCutpayment(String cardTradeNo, String cardNum, int cardBalance,
                               DisposableObserver<BaseRespBean<IncompleteQueryInfo>> observer);

        /**
         * Later cutpayment rounds carry the card's RAPDUs and a task index that the caller
         * chooses.
         */
        void requestCutpayment(String cardTradeNo, String cardNum, int cardBalance, List<RAPDU> rapduList, int taskIndex,
                               DisposableObserver<BaseRespBean<IncompleteQueryInfo>> observer);

    }
}
