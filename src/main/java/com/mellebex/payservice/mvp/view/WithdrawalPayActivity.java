/*
 * Runs a screen that withdraws the wallet balance to an Alipay account. On start it asks the
 * presenter whether an Alipay account is authorised, stores the rates and limits it returns, and
 * loads the balance. As the user types, the TextWatcher callbacks tidy the text and check it
 * against the daily limit and the balance. They then pick one of two rates by a threshold, and
 * calculateFee sets the fee and the amount to withdraw, which updateStateView shows in the tip
 * text and the submit button. Submitting opens a password dialog whose result becomes a
 * WithdrawReq for the presenter, and after success the balance re-query opens the withdrawal
 * details. Authorisation runs the Alipay AuthTask on a worker thread and hands the result to a
 * main-thread Handler, and all amounts are long values in the smallest currency unit, as the
 * 10-versus-0.1-yuan check in onClick shows.
 */
package com.mellebex.payservice.mvp.view;

import android.annotation.SuppressLint;
import android.content.Loader;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.common.utils.AppUtils;
import com.mellebex.common.utils.AuthResult;
import com.mellebex.common.utils.LorvitroAppSwithAppUtils;
import com.mellebex.common.utils.MD5Utils;
import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.superview.SuperButton;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.payservice.R;
import com.mellebex.payservice.mvp.contract.PayContract2;
import com.mellebex.payservice.mvp.model.PayModel2;
import com.mellebex.payservice.mvp.presenter.PayPresenterImpl2;
import com.mellebex.payservice.sppay.PasswordDialog;
import com.mellebex.payservice.sppay.PasswordInputListener;
import com.mellebex.tsmservice.entity.request.pay.WithdrawReq;
import com.mellebex.tsmservice.entity.respond.account.AcountBalanceData;
import com.mellebex.tsmservice.entity.respond.pay.CheckAliAuthData;
import com.mellebex.tsmservice.utils.TsmServiceAppSwitcher;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:支付宝提现功能
 */
public class WithdrawalPayActivity extends CrbMvpBaseActivity<PayContract2.PayPresenter, PayContract2.PayView> implements TextWatcher, View.OnClickListener, PayContract2.PayView {
    private LinearLayout aliAuthLayout;
    private TextView aliAccountText;
    private EditText amountEdit;
    private TextView tipText;
    private TextView allAmountText;
    private SuperButton submitButton;

    /**
     * Order string handed over by startAliAuth and read by authRunnable on its worker thread.
     */
    private String authInfo;
    private long feeAmount;  //服务费
    /**
     * Set by calculateFee, it can be lower than the typed amount when that amount plus the fee
     * exceeds the balance; the password dialog shows this value and onClick's minimum check reads
     * it.
     */
    private long withdrawAmount;  //实际提现金额
    private long balance; //可用余额
    private long fullAmount; //全部提现金额
    private TextView rateText;
    /**
     * Used when the typed amount is at or above thresholdAmount; below it otherRate applies.
     */
    private double rate;
    /**
     * dailyLimit and thresholdAmount stay zero until an authorised showAliAuthStatus; while
     * dailyLimit is zero, any positive input shows the daily-limit state.
     */
    private long dailyLimit;
    private long thresholdAmount;
    private double otherRate;
    /**
     * A new dialog is built for each submission, and its listener dismisses it before sending the
     * request.
     */
    private PasswordDialog payPasswordDialog;
    /**
     * Set by onWithdrawSuccess; while it is non-empty, showBalance(false) opens the withdrawal
     * details and closes this screen.
     */
    private String orderNo;

    /**
     * These must be final with constant initialisers so that updateStateView can use them as
     * switch case labels.
     */
    private final int stateOverBalance = 0;  //输入金额超过余额
    private final int stateNormal = 1;
    private final int stateEmptyBalance = 2;  //清空金额
    private final int stateOverDailyLimit = 3;  //超过当日限制
    /**
     * Compared with the authorisation flag from the server; aliPayType is sent along with the auth
     * code.
     */
    private final String authorizedFlag = "00";  //已授权
    private final String aliPayType = "01";  //支付宝提现
    /**
     * Set by afterTextChanged and read only by updateStateView to choose which rate percentage the
     * tip prints.
     */
    private boolean useOtherRate = false;

