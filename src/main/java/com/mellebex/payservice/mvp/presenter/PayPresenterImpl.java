/*
 * Drives the recharge payment screen. Each PayContract call is forwarded to the model with an
 * observer that, once the response arrives on the main thread, updates PayView only while the view
 * is still attached. Rate results are normalized before display, and order creation hands the
 * order data to the view. Password payment and payment-status checks share one observer factory,
 * so both report through onTradeResult.
 */
package com.mellebex.payservice.mvp.presenter;

import android.text.TextUtils;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.payservice.mvp.contract.PayContract;
import com.mellebex.tsmservice.entity.request.pay.ProductModel;
import com.mellebex.tsmservice.entity.respond.account.UrbanUserRateData;
import com.mellebex.tsmservice.entity.respond.pay.CrbPayData;
import com.mellebex.tsmservice.entity.respond.pay.RechargeOnLineOrderData;

/**
 * 充值支付：费率、下单、密码支付和支付结果查询，结果交给 PayView
 */
public class PayPresenterImpl extends BasePresenter<PayContract.PayView> implements PayContract.OrderPresenter {

    /**
     * Set once in the constructor, and every request goes through it.
     */
    PayContract.PayModelApi model;

    public PayPresenterImpl(PayContract.PayModelApi model) {
        this.model = model;
    }

    @Override
    public void queryRate(String productId, int productType, String regionId, String regionName) {
        model.queryRate(productId, productType, regionId, regionName, new MyDisposableObserver<BaseRespBean<UrbanUserRateData>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<UrbanUserRateData> rsp) {
                super.onNext(rsp);
                if (isViewAttached()) {
                    UrbanUserRateData data = rsp.getData();
                    // A null or empty party becomes an empty string and each rate string is parsed
                    // to a double. For example, party null, top-up "0.5" and open-card "" give
                    // applyRates("", 0.5, 0.0).
                    getMvpView().applyRates(TextUtils.isEmpty(data.getParty()) ? "" : data.getParty(),
                            parseRate(data.getTopUpRate()), parseRate(data.getOpenCardRate()));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isViewAttached()) {
                    // Only the error's message is shown, and Throwable.getMessage may return null.
                    getMvpView().onInfo(e.getMessage());
                }
            }
        });
    }

    /**
     * Null or empty yields 0. Any other text must be a valid double, or Double.parseDouble throws
     * NumberFormatException; for example, "1.25" gives 1.25.
     */
    private static double parseRate(String rate) {
        return TextUtils.isEmpty(rate) ? 0 : Double.parseDouble(rate);
    }

    @Override
    public void createOrder(int fundsChannel, ProductModel product) {
        model.createOrder(fundsChannel, product, new MyDisposableObserver<BaseRespBean<RechargeOnLineOrderData>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<RechargeOnLineOrderData> rsp) {
                super.onNext(rsp);
                if (isViewAttached()) {
                    getMvpView().onOrderCreated(rsp.getData());
                }
            }
        });
    }

    @Override
    public void payWithPassword(String onLineTN, String payPassword) {
        model.payWithPassword(onLineTN, payPassword, tradeObserver());
    }

    @Override
    public void checkPayResult(String onLineTN) {
        model.checkPayResult(onLineTN, tradeObserver());
    }

    /**
     * Builds a new observer for each request, since a DisposableObserver can be subscribed only
     * once.
     */
    private MyDisposableObserver<BaseRespBean<CrbPayData>> tradeObserver() {
        return new MyDisposableObserver<BaseRespBean<CrbPayData>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<CrbPayData> rsp) {
                super.onNext(rsp);
                if (isViewAttached()) {
                    getMvpView().onTradeResult(rsp.getData());
                }
            }
        };
    }
}
