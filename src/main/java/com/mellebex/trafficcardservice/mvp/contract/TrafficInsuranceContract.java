package com.mellebex.trafficcardservice.mvp.contract;

import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.commonui.app.Presenter;

/**
 * 交通保险信息填写
 */
public interface TrafficInsuranceContract {

    interface InsuranceView extends MvpView {
    }

    interface InsurancePresenter extends Presenter<InsuranceView> {
    }

    interface ServiceModel extends IModel {
    }
}
