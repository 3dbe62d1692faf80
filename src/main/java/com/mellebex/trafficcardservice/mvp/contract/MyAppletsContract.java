/*
 * Contract for the user's applets on the SE. The presenter lists them and runs an operation on
 * one, and the model makes the matching requests. The view shows the list or reloads it after a
 * sync.
 */
package com.mellebex.trafficcardservice.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.tsmservice.entity.respond.core.DownLoadAppletData;
import com.mellebex.tsmservice.entity.respond.core.MyAppletsResp;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

/**
 * 我的交通卡：SE上的应用列表
 */
public interface MyAppletsContract {

    interface MyAppletsView extends MvpView {
        void showApplets(List<DownLoadAppletData> appletList);

        //同步SE状态后重新加载列表
        void reloadApplets();
    }

    interface MyAppletsPresenterApi extends Presenter<MyAppletsView> {
        /**
         * Location is not a parameter; MyAppletsModel reads the cached location itself when it
         * builds the request.
         */
        void queryMyApplets(String seid, String seType);

        void operateApplet(String seid, String seType, String appletAid, String orderType);
    }

    interface MyAppletsModel extends IModel {
        void queryMyApplets(String seid, String seType, DisposableObserver<BaseRespBean<MyAppletsResp>> observer);

        void operateApplet(String seid, String seType, String appletAid, String orderType, DisposableObserver<BaseRespBean> observer);
    }
}
