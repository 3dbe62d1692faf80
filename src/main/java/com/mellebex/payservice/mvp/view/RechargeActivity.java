/*
 * Runs a top-up order screen: it reads a ProductModel from the launching intent, shows its
 * optional product id and note, takes the amount the user picks and checks it against the card
 * balance before pricing the order. For open-card, card-recharge and open-and-recharge products
 * (the open-card kinds only with device type 5) it asks the presenter for rates, and applyRates
 * adds the resulting fees to the order amount. Every other product goes straight to
 * selectPaymentChannel, as does the end of applyRates. onTradeResult ends the flow, either posting
 * a success event on the EventBus and finishing or showing a toast. All steps share the product
 * field, so initData must have loaded it before the other methods read it.
 */
package com.mellebex.payservice.mvp.view;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.payservice.R;
import com.mellebex.payservice.enums.ProductType;
import com.mellebex.payservice.mvp.contract.PayContract;
import com.mellebex.payservice.mvp.view.base.CrbBaseMvpFragmentPayActivity;
import com.mellebex.tsmservice.entity.request.pay.ProductModel;
import com.mellebex.tsmservice.entity.respond.pay.CrbPayData;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 描述：充值
 * <p>
 */
public class RechargeActivity extends CrbBaseMvpFragmentPayActivity implements PayContract.PayView {
    public static int DEFAULT_MODE = 1;
    public static int ALT_MODE = 2;
    LinearLayout noteLayout;
    LinearLayout productIdLayout;
    TextView noteView;
    TextView productIdView;

    /**
     * Taken from the product in initData, and set again by registerKeyboardListener when the
     * product id is non-empty; cardBalance feeds the upper limit check in updatePayButton.
     */
    public String productId;
    public long cardBalance;

    /**
     * -1 means no amount chosen yet; updatePayButton rejects any value of 0 or less.
     */
    private int selectedAmount = -1;
    private ProductModel product;
    private String title = "充值";

    @Override
    public int setLayout() {
        return R.layout.applet_bc_payment_key_recharge_order;
    }

    @Override
    public void initView() {
        super.initView();
        noteLayout = (LinearLayout) findViewById(R.id.ll_recharge_note);//备注信息
        productIdLayout = (LinearLayout) findViewById(R.id.ll_product_id);//产品ID信息
        noteView = (TextView) findViewById(R.id.tv_product_note);//传递的备注信息
        productIdView = (TextView) findViewById(R.id.tv_product_Id);//传递的产品ID信息

        registerKeyboardListener();
    }

    @Override
    protected boolean isFromMinePage() {
        // Needs product to be non-null: it is true only for account top-up products.
        return ProductType.ACCOUNT_RECHARGE.getType() == product.getProductType();
    }

    @Override
    public void initData() {
        // A missing product leaves the pay button disabled and shows a toast; otherwise the
        // default title "充值" is kept unless the product supplies a non-empty title.
        product = (ProductModel) getIntent().getExtras().getSerializable("pay_commodity_info");
        if (product == null) {
            payButton.setEnabled(false);
            showShortToast("参数有误,请退出重试");
        } else {
            String pt = product.getProductTitle();
            if (!TextUtils.isEmpty(pt)) {
                title = pt;
            }
            cardBalance = product.getCardBalance();
            productId = product.getProductId();
        }
    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getCenterTextView().setText(title);
    }

    public void registerKeyboardListener() {
        // Each optional row is hidden when its value is empty, so the screen only shows the id and
        // note that were actually passed in.
        String paramProductId = product.getProductId();
        if (TextUtils.isEmpty(paramProductId)) {
            productIdLayout.setVisibility(View.GONE);
        } else {
            productId = paramProductId;
            productIdView.setText(paramProductId);
            productIdLayout.setVisibility(View.VISIBLE);
        }

        String paramProductNote = product.getProductNote();
        if (TextUtils.isEmpty(paramProductNote)) {
            noteLayout.setVisibility(View.GONE);
        } else {
            noteLayout.setVisibility(View.VISIBLE);
            noteView.setText(product.getProductNote());
        }
    }

    @Override
    public void submitRechargeOrder(int amount) {
        // Only records the choice; validation and pricing wait until updatePayButton, so that must
        // be called afterwards.
        selectedAmount = amount;
    }

    @Override
    public void updatePayButton() {
        if (selectedAmount <= 0) {
            showShortToast("请选择充值金额");
        } else if ((selectedAmount + cardBalance) > 100000) {
            showShortToast("充值后的总金额不能大于1000元");
        } else {
            // Both the order amount and the card top-up amount start as the chosen amount;
            // applyRates may later add fees to the order amount only.
            product.setProductAmount(selectedAmount);
            product.setTopUpAmount(selectedAmount);//充值到卡的金额
            LogUtils.d("productModel:" + product.toString());
            int ptype = product.getProductType();//充值订单的产品类型
            int paramDeviceType = product.getDeviceType();//设备类型

            Log.e("tag=", "productType=" + ptype);
            // Open-card products with any other device type skip the rate query and fall through
            // to selectPaymentChannel without fees.
            if (ptype == ProductType.OPEN_CARD.getType() && paramDeviceType == 5) {//开通
                presenter.queryRate(product.getProductId(), product.getProductType(), product.getRegionId(), product.getRegionName());
            } else if (ptype == ProductType.CARD_RECHARGE.getType()) {//充值
                // Card recharge queries rates for any device type and passes empty region values.
                presenter.queryRate(product.getProductId(), product.getProductType(), "", "");
            } else if (ptype == ProductType.OPEN_CARD_AND_RECHARGE.getType() && paramDeviceType == 5) {//开通并充值
                presenter.queryRate(product.getProductId(), product.getProductType(), product.getRegionId(), product.getRegionName());
            } else {
                selectPaymentChannel(product);
            }
        }
    }

