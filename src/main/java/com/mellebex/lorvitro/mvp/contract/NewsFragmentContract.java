/*
 * Declares the presenter, view and model roles for loading a page of hot news of a given type,
 * with separate success and failure callbacks on the view.
 */
package com.mellebex.lorvitro.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.GetNewsInfosData;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

/**
 * 热点资讯Fragment 的契约类
 */
public interface NewsFragmentContract {
    interface Presenter extends com.mellebex.commonui.app.Presenter<NewsFragmentContract.View> {

        /**
         * @param newsType      新闻类型
         * @param pageNum       当前页
         * @param pageSize      一页大小
         */
        void getNewsInfo(String newsType, int pageNum, int pageSize);
    }

    interface View extends MvpView {

        void loadNewsSuccess(List<GetNewsInfosData> getNewsInfosDataList); // 加载资讯数据成功

        void loadNewsFail(String errMsg); // 加载资讯数据失败
    }

    interface Model extends IModel {

        /**
         * Takes a plain RxJava DisposableObserver for the wrapped list response; its page
         * arguments match the presenter's pageNum and pageSize by position.
         */
        void getNewsInfo(String newsType,int pageNo, int PageSize, DisposableObserver<BaseRespBean<List<GetNewsInfosData>>> observer);
    }
}
