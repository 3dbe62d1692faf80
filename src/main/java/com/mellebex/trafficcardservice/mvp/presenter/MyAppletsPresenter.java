/*
 * Runs two model requests. One loads the applets for a card and SE AID and shows them. The other
 * runs an applet operation described by an org type and order type, then asks the view to reload.
 */
package com.mellebex.trafficcardservice.mvp.presenter;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.trafficcardservice.mvp.contract.MyAppletsContract;
import com.mellebex.tsmservice.entity.respond.core.MyAppletsResp;

public class MyAppletsPresenter extends BasePresenter<MyAppletsContract.MyAppletsView> implements MyAppletsContract.MyAppletsPresenterApi {

    MyAppletsContract.MyAppletsModel model;

    public MyAppletsPresenter(MyAppletsContract.MyAppletsModel model) {
        this.model = model;
    }

    @Override
    public void queryMyApplets(String cardNo, String seAid) {
        model.queryMyApplets(cardNo, seAid, new MyDisposableObserver(getMvpView()) {
            @Override
            public void onNext(Object o) {
                onMyApplets((BaseRespBean<MyAppletsResp>) o);

            }

            public void onMyApplets(BaseRespBean<MyAppletsResp> rsp) {
                super.onNext(rsp);
                if (isViewAttached()) {
                    // Loading is hidden before the list is shown, and only while the view is
                    // attached. The list comes from getAppInfoList without an isSuccess check, so
                    // getData is read on every response.
                    getMvpView().hideLoading();
                    getMvpView().showApplets(rsp.getData().getAppInfoList());
                }
            }
        });
    }

    @Override
    public void operateApplet(String cardNo, String seAid, String orgType, String orderType) {
        model.operateApplet(cardNo, seAid, orgType, orderType, new MyDisposableObserver(getMvpView()) {
            @Override
            public void onNext(Object o) {
                // The raw BaseRespBean type is enough here because the operation's data is never
                // read.
                onOperateApplet((BaseRespBean) o);
            }

            public void onOperateApplet(BaseRespBean resp) {
                super.onNext(resp);
                // The response body is not inspected, so reloadApplets runs for success and
                // failure alike.
                if (isViewAttached()) {
                    getMvpView().reloadApplets();
                }
            }
        });
    }
}
