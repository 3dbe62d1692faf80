/*
 * Builds an AppletInfo from city, area, SE id and SE type and posts it to appletList, running on
 * the IO scheduler and delivering to the observer on the main thread.
 */
package com.mellebex.trafficcardservice.mvp.model;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.trafficcardservice.mvp.contract.CardListContract;
import com.mellebex.tsmservice.api.SeManageServiceApi;
import com.mellebex.tsmservice.entity.request.core.AppletInfo;
import com.mellebex.tsmservice.entity.request.core.AppletListInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 城市可开通的交通卡列表
 */
public class CardListModel implements CardListContract.AppletListModel {

    @Override
    public void queryAppletList(String cityCode, String adCode, String seid, String seType, DisposableObserver<BaseRespBean<AppletListInfo>> observer) {
        SeManageServiceApi api = RetrofitServiceManager.getInstance().create(SeManageServiceApi.class);
        AppletInfo appletInfo = new AppletInfo();
        appletInfo.setCityCode(cityCode);
        appletInfo.setAdCode(adCode);
        appletInfo.setSeid(seid);
        // seType fills seModel, the same mapping ApplySeCardModel uses, so the list and info
        // requests describe the SE alike.
        appletInfo.setSeModel(seType);
        // Returns at once; the result or error arrives only through the observer, and nothing here
        // keeps the subscription.
        api.appletList(appletInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
