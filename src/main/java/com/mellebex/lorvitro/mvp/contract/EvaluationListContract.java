/*
 * Declares the presenter, view and model roles for the ride evaluation list: the presenter fetches
 * a page of evaluations, a single evaluation or ride records, and the view receives the list and
 * item results.
 */
package com.mellebex.lorvitro.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.tsmservice.entity.request.gildorcode.RideRecordsInfo;
import com.mellebex.tsmservice.entity.respond.activity.EvaluationItemResBean;
import com.mellebex.tsmservice.entity.respond.activity.EvaluationListResBean;

import java.util.List;

/**
 * 骑行评价列表的契约类
 */
public interface EvaluationListContract {
    interface Presenter extends com.mellebex.commonui.app.Presenter<EvaluationListContract.View> {

        /** 获取骑行评价列表 */
        void getEvaluateList(int pageNum, int pageSize);

        /**
         * Fetches one evaluation by order id; the view's matching result method takes a single
         * EvaluationItemResBean.
         */
        void getEvaluateItem(String orderId);

        /**
         * 骑行记录查询
         *
         * @param pageNum 所需页数
         */
        void getRideRecords(String extInfo, int pageNum, String bizType);
    }

    interface View extends MvpView {
        /**
         * Both success callbacks receive the unwrapped payload, without the BaseRespBean envelope
         * that the model's observers get.
         */
        void getEvaluationListSuccess(List<EvaluationListResBean> evaluateList);

        void getEvaluateItemSuccess(EvaluationItemResBean evaluateList);
    }

    interface Model extends IModel {

        /**
         * 获取骑行评价列表
         */
        void getEvaluateList(int pageNum, int pageSize, MyDisposableObserver<BaseRespBean<List<EvaluationListResBean>>> observer);

        /**
         * Each model method mirrors a presenter method, with an extra observer that is handed the
         * wrapped BaseRespBean response.
         */
        void getEvaluateItem(String orderId, MyDisposableObserver<BaseRespBean<EvaluationItemResBean>> observer);

        /**
         * 骑行记录查询
         *
         * @param extInfo  订单id
         * @param pageNum  所需页数
         * @param bizType  类型
         * @param observer 返回参数
         */
        void getRideRecords(String extInfo, int pageNum, String bizType, MyDisposableObserver<BaseRespBean<RideRecordsInfo>> observer);
    }
}
