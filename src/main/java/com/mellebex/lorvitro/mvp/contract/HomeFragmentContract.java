/*
 * Contract for the home fragment. getHomeInfo requests a NewHomeData for a city or SE identifier
 * and a card type, and appletInfo asks whether a given applet can be used. The View's callbacks
 * cover the banner carousel, a message bar, the activated or not-activated city state, and a
 * card-info failure.
 */
package com.mellebex.lorvitro.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.BannerBean;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.MessageInfoBean;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.NewHomeData;
import com.mellebex.tsmservice.entity.respond.core.AppletInfoData;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

public interface HomeFragmentContract {

    /**
     * The Presenter's getHomeInfo takes cityCodeOrder in the position where this method takes
     * seid, and this method's second parameter is named cartType. Both requests report
     * asynchronously through DisposableObserver callbacks over BaseRespBean.
     */
    interface Model extends IModel {
        //查询首页信息
        void getHomeInfo(String seid, String cartType, DisposableObserver<BaseRespBean<NewHomeData>> mvsDataDisposableObserver);
        //查询应用是否可用
        void appletInfo(String aidCode, String aidType, String seId, String paAmId, DisposableObserver<BaseRespBean<AppletInfoData>> aidDataDisposableObserver);
    }

    interface View extends MvpView {
        //轮播图成功
        void showBanner(List<BannerBean> bannerList);
        //消息提示条
        void showMessageApp(MessageInfoBean messageInfoBean);
        //成功激活该城市服务，需要显示该城市乘车码
        void cityIsActivation();
        //未激活该城市
        void cityNoActivation();
        //获取卡信息失败
        void getCardInfoFail();

        }

    /**
     * Both calls mirror the Model's signatures minus the observer, so the presenter must build the
     * observers and translate the responses into View callbacks.
     */
    interface Presenter extends com.mellebex.commonui.app.Presenter<HomeFragmentContract.View> {
        //获取首页信息
        void getHomeInfo(String cityCodeOrder, String cardType);
        //查询应用是否可用
        void appletInfo(String aidCode, String aidType,String seId,String paAmId);

    }

}
