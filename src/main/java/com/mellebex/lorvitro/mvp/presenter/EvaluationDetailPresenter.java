/*
 * Passes a trip evaluation from the view to the model and tells the view when the server answers.
 * ridingEvaluate does nothing while no view is attached. Otherwise it builds an observer tied to
 * the view, which runs the base onNext handling and then calls getEvaluateSuccess.
 */
package com.mellebex.lorvitro.mvp.presenter;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.lorvitro.mvp.contract.EvaluationDetailContract;

public class EvaluationDetailPresenter extends BasePresenter<EvaluationDetailContract.View> implements EvaluationDetailContract.Presenter {

    /**
     * Set once in the constructor. Every network call goes through it.
     */
    EvaluationDetailContract.Model model;

    public EvaluationDetailPresenter(EvaluationDetailContract.Model model) {
        this.model = model;
    }


    @Override
    public void getRideRecords(String userId, int pageNo, String pageSize) {

    }

    @Override
    public void ridingEvaluate(String orderNo, int driver, int busWaitTime,
                               int busClean, String travelId) {
        // With no view attached the request is never sent, so checkViewAttached is reached only
        // when a view exists.
        if (getMvpView() != null) {
            checkViewAttached();
            model.ridingEvaluate(orderNo, driver, busWaitTime, busClean, travelId,
                    new MyDisposableObserver<BaseRespBean>(getMvpView()){
                        @Override
                        public void onNext(BaseRespBean info) {
                            // The base handling runs first. getEvaluateSuccess then runs for every
                            // onNext, whatever the response body contains.
                            super.onNext(info);
                            getMvpView().getEvaluateSuccess();
                        }
                    });
        }
    }

}
