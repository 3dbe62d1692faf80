/*
 * Declares the MVP contract for reading a traffic card and running a server-driven loading
 * exchange over a LorvitroReader. The presenter either queries card info or starts the loading.
 * The model posts RAPDU lists and returns CardAndRechangeData through a DisposableObserver. The
 * view gets card info, an error code with a message, or the finished callback.
 */
package com.mellebex.nfcreadservice.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.trafficcardservice.entity.CardInfoGather;
import com.mellebex.tsmservice.entity.RAPDU;
import com.mellebex.tsmservice.entity.respond.core.CardAndRechangeData;
import com.lorvitro.se.LorvitroReader;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

/**
 * 圈存
 */
public interface ReadCardContract {

    interface ReadCardView extends MvpView {
        /**
         * 圈存结束
         */
        void onReadFinished();

        /**
         * Delivered through the presenter's Handler once card selection succeeds and the basic
         * info has a non-empty applet number.
         */
        void showCardInfo(CardInfoGather entity);

        /**
         * ReadCardPresenterImpl fills errorCode from EnumCardAppStatus values.
         */
        void onCardError(int errorCode, String errorMsg);
    }

    interface ReadCardPresenter extends Presenter<ReadCardView> {

        /**
         * reader and onlineTnResult must both be non-null; otherwise the presenter shows an error
         * with code 0 and starts nothing.
         */
        void readCard(LorvitroReader reader, String cardNum, String onlineTnResult, int cardType);

        /**
         * Returns at once; the result arrives later as showCardInfo or onCardError.
         */
        void queryCardInfo(String cardNo, LorvitroReader reader);
    }

    /**
     * The first overload opens an exchange with the card type at task index 1. The second
     * continues it at a task index the caller supplies and sends no card type.
     */
    interface ReadCardModel extends IModel {

        /**
         * 圈存
         *
         * @param cardNum
         * @param onlineTnResult
         * @param cardType
         * @param rapduList
         * @param observer
         */
        void requestOtaLoading(String cardNum, String onlineTnResult, int cardType, List<RAPDU> rapduList,
                               DisposableObserver<BaseRespBean<CardAndRechangeData>> observer);

        /**
         * 圈存
         *
         * @param cardNum
         * @param onlineTnResult
         * @param rapduList
         * @param taskIndex
         * @param observer
         */
        void requestOtaLoading(String cardNum, String onlineTnResult, List<RAPDU> rapduList, int taskIndex,
                               DisposableObserver<BaseRespBean<CardAndRechangeData>> observer);
    }
}
