/*
 * Declares the presenter, view and model roles for rating a ride and fetching ride records, tying
 * a presenter to an MvpView and an IModel.
 */
package com.mellebex.lorvitro.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;

/**
 * 骑行评价详情的契约类
 */
public interface EvaluationDetailContract {
    interface Presenter extends com.mellebex.commonui.app.Presenter<EvaluationDetailContract.View> {

        /**
         * 骑行评价
         *
         * @param orderId      订单id
         * @param score        骑行总体评价分数
         * @param speedScore   骑行速度评价分数
         * @param serviceScore 骑行服务评价分数
         * @param evaluateInfo 骑行评价备注
         */
        void ridingEvaluate(String orderId, int score, int speedScore, int serviceScore, String evaluateInfo);

        void getRideRecords(String extInfo,int pageNum,String Biz);
    }

    interface View extends MvpView {

        void getEvaluateSuccess();
    }

    interface Model extends IModel {
        /**
         * Takes the same evaluation fields as the presenter method, plus an observer that receives
         * the BaseRespBean response, so results come back asynchronously instead of as a return
         * value.
         */
        void ridingEvaluate(String orderId, int score, int speedScore, int serviceScore, String evaluateInfo, MyDisposableObserver<BaseRespBean> observer);
    }
}
