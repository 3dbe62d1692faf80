/*
 * Loads the home screen. getHomeInfo sends the user's coordinates to fetch the home page data, and
 * appletInfo fetches info for one applet on a secure element. Each call runs on the io scheduler
 * and reports on the main thread to the observer the caller supplies. The caller can dispose that
 * observer to stop delivery. The class has no fields.
 */
package com.mellebex.lorvitro.mvp.model;

import com.mellebex.common.entity.BaseReqBean;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.mvp.contract.HomeFragmentContract;
import com.mellebex.tsmservice.api.AdditionalBusinessServiceApi;
import com.mellebex.tsmservice.api.SeManageServiceApi;
import com.mellebex.tsmservice.entity.request.additionalBusiness.HomeBusinessBean;
import com.mellebex.tsmservice.entity.request.core.AppletInfo;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.NewHomeData;
import com.mellebex.tsmservice.entity.respond.core.AppletInfoData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class HomeFragmentModel implements HomeFragmentContract.Model {


    @Override
    public void getHomeInfo(String longitude, String latitude, DisposableObserver<BaseRespBean<NewHomeData>> callback) {
        AdditionalBusinessServiceApi additionalBusinessServiceApi = RetrofitServiceManager.getInstance().create(AdditionalBusinessServiceApi.class);
        // Unlike the other requests in this class, the home body is wrapped by hand. The
        // coordinates go into a HomeBusinessBean, that bean becomes the data of a BaseReqBean
        // envelope, and the envelope is what gets sent.
        BaseReqBean<HomeBusinessBean> baseRespBean = new BaseReqBean<>();
        HomeBusinessBean data = new HomeBusinessBean();
        data.setLongitude(longitude);
        data.setLatitude(latitude);
        baseRespBean.setData(data);
        additionalBusinessServiceApi.homeBusiness(baseRespBean).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    @Override
    public void appletInfo(String seid, String seModel, String adCode, String cityCode, DisposableObserver<BaseRespBean<AppletInfoData>> callback) {
        SeManageServiceApi api = RetrofitServiceManager.getInstance().create(SeManageServiceApi.class);
        AppletInfo appletInfo = new AppletInfo();
        appletInfo.setSeid(seid);
        appletInfo.setSeModel(seModel);
        appletInfo.setCityCode(cityCode);
        appletInfo.setAdCode(adCode);
        api.appletInfo(appletInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
}
