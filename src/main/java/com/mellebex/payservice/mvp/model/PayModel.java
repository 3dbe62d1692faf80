/*
 * Sends the recharge flow's server requests: the user's rate lookup, online order creation,
 * payment with a trading password and payment-status queries, plus the wallet balance inherited
 * from AlipayAccountModel. Each method builds its request body, obtains PayServiceApi through
 * payApi() and subscribes the caller's observer, with execution on the io thread and delivery on
 * the main thread. payWithPassword and checkPayResult both take an onLineTN and answer with
 * CrbPayData.
 */
package com.mellebex.payservice.mvp.model;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.payservice.mvp.contract.PayContract;
import com.mellebex.tsmservice.api.PayServiceApi;
import com.mellebex.tsmservice.entity.request.pay.CrbPay;
import com.mellebex.tsmservice.entity.request.pay.ProductModel;
import com.mellebex.tsmservice.entity.request.pay.QueryPayStatus;
import com.mellebex.tsmservice.entity.request.pay.RechargeOnLineOrder;
import com.mellebex.tsmservice.entity.request.pay.UrbanUserRateReq;
import com.mellebex.tsmservice.entity.respond.account.AcountBalanceData;
import com.mellebex.tsmservice.entity.respond.account.UrbanUserRateData;
import com.mellebex.tsmservice.entity.respond.pay.CrbPayData;
import com.mellebex.tsmservice.entity.respond.pay.RechargeOnLineOrderData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 充值下单与支付的服务端请求
 */
public class PayModel extends AlipayAccountModel implements PayContract.PayModelApi {

    /**
     * Creates a fresh service proxy through the RetrofitServiceManager singleton on every call; no
     * instance is cached in this class.
     */
    private PayServiceApi payApi() {
        return RetrofitServiceManager.getInstance().create(PayServiceApi.class);
    }

    @Override
    public void queryRate(String productId, int productType, String regionId, String regionName, DisposableObserver<BaseRespBean<UrbanUserRateData>> observer) {
        // The productId argument is sent as the request's card number.
        UrbanUserRateReq req = new UrbanUserRateReq();
        req.setCardNo(productId);
        req.setProductType(productType);
        req.setRegionId(regionId);
        req.setRegionName(regionName);
        payApi().getUrbanUserRate(req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void createOrder(int fundsChannel, ProductModel product, DisposableObserver<BaseRespBean<RechargeOnLineOrderData>> observer) {
        // product must not be null, because its seitsmCode is read to fill the order's top-level
        // field, and the full product is also sent as the order data.
        RechargeOnLineOrder order = new RechargeOnLineOrder();
        order.setData(product);
        order.setFundsChannel(fundsChannel);
        order.setSeitsmCode(product.getSeitsmCode());
        payApi().rechargeOnLineOrder(order).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void payWithPassword(String onLineTN, String payPassword, DisposableObserver<BaseRespBean<CrbPayData>> observer) {
        CrbPay crbPay = new CrbPay();
        crbPay.setOnLineTN(onLineTN);
        crbPay.setTradingPassword(payPassword);
        payApi().crbPay(crbPay).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void checkPayResult(String onLineTN, DisposableObserver<BaseRespBean<CrbPayData>> observer) {
        QueryPayStatus query = new QueryPayStatus();
        query.setOnlineTN(onLineTN);
        payApi().queryPayStatus(query).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Not one of the overridden contract methods; it delegates to the shared balance helper.
     */
    public void queryAccountBalance(DisposableObserver<BaseRespBean<AcountBalanceData>> observer) {
        balance(observer);
    }
}
