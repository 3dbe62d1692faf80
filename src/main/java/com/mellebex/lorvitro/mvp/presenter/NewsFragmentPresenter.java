package com.mellebex.lorvitro.mvp.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.lorvitro.mvp.contract.NewsFragmentContract;
import com.mellebex.lorvitro.mvp.contract.ServiceFragmentContract;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.GetNewsInfosData;

import java.util.List;

/**
 * NewsFragment presenter实现类
 */
public class NewsFragmentPresenter extends BasePresenter<NewsFragmentContract.View> implements NewsFragmentContract.Presenter {

    /**
     * The model is typed as ServiceFragmentContract.Model, and its getNewsInfo performs the news
     * request.
     */
    ServiceFragmentContract.Model model;

    /**
     * NewsFragmentPresenter构造器
     *
     * @param model model
     */
    public NewsFragmentPresenter(ServiceFragmentContract.Model model) {
        this.model = model;
    }

    /**
     * 新闻数据加载失败，消息为空时使用默认提示
     */
    private void serviceDataLoadFail(String errMsg) {
        // An offline call passes "", so it lands here and the user sees the default network hint
        // instead of a blank message.
        if (TextUtils.isEmpty(errMsg))
            errMsg = "加载失败，请检查网络状态";
        // The view is called with no isViewAttached check, so a view must be attached whenever
        // this runs.
        getMvpView().loadNewsFail(errMsg);
    }

    @Override
    public void getNewsInfo(String type, int page, int count) {
        // The connectivity check runs before any request, so no network call is made while
        // offline.
        if (!NetworkUtils.isConnected()) {
            serviceDataLoadFail("");
        } else {
            // The observer is built with the view at request time, and both callbacks below report
            // back to that view.
            model.getNewsInfo(type, page, count, new MyDisposableObserver<BaseRespBean<List<GetNewsInfosData>>>(getMvpView()) {
                @Override
                public void onNext(BaseRespBean<List<GetNewsInfosData>> response) {
                    super.onNext(response);
                    List<GetNewsInfosData> newsList = response.getData();
                    // The view may have detached while the request was in flight. This check then
                    // drops the result instead of calling a missing view.
                    if (isViewAttached())
                        getMvpView().loadNewsSuccess(newsList);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // The raw exception message goes straight to the view, bypassing the
                    // default-message fallback in serviceDataLoadFail, so a null message arrives
                    // as null.
                    getMvpView().loadNewsFail(e.getMessage());
                }
            });
        }
    }
}