    @Override
    public void applyRates(String seModel, double topUpRate, double openCardRate) {
        int productType = product.getProductType();
        int deviceType = product.getDeviceType();
        Integer paramOpenCardAmount = product.getOpenCardAmount();
        long paramTopUpAmount = product.getTopUpAmount();
        // Both rates are stored on the product whatever seModel is, but the fee amounts and order
        // total change only when seModel is "01".
        product.setOpenCardRate(openCardRate);
        product.setTopUpRate(topUpRate);
        int productAmount;
        int rateAmount;
        if (seModel.equals("01")) {
            if (productType == ProductType.OPEN_CARD.getType() && deviceType == 5) {//开通
                // intValue truncates the fee toward zero. An open-card amount of 2000 at rate
                // 0.006 gives 12.0, so 12 is added to the order amount.
                rateAmount = new Double(paramOpenCardAmount * openCardRate).intValue();
                productAmount = product.getProductAmount() + rateAmount;
                product.setProductAmount(productAmount);//订单总金额
                product.setOpenCardRateAmount(rateAmount);//开卡手续费
                product.setRate(openCardRate);
                product.setRateAmount(rateAmount);
                setAmount(productAmount);
            } else if (productType == ProductType.CARD_RECHARGE.getType()) {//充值
                rateAmount = new Double(paramTopUpAmount * topUpRate).intValue();
                productAmount = product.getProductAmount() + rateAmount;
                product.setProductAmount(productAmount);//订单总金额
                product.setTopUpRateAmount(rateAmount);//充值手续费
                product.setRate(topUpRate);
                product.setRateAmount(rateAmount);

                setAmount(productAmount);
            } else if (productType == ProductType.OPEN_CARD_AND_RECHARGE.getType() && deviceType == 5) {//开通并充值
                // Each fee is truncated separately before the two are added. With a product amount
                // of 7000, open-card 2000 at 0.006 (fee 12) and top-up 5000 at 0.006 (fee 30), the
                // total becomes 7042 and rateAmount becomes 42.
                int openCardRateAmount = new Double(paramOpenCardAmount * openCardRate).intValue();
                int amount_tmp = product.getProductAmount() + openCardRateAmount;
                product.setOpenCardRateAmount(openCardRateAmount);//开卡手续费
                int topUpRateAmount = new Double(paramTopUpAmount * topUpRate).intValue();
                amount_tmp = amount_tmp + topUpRateAmount;
                product.setProductAmount(amount_tmp);//订单总金额
                product.setTopUpRateAmount(topUpRateAmount);//充值手续费
                // When both rates are non-zero, openCardRate wins because it is set last; when
                // both are zero, the rate field is left unchanged.
                if (topUpRate != 0) {
                    product.setRate(topUpRate);
                }
                if (openCardRate != 0) {
                    product.setRate(openCardRate);
                }

                rateAmount = openCardRateAmount + topUpRateAmount;
                product.setRateAmount(rateAmount);
                setAmount(amount_tmp);
            }
        }
        // Reached for every seModel and product type, so a payment channel is always chosen after
        // rates arrive.
        selectPaymentChannel(product);
    }

    @Override
    public void initDataMVP() {

    }

    @Override
    public void onInfo(String msg) {

    }

    @Override
    public void onTradeResult(CrbPayData crbPayResult) {
        hideLoading();
        Log.e("tag==", "数据" + crbPayResult.toString());
        // 0 is success, 1 still processing and 2 failure; any other status does nothing and leaves
        // the screen open.
        switch (crbPayResult.getTradingStatus()) {
            case 0://支付成功
                Intent intent = new Intent();
                intent.putExtra("recharge_result", crbPayResult);
                LogUtils.d("====支付成功");
                String paramSeModel = product.getSeModel();
                EventMsg myEvent = new EventMsg(88, CrbPayData.SUCCESS, "支付成功");
                // Success is posted with event code 88, or 89 when the product's seModel is "10".
                if (!TextUtils.isEmpty(paramSeModel) && "10".equals(paramSeModel)) {
                    myEvent = new EventMsg(89, CrbPayData.SUCCESS, "支付成功");
                }
                myEvent.setData(crbPayResult);
                EventBus.getDefault().post(myEvent);
                // The event is posted before finish, so listeners receive the result even though
                // this screen closes.
                finish();
                break;
            case 1:
                showShortToast("还在支付中，请稍后再试");
                break;
            case 2:
                showShortToast("支付失败");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
