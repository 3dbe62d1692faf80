/*
 * Requests home-screen data and a card-availability check from the model and turns each
 * asynchronous response into calls on the attached view. getHomeInfo passes coordinates to the
 * model, and when the response carries data, toView shows banners only if the list is non-empty
 * and the message block only if present. appletInfo sends card and location codes and reduces the
 * returned availability value to two outcomes: activated when it is zero, not activated otherwise.
 * A missing payload or an error reports card-info failure instead. Each observer is built from the
 * view current at call time.
 */
package com.mellebex.lorvitro.mvp.presenter;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.lorvitro.mvp.contract.HomeFragmentContract;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.BannerBean;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.MessageInfoBean;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.NewHomeData;
import com.mellebex.tsmservice.entity.respond.core.AppletInfoData;

import java.util.List;

public class HomeFragmentPresenter extends BasePresenter<HomeFragmentContract.View> implements HomeFragmentContract.Presenter {

    HomeFragmentContract.Model model;

    /**
     * Codes for the availability value; only IS_ACTIVATE is compared in the switch below, and
     * every other value falls into the default branch.
     */
    private final int IS_ACTIVATE = 0;
    private final int NO_ACTIVATE = 1;
    private final int IS_DOWNLOAD = 2;
    private final int NO_DOWNLOAD = 3;
    private final int IS_ACTIVATE_CARD_UNKNOW = 4; //未知
    private final int CARD_NONSUPPORT = 5; //不支持线上发行

    public HomeFragmentPresenter(HomeFragmentContract.Model model) {
        this.model = model;
    }


    @Override
    public void getHomeInfo(String longitude, String latitude) {
        model.getHomeInfo(longitude, latitude, new MyDisposableObserver<BaseRespBean<NewHomeData>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<NewHomeData> newHomeDataBaseRespBean) {
                // The shared observer handling runs first, before the payload is read.
                super.onNext(newHomeDataBaseRespBean);
                NewHomeData newHomeData = newHomeDataBaseRespBean.getData();
                if (newHomeData != null) {
                    toView(newHomeData);
                }
            }
        });
    }

    private void toView(NewHomeData newHomeData) {
        // Checked again because the view may have detached between request and response.
        if (newHomeData == null || getMvpView() == null) {
            return;
        }
        List<BannerBean> bannerBeans = newHomeData.getBanner();
        // A null or empty banner list leaves the banner area as it was instead of showing an empty
        // banner.
        if (bannerBeans != null && !bannerBeans.isEmpty()) {
            getMvpView().showBanner(bannerBeans);
        }
        MessageInfoBean messageInfoBean = newHomeData.getMessageInfo();
        if (messageInfoBean != null) {
            getMvpView().showMessageApp(messageInfoBean);
        }
    }

    //根据SEID获取该卡片的分配范围，查询所在城市是否在范围内
    @Override
    public void appletInfo(String seid, String seModel, String adCode, String cityCode) {
        model.appletInfo(seid, seModel, adCode, cityCode,
                new MyDisposableObserver<BaseRespBean<AppletInfoData>>(getMvpView()) {

                    @Override
                    public void onNext(BaseRespBean<AppletInfoData> appletInfoDataBaseRespBean) {
                        super.onNext(appletInfoDataBaseRespBean);
                        // The response can arrive after the view detaches; without this check
                        // getMvpView() could be null here.
                        if (isViewAttached()) {
                            AppletInfoData appletInfoData = appletInfoDataBaseRespBean.getData();
                            if (appletInfoData == null) {
                                getMvpView().getCardInfoFail();
                            } else {
                                int isActivate = appletInfoData.getIsAvailable();
                                // Example: getIsAvailable() of 0 calls cityIsActivation, while 1,
                                // 2, 4 or any other value calls cityNoActivation.
                                switch (isActivate) {
                                    case IS_ACTIVATE:
                                        getMvpView().cityIsActivation();
                                        break;
                                    default:
                                        //IS_DOWNLOAD、NO_ACTIVATE、NO_DOWNLOAD、未知、不支持都设置成默认城市
                                        getMvpView().cityNoActivation();
                                        break;
                                }

                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors use the same failure callback as a null payload, so the view
                        // handles one failure path.
                        getMvpView().getCardInfoFail();
                    }

                });
    }


}
