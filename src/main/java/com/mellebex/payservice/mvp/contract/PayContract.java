/*
 * Defines the view, presenter and model contracts for a recharge payment: fetching rates, creating
 * an order, paying with a password and checking the result. Each presenter method has a model
 * method of the same name and arguments that reports a BaseRespBean to a DisposableObserver, and
 * the view methods receive the matching results.
 */
package com.mellebex.payservice.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.tsmservice.entity.request.pay.ProductModel;
import com.mellebex.tsmservice.entity.respond.account.UrbanUserRateData;
import com.mellebex.tsmservice.entity.respond.pay.CrbPayData;
import com.mellebex.tsmservice.entity.respond.pay.RechargeOnLineOrderData;

import io.reactivex.observers.DisposableObserver;

/**
 * 充值下单与支付：费率、下单、密码支付、支付结果查询
 */
public interface PayContract {

    interface PayView extends MvpView {
        //下单成功，按支付渠道支付
        void onOrderCreated(RechargeOnLineOrderData rechargeOnLineOrderData);

        //费率：rateType 为 "01" 时收取手续费
        void applyRates(String rateType, double topUpRate, double openCardRate);

        //费率获取失败
        void onInfo(String msg);

        //支付结果：tradingStatus 0 成功，1 支付中，2 失败
        void onTradeResult(CrbPayData crbPayResult);
    }

    interface OrderPresenter extends Presenter<PayView> {
        /**
         * The rate lookup takes the product, its type code and the region by both id and name.
         */
        void queryRate(String productId, int productType, String regionId, String regionName);

        /**
         * fundsChannel selects the payment channel the order will be paid through.
         */
        void createOrder(int fundsChannel, ProductModel product);

        void payWithPassword(String onLineTN, String payPassword);

        void checkPayResult(String onLineTN);
    }

    /**
     * Every call answers through the observer passed in rather than a return value.
     */
    interface PayModelApi extends IModel {
        void queryRate(String productId, int productType, String regionId, String regionName, DisposableObserver<BaseRespBean<UrbanUserRateData>> observer);

        void createOrder(int fundsChannel, ProductModel product, DisposableObserver<BaseRespBean<RechargeOnLineOrderData>> observer);

        void payWithPassword(String onLineTN, String payPassword, DisposableObserver<BaseRespBean<CrbPayData>> observer);

        void checkPayResult(String onLineTN, DisposableObserver<BaseRespBean<CrbPayData>> observer);
    }
}
