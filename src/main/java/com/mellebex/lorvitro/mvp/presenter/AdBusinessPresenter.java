/*
 * Presenter that asks the model for advertising near the user's cached location and passes the
 * list, or a failure, to the view. loadAdvertising checks connectivity first. It then refreshes
 * the location fields from LocationCacheData and sends them to the model. The fields keep their
 * values between calls, so a call made while the cache holds no location reuses the values from
 * the last call that had one.
 */
package com.mellebex.lorvitro.mvp.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.mellebex.common.cache.LocationCacheData;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.LorvitroGDLocation;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.lorvitro.mvp.contract.AdBusinessContract;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.AdvertisingData;

import java.util.List;

public class AdBusinessPresenter extends BasePresenter<AdBusinessContract.View>
        implements AdBusinessContract.Presenter {
    /**
     * These start empty and are overwritten only when a cached location exists.
     */
    String longitude = "", latitude = "";
    AdBusinessContract.Model adBusinessModel;

    public AdBusinessPresenter(AdBusinessContract.Model adBusinessModel) {
        this.adBusinessModel = adBusinessModel;
    }

    /**
     * This constructor attaches the view at once, so loadAdvertising can reach it without a
     * separate attachView call.
     */
    public AdBusinessPresenter(AdBusinessContract.Model adBusinessModel, AdBusinessContract.View adBusinessView) {
        this.adBusinessModel = adBusinessModel;
        attachView(adBusinessView);
    }


    /**
     * These stay null until the first call that finds a cached location.
     */
    private String provinceCode;
    private String cityCode;

    @Override
    public void loadAdvertising() {
        // Offline, the view is told to fail right away and no request is made.
        if (!NetworkUtils.isConnected()) {
            getMvpView().loadAdvertisingFail();
        } else {
            LorvitroGDLocation lorvitroGDLocation = LocationCacheData.getLocation();
            if (lorvitroGDLocation != null) {
                // Concatenating with "" turns the value into text; for example, a longitude of
                // 120.15 is sent as "120.15".
                longitude = lorvitroGDLocation.getLongitude() + "";
                latitude = lorvitroGDLocation.getLatitude() + "";
                // The location's ad code is what gets sent as the province code.
                provinceCode = lorvitroGDLocation.getAdCode() + "";
                cityCode = lorvitroGDLocation.getCityCode() + "";
            }
            adBusinessModel.loadAdvertising(longitude, latitude, provinceCode, cityCode, new MyDisposableObserver<BaseRespBean<List<AdvertisingData>>>(getMvpView()) {

                @Override
                public void onNext(BaseRespBean<List<AdvertisingData>> listBaseRespBean) {
                    super.onNext(listBaseRespBean);
                    // The data list is handed over as received, with no check of the success flag.
                    getMvpView().loadAdvertisingSuccess(listBaseRespBean.getData());
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    getMvpView().loadAdvertisingFail();
                }
            });
        }
    }
}
