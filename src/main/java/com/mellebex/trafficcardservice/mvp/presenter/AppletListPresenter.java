/*
 * Asks the model for the applets offered for a city, region and place, and turns the answer into
 * one of two view calls: showAppletList when the response reports success, or showLoadError both
 * when it does not and when the request itself fails.
 */
package com.mellebex.trafficcardservice.mvp.presenter;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.trafficcardservice.mvp.contract.CardListContract;
import com.mellebex.tsmservice.entity.request.core.AppletListInfo;

public class AppletListPresenter extends BasePresenter<CardListContract.AppletListView> implements CardListContract.AppletListPresenterApi {

    CardListContract.AppletListModel model;

    public AppletListPresenter(CardListContract.AppletListModel model) {
        this.model = model;
    }

    @Override
    public void queryAppletList(String cityCode, String regionCode, String placeId, String placeType) {
        model.queryAppletList(cityCode, regionCode, placeId, placeType, new MyDisposableObserver(getMvpView()) {
            @Override
            public void onNext(Object o) {
                // The cast checks only that the item is a BaseRespBean. Its type argument is
                // erased, so a wrong data type would surface later, inside showAppletList.
                onAppletList((BaseRespBean<AppletListInfo>) o);
            }

            public void onAppletList(BaseRespBean<AppletListInfo> rsp) {
                if (rsp.isSuccess()) {
                    getMvpView().showAppletList(rsp.getData());
                } else {
                    getMvpView().showLoadError();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getMvpView().showLoadError();
            }
        });
    }
}
