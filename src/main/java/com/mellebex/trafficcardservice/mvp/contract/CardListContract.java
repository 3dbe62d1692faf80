/*
 * Contract for loading a city's applet list: the presenter takes city code, area code, SE id and
 * SE type, the model sends them with an observer, and the view shows the AppletListInfo or a load
 * error.
 */
package com.mellebex.trafficcardservice.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.tsmservice.entity.request.core.AppletListInfo;

import io.reactivex.observers.DisposableObserver;

/**
 * 城市交通卡列表
 */
public interface CardListContract {

    interface AppletListView extends MvpView {
        void showAppletList(AppletListInfo appletListInfo);

        void showLoadError();
    }

    interface AppletListPresenterApi extends Presenter<AppletListView> {
        void queryAppletList(String cityCode, String adCode, String seid, String seType);
    }

    interface AppletListModel extends IModel {
        /**
         * All four are plain Strings set by name in CardListModel, so swapping two arguments sends
         * wrong values without any error.
         */
        void queryAppletList(String cityCode, String adCode, String seid, String seType, DisposableObserver<BaseRespBean<AppletListInfo>> observer);
    }
}
