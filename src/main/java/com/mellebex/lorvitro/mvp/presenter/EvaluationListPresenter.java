/*
 * Loads a page of evaluations, or the evaluation item for one order, through the model and gives
 * the response data to the view. Each request is skipped entirely while no view is attached.
 * Otherwise an observer built with the view runs the base onNext handling, unwraps
 * BaseRespBean.getData() and passes it to the matching success callback on the view.
 */
package com.mellebex.lorvitro.mvp.presenter;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.lorvitro.mvp.contract.EvaluationListContract;
import com.mellebex.tsmservice.entity.respond.activity.EvaluationItemResBean;
import com.mellebex.tsmservice.entity.respond.activity.EvaluationListResBean;

import java.util.List;

public class EvaluationListPresenter extends BasePresenter<EvaluationListContract.View> implements EvaluationListContract.Presenter {
    /**
     * Supplied through the constructor. Both working requests go through it.
     */
    EvaluationListContract.Model model;

    public EvaluationListPresenter(EvaluationListContract.Model evaluationListModel) {
        this.model = evaluationListModel;
    }


    @Override
    public void detachView() {

    }

    @Override
    public void getRideRecords(String userId, int pageNo, String pageSize) {

    }

    @Override
    public void getEvaluateList(int page, int count) {
        // No view means no request, so there is never a callback waiting for a view that is gone
        // when the call starts.
        if (getMvpView() != null) {
            checkViewAttached();
            // The page and count go to the model unchanged.
            model.getEvaluateList(page, count, new MyDisposableObserver<BaseRespBean<List<EvaluationListResBean>>>(getMvpView()) {
                @Override
                public void onNext(BaseRespBean<List<EvaluationListResBean>> response) {
                    super.onNext(response);
                    // The list is passed on exactly as getData returns it, so the view must cope
                    // with an empty list and with null.
                    getMvpView().getEvaluationListSuccess(response.getData());
                }
            });
        }
    }

    @Override
    public void getEvaluateItem(String orderNo) {
        if (getMvpView() != null) {
            checkViewAttached();
            // The observer is tied to the current view, so errors are handled by
            // MyDisposableObserver's base logic and not here.
            model.getEvaluateItem(orderNo, new MyDisposableObserver<BaseRespBean<EvaluationItemResBean>>(getMvpView()) {
                @Override
                public void onNext(BaseRespBean<EvaluationItemResBean> response) {
                    super.onNext(response);
                    // The item data goes to the view unchanged, in the same way as the list in
                    // getEvaluateList.
                    getMvpView().getEvaluateItemSuccess(response.getData());
                }
            });
        }
    }


}