    /**
     * 支付宝授权后返回信息
     */
    @SuppressLint("HandlerLeak")
    private Handler authHandler = new Handler() {
        // The Handler is built with no Looper argument while the activity is constructed, so it
        // runs on the main thread and can show toasts and call the presenter; msg.obj is the
        // result map from authRunnable, and msg.what is not read.
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
            LogUtils.d("==authResult:" + authResult.toString());
            String resultStatus = authResult.getResultStatus();
            // resultStatus 为“9000”且result_code 为“200”则代表授权成功
            if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                presenter.submitAuthCode(authResult.getAuthCode(), aliPayType);
            } else {
                showShortToast("授权失败");
            }
        }
    };

    @Override
    public int setLayout() {
        return R.layout.activity_withdrawal_pay;
    }

    @Override
    public void initView() {
        aliAuthLayout = (LinearLayout) findViewById(R.id.ll_ali_auth);
        aliAccountText = (TextView) findViewById(R.id.tv_ali_auth_account);
        amountEdit = (EditText) findViewById(R.id.et_amount);
        tipText = (TextView) findViewById(R.id.tv_amount_tip);
        allAmountText = (TextView) findViewById(R.id.tv_all_amount);
        submitButton = (SuperButton) findViewById(R.id.sb_btn_submit);
        rateText = (TextView) findViewById(R.id.tv_rate_tip);

        submitButton.setOnClickListener(this);
        allAmountText.setOnClickListener(this);
        aliAuthLayout.setOnClickListener(this);
        // Submit stays disabled until updateStateView reaches the normal state.
        submitButton.setEnabled(false);
        amountEdit.addTextChangedListener(this);

        // Caps the amount at 10 characters on top of the decimal filter from AppUtils.
        amountEdit.setFilters(new InputFilter[]{AppUtils.setDecimal(), new InputFilter.LengthFilter(10)});
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {
    }

    @Override
    public void setTitle(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText("提现");
    }

    @Override
    public void initDataMVP() {
        // The progress dialog is hidden by showAliAuthStatus or showUnauthorized, whichever the
        // presenter calls back.
        showProgressDialog("请稍后...");
        presenter.checkAliAuth();
    }

    @Override
    public void showBalance(AcountBalanceData acountBalanceData, boolean tag) {
        // Stored first so that later afterTextChanged checks compare against the new balance.
        balance = acountBalanceData.getAcountBalance();

        // Posted on the default EventBus on every call, whatever the tag, with the new balance as
        // its data.
        EventMsg eventMsg = new EventMsg<>(32, 1, "提现成功");
        eventMsg.setData(acountBalanceData.getAcountBalance());
        EventBus.getDefault().post(eventMsg);

        // tag is true for the first load from showAliAuthStatus and false after a withdrawal
        // callback.
        if (tag) {
            AppUtils.parseAmount(balance);
            tipText.setText("钱包金额：" + AppUtils.parseAmount(balance) + "，");
        } else {
            // After a failed withdrawal with no earlier success, orderNo is still empty and the
            // screen stays open.
            if (!TextUtils.isEmpty(orderNo)) {
                TsmServiceAppSwitcher.toWithdrawalDetails(orderNo);
                finish();
            }
        }
    }

    @Override
    public void onPlaceholder() {

    }

    /**
     * 支付宝授权状态查询
     *
     * @param aliAuthData
     */

    @Override
    public void showAliAuthStatus(CheckAliAuthData aliAuthData) {
        hideLoading();
        // The balance is requested whether or not the account is authorised.
        presenter.queryBalance(true);
        if (aliAuthData.getAuthflag().equals(authorizedFlag)) {//已授权
            // parseDouble and parseLong throw if the server sends null or non-numeric text, so
            // every field here must be numeric.
            rate = Double.parseDouble(aliAuthData.getRate());
            dailyLimit = Long.parseLong(aliAuthData.getLimitAmount());
            thresholdAmount = Long.parseLong(aliAuthData.getThresholdAmount());
            otherRate = Double.parseDouble(aliAuthData.getOtherRate());

            String phoneNo = aliAuthData.getAliPhone();

            aliAccountText.setText(phoneNo);

            amountEdit.setEnabled(true);
            allAmountText.setEnabled(true);
            // Once authorised, the account row is disabled so authorisation cannot be started
            // again.
            aliAuthLayout.setEnabled(false);
        } else {  //没有授权
            // Only the rate is stored when unauthorised; the limits keep their earlier values, and
            // the amount field is disabled.
            rate = Double.parseDouble(aliAuthData.getRate());
            submitButton.setEnabled(false);
            allAmountText.setEnabled(false);
            amountEdit.setEnabled(false);

            aliAccountText.setText("未授权");
            aliAuthLayout.setOnClickListener(this);
        }
        // A rate string such as "0.006" is shown as 0.6 percent.
        rateText.setText("（收取" + Double.parseDouble(aliAuthData.getRate()) * 100 + "%服务费）");
    }

    @Override
    public void showUnauthorized() {
        hideLoading();
        submitButton.setEnabled(false);
        allAmountText.setEnabled(false);
        amountEdit.setEnabled(false);

        aliAccountText.setText("未授权");
        aliAuthLayout.setOnClickListener(this);
    }


    @Override
    public void onWithdrawSuccess(String orderno) {
        // Stored before queryBalance(false) so that the resulting showBalance call can open the
        // details for this order.
        orderNo = orderno;
        hideLoading();
        showLongToast("提现成功");
        presenter.queryBalance(false);
    }

    @Override
    public void onWithdrawFailed() {
        // Uses the same false tag as success, but orderNo is set only by a success, so no
        // navigation follows unless one happened earlier.
        presenter.queryBalance(false);

        hideLoading();
    }

    @Override
    public void startAliAuth(String authInfo) {
        this.authInfo = authInfo;
        // authV2 blocks until the Alipay flow ends, so it runs on a new thread rather than the
        // main thread.
        new Thread(authRunnable).start();
    }

    @Override
    public void onUserDataLoaded(UserData aUserData) {
        LogUtils.d("userData:" + aUserData.toString());
        // The real-name status is checked first, then the authorisation check is started again
        // with a progress dialog.
        checkRealNameStatus(aUserData.getIsCerNo());
        showProgressDialog("请稍后...");
        presenter.checkAliAuth();
    }


    @Override
    public void markRealNameVerified() {
        UserData userData = UserCacheData.getUserData();
        // "00" is stored as the status, and checkRealNameStatus shows a dialog only for "01" and
        // "02".
        userData.setIsCerNo("00");
        UserCacheData.putUserData(userData);
    }

    /**
     * 提交提现
     */
    public void submitWithdrawal() {
        if (UserCacheData.getUserData() == null) {
            LorvitroAppSwithAppUtils.exitAppLoginAgain();
        }
        // A zero balance stops here, before any password dialog.
        if (balance == 0) {
            showShortToast("您账户没有余额。");
        } else {
            AppUtils.hideInput(this);
            // The dialog shows withdrawAmount, which calculateFee may have reduced below the typed
            // amount.
            showPayPasswordDialog(withdrawAmount);
        }
    }

    /**
     * 弹出支付密码输入框
     *
     * @param amount
     */
    public void showPayPasswordDialog(long amount) {
        payPasswordDialog = new PasswordDialog(this);
        payPasswordDialog.setAmount("￥" + AppUtils.parseAmount(amount));
        payPasswordDialog.setFeeTip("额外扣除￥" + AppUtils.parseAmount(feeAmount) + "服务费");
        LogUtils.d("额外扣除￥：" + AppUtils.parseAmount(feeAmount) + "服务费￥" + AppUtils.parseAmount(amount));
        payPasswordDialog.setPasswordInputListener(new PasswordInputListener() {
            @Override
            public void onFinish(String payPassword) {
                // The request amount is read again from the text field and converted with
                // changeY2F, not taken from withdrawAmount; the fee is feeAmount as last computed.
                String amount = amountEdit.getText().toString();
                WithdrawReq withdrawReq = new WithdrawReq();
                withdrawReq.setAmount(AppUtils.changeY2F(amount));
                withdrawReq.setChannelId("100103");
                withdrawReq.setRateFee(feeAmount);
                // The password is hashed with MD5Utils before it goes into the request.
                withdrawReq.setPayPassWord(MD5Utils.encodeMd5(payPassword));
                showLoading("请稍后...");
                // The result comes back through onWithdrawSuccess or onWithdrawFailed, and both
                // hide the loading indicator.
                payPasswordDialog.dismiss();
                presenter.withdraw(withdrawReq);
            }

            @Override
            public void onInputError() {

            }
        });
        payPasswordDialog.showAtLocation(submitButton, Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void onClick(View v) {
        if (UserCacheData.getUserData() == null) {
            LorvitroAppSwithAppUtils.exitAppLoginAgain();
        }
        // This check runs before the switch, so with a zero balance every click, the account row
        // included, shows only this toast.
        if (balance == 0) {
            showShortToast("您账户没有余额。");
        } else {
            switch (v.getId()) {
                case R.id.ll_ali_auth:
                    presenter.getAliAuthInfo();
                    break;
                case R.id.sb_btn_submit:
                    // 10 units equals the 0.1 yuan named in the message.
                    if (withdrawAmount >= 10) {
                        submitWithdrawal();
                    } else {
                        showTipDialog("提现金额不得小于0.1元。", true);
                    }
                    break;
                case R.id.tv_all_amount:
                    // setText fires the TextWatcher, so the fee and the view state are worked out
                    // as if the balance had been typed.
                    fullAmount = balance;
                    amountEdit.setText(AppUtils.parseAmount(balance));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 支付宝授权线程
     */
    Runnable authRunnable = new Runnable() {
        @Override
        public void run() {
            // 构造AuthTask 对象
            AuthTask authTask = new AuthTask(WithdrawalPayActivity.this);
            // 调用授权接口，获取授权结果
            Map<String, String> result = authTask.authV2(authInfo, true);

            // Only obj carries data; the handler ignores what.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            authHandler.sendMessage(msg);
        }
    };

    @Override
    public Loader<PayContract2.PayPresenter> onCreateLoader(int s, Bundle bundle) {
        // The presenter comes from the loader's factory as a PayPresenterImpl2 over a new
        // PayModel2.
        return new PresenterLoader<>(this, new PresenterFactory() {
            @Override
            public Presenter create() {
                return new PayPresenterImpl2(new PayModel2());
            }
        });
    }


    /**
     * 计算提现金额和实际到账金额、服务费
     *
     * @param rate    服务费率
     * @param current 用户输入金额
     * @param balance 账户余额
     */
    public void calculateFee(double rate, long current, long balance) {
        // Truncated to whole units: a rate of 0.01 gives 100, the flat fee for amounts up to 10000
        // units.
        long rateAmount = (int) (rate * 10000);

        // Example with rate 0.01, current 3000 and balance 3050: the fee is 100, only 50 is left,
        // so withdrawAmount = 3000 - 100 + 50 = 2950, and 2950 plus the fee equals the balance.
        if (current <= 10000) {  //不超过100元
            feeAmount = rateAmount;
            LogUtils.d("提现：小于100元，进行四舍五入，取出费率--费率：" + rate + "服务费：" + feeAmount);
            updateStateView(stateNormal);
            long amount = balance - current;
            if (amount >= feeAmount) { //输入金额加服务费不超过余额
                withdrawAmount = current;
            } else {  //提现金额加服务费大于余额，可计算最大值
                withdrawAmount = (current - feeAmount) + amount;
            }
        } else if (current == balance) {  //提现金额等于余额
            // For a full-balance withdrawal the rate is taken off first: current 20000 at 0.01
            // gives 19800 before AppUtils.rounded, and the fee is then worked out from the rounded
            // value.
            long withdraAmount = (long) (current - current * rate);
            Long roundedAmount = AppUtils.rounded(withdraAmount);
            feeAmount = (long) (roundedAmount * rate);
            LogUtils.d("提现：大于100元，进行四舍五入，取出费率--费率：" + rate + "四舍五入前的提现金额" + withdraAmount + " 四舍五入后的提现金额：" + roundedAmount + " 服务费：" + feeAmount);
            withdrawAmount = withdraAmount - feeAmount;
            updateStateView(stateNormal);
        } else if (current < balance) {
            // The fee comes from the rounded amount, and withdrawAmount shrinks as in the
            // small-amount branch when the remaining balance cannot cover the fee.
            Long roundedAmount = AppUtils.rounded(current);
            feeAmount = (long) (roundedAmount * rate);
            LogUtils.d("提现：大于100元，进行四舍五入，取出费率--费率：" + rate + "四舍五入前的提现金额" + current + " 四舍五入后的提现金额：" + roundedAmount + " 服务费：" + feeAmount);
            updateStateView(stateNormal);
            long amount = balance - current;
            if (amount >= feeAmount) { //输入金额加服务费不超过余额
                withdrawAmount = current;
            } else {  //提现金额加服务费大于余额，可计算最大值
                withdrawAmount = (current - feeAmount) + amount;
            }
        }
    }


    /**
     * 改变控件状态
     */
    public void updateStateView(int state) {
        // Only the normal state enables submit; the over-balance and over-limit states turn the
        // tip red and hide the all-amount link.
        switch (state) {
            case stateOverBalance://超过余额
                tipText.setTextColor(Color.RED);
                tipText.setText("输入金额超过账户余额");
                allAmountText.setVisibility(View.GONE);
                submitButton.setEnabled(false);
                break;
            case stateNormal:
                tipText.setTextColor(Color.parseColor("#424242"));
                if (useOtherRate) {
                    // The percentage printed matches the rate that the same afterTextChanged call
                    // passed to calculateFee.
                    tipText.setText("额外扣除服务费" + AppUtils.parseAmount(feeAmount) + "元（费率" + otherRate * 100 + "%）");
                } else {
                    tipText.setText("额外扣除服务费" + AppUtils.parseAmount(feeAmount) + "元（费率" + rate * 100 + "%）");
                }
                allAmountText.setVisibility(View.GONE);
                submitButton.setEnabled(true);
                break;
            case stateEmptyBalance:  //没有输入
                tipText.setTextColor(Color.parseColor("#424242"));
                tipText.setText("钱包金额：" + AppUtils.parseAmount(balance) + "，");
                allAmountText.setVisibility(View.VISIBLE);
                submitButton.setEnabled(false);
                break;
            case stateOverDailyLimit:
                tipText.setTextColor(Color.RED);
                tipText.setText("单日提现金额不能超过" + AppUtils.parseAmount(dailyLimit) + "元");
                allAmountText.setVisibility(View.GONE);
                submitButton.setEnabled(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text brings back the balance tip; text starting with "." such as ".5" becomes
        // "0.5", and setText runs the watcher callbacks again with the new text, while
        // setSelection keeps the cursor at the end.
        if (TextUtils.isEmpty(s.toString())) {
            updateStateView(stateEmptyBalance);
        } else if (s.toString().contains(".")) {
            if (s.toString().substring(0, 1).equals(".")) {
                s = "0" + s;
                amountEdit.setText(s);
                amountEdit.setSelection(s.length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String amount = s.toString();
        if (!TextUtils.isEmpty(amount)) {
            // A leading zero not followed by "." is removed, so "05" becomes "5"; editing s runs
            // the watcher again, which then checks "5", while "0.5" is kept.
            if (s.length() > 1 && s.charAt(0) == '0' && s.charAt(1) != '.') {
                s.delete(0, 1);
            } else {
                // A lone "." becomes "0.".
                if (amount.equals(".")) {
                    s.insert(0, "0");
                } else {
                    if (!TextUtils.isEmpty(s)) {
                        Long inputValue = AppUtils.changeY2F(s.toString());

                        // The daily limit is checked before the balance, so an amount over both
                        // shows the limit message.
                        if (inputValue > dailyLimit) {
                            updateStateView(stateOverDailyLimit);
                        } else {
                            // An amount such as "0" that converts to zero resets withdrawAmount,
                            // so the minimum check in onClick rejects a submit.
                            if (inputValue == 0) {
                                withdrawAmount = 0;
                                updateStateView(stateEmptyBalance);
                            } else if (inputValue > balance) {
                                updateStateView(stateOverBalance);
                            } else {
                                // With a threshold of 10000, an input of 5000 uses otherRate,
                                // while 10000 or more uses rate.
                                if (inputValue < thresholdAmount) {
                                    useOtherRate = true;
                                    rateText.setText("（收取" + otherRate * 100 + "%服务费）");
                                    calculateFee(otherRate, inputValue, balance);
                                } else {
                                    useOtherRate = false;
                                    rateText.setText("（收取" + rate * 100 + "%服务费）");
                                    calculateFee(rate, inputValue, balance);
                                }
                            }
                        }
                    } else {
                        updateStateView(stateEmptyBalance);
                    }
                }
            }
        }
    }

    private void checkRealNameStatus(String realNameStatus) {
        // A null or empty status shows no dialog.
        if (!TextUtils.isEmpty(realNameStatus)) {
            if (realNameStatus.equals("01")) {  //未认证
                showTipDialog("该支付宝账号未进行实名认证，请到支付宝进行实名。", true);

            } else if (realNameStatus.equals("02")) {  //认证不一致
                // This uses the two-button form: cancel asks the presenter to cancel the override,
                // and confirm only closes the dialog.
                showTipDialog("该支付宝账号实名信息与交通联合实名信息不符，是否覆盖。", false);
            }
        }
    }


    /**
     * 提示弹框
     *
     * @param alert
     */
    private void showTipDialog(String alert, boolean singleButton) {
        // Both forms share the title, text and confirm label; singleButton only decides the cancel
        // button and the listeners.
        final SweetAlertDialog dialog = new SweetAlertDialog(this, 3).setTitleText("提示").setContentText(alert)
                .setConfirmText("确定");
        if (singleButton) {
            dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                }
            });
            dialog.show();
        } else {
            dialog.setCancelText("取消").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    presenter.cancelRealNameOverride();
                }
            }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
