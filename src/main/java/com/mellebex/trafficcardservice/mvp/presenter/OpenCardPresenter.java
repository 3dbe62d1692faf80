/*
 * Backs the card opening screen with three steps. The applet info lookup and the ExcepOrder check
 * go through the model, while the issue condition check asks HuaweiPayUtil and maps its answer
 * onto the view. A successful condition check moves the view on with the traffic card id; each
 * failure picks a message or a dedicated view call.
 */
package com.mellebex.trafficcardservice.mvp.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.huweipay.HuaweiPayBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.common.utils.HuaweiPayUtil;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.trafficcardservice.mvp.contract.ApplySeCardContract;
import com.mellebex.tsmservice.entity.respond.core.AppletInfoData;
import com.mellebex.tsmservice.entity.respond.pay.ExcepOrderRespond;
import com.lorvitro.cache.LorvitroReaderCacheData;

public class OpenCardPresenter extends BasePresenter<ApplySeCardContract.OpenCardView> implements ApplySeCardContract.OpenCardPresenterApi {

    ApplySeCardContract.OpenCardModel model;

    public OpenCardPresenter(ApplySeCardContract.OpenCardModel model) {
        this.model = model;
    }

    @Override
    public void queryAppletInfo(String cardNo, String aid, String categoryCode, String seAid) {
        model.queryAppletInfo(cardNo, aid, categoryCode, seAid, new MyDisposableObserver(getMvpView()) {
            @Override
            public void onNext(Object o) {
                onAppletInfo((BaseRespBean<AppletInfoData>) o);
            }

            public void onAppletInfo(BaseRespBean<AppletInfoData> rsp) {
                super.onNext(rsp);
                // The applet info is forwarded without an isSuccess check, so onAppletInfoLoaded
                // also receives the data of a failed response.
                if (isViewAttached()) {
                    AppletInfoData data = rsp.getData();
                    getMvpView().onAppletInfoLoaded(data);
                }
            }
        });
    }

    @Override
    public void checkIssueConditions3(String trafficCardId) {
        HuaweiPayUtil.getInstance(new HuaweiPayUtil.CardStateLister() {

            @Override
            public void CardStatus(HuaweiPayBean<Object> object) {
                if (object != null) {
                    // On success, only the two result codes are logged and the view moves to the
                    // next step with the id given by the caller.
                    if (object.isSuccess()) {
                        LogUtils.d("checkIssueConditions:" + object.getResultCode());
                        LogUtils.d("checkIssueConditions:" + object.getResultCd());
                        getMvpView().onNextStep(trafficCardId);
                    } else {
                        //华为支付返回错误resultCd
                        if (object.getResultCd().equals("1015")) {
                            getMvpView().showError("当前设备开通的互联互通卡片数量已达上限，不支持再开通新的互联互通交通卡");
                        } else if (object.getResultCode().equals("10402")) {
                            LogUtils.d("华为钱包版本过低，不支持开通目标交通卡");
                            getMvpView().showHuaweiVersionTooLow();
                        } else {
                            getMvpView().showError("检查失败，无法开通" + object.getResultCode());
                        }
                    }
                } else
                    getMvpView().showError("");
            }

            @Override
            public void CardStatusFail() {

            }
        }).checkIssueConditions(LorvitroReaderCacheData.getIHwTransitOpenService());
    }

    @Override
    public void queryExcepOrder(String seId, String cardNo) {
        // The arguments reach the model as card number first and SE id second, the reverse of this
        // method's own order, and the task index is fixed at 1.
        model.queryExcepOrder(cardNo, seId, 1, new MyDisposableObserver(getMvpView()) {
            @Override
            public void onNext(Object o) {
                onExcepOrder((BaseRespBean<ExcepOrderRespond>) o);

            }

            public void onExcepOrder(BaseRespBean<ExcepOrderRespond> resp) {
                super.onNext(resp);
                if (isViewAttached()) {
                    getMvpView().onExcepOrderResult(resp.getData());
                }
            }
        });
    }
}
