/*
 * Drives a refund (withdrawal) screen. It loads the account balance through the presenter, lets
 * the user type an amount that is checked and converted to fen, works out a service fee and the
 * net amount, and after a payment password submits the refund. The presenter calls back into the
 * RefundView methods here. A successful refund stores the returned code and reloads the balance
 * with false, which opens the refund details and closes the screen. A second path fetches Alipay
 * auth info, runs the Alipay SDK on a worker thread and hands the result to a main-thread Handler
 * that submits the auth code.
 */
package com.mellebex.payservice.mvp.view;

import android.annotation.SuppressLint;
import android.content.Loader;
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
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.payservice.mvp.contract.RefundContract;
import com.mellebex.payservice.mvp.model.RefundModel;
import com.mellebex.payservice.mvp.presenter.RefundPresenterImpl;
import com.mellebex.payservice.sppay.OnPasswordInputListener;
import com.mellebex.payservice.sppay.PayPasswordPopupWindow;
import com.mellebex.tsmservice.entity.request.account.RefundReq;
import com.mellebex.tsmservice.entity.respond.account.AcountBalanceData;
import com.mellebex.tsmservice.entity.respond.pay.CheckAliAuthData;
import com.mellebex.tsmservice.utils.TsmServiceAppSwitcher;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RefundActivity extends CrbMvpBaseActivity<RefundContract.RefundPresenter,RefundContract.RefundView> implements TextWatcher, View.OnClickListener,RefundContract.RefundView{

    private EditText editTex;

    private TextView mNowAccountBalance,tv_password;

    private SuperButton buttonRefund,refundConfirm;

    /**
     * Rate chosen by afterTextChanged when the typed amount is at or above refundNoDrawFee.
     */
    private double serviceRate; //提现费率

    private long serviceFee;//服务费

    /**
     * Current balance in fen, set by showBalance; while it is zero, onClick only shows the
     * no-balance toast, even for the close button.
     */
    private long account;

    private long allRefundAmount;//点击全部提现时的金额

    /**
     * The four state codes 0 to 3 are the cases handled by updateSubmitState.
     */
    private final int Integer_1 = 0;//输入金额超过账户余额

    private final int Integer_2 = 1;//可以提交

    private final int Integer_3 = 2;//输入为空

    private final int Integer_4 = 3;//提交不可用

    /**
     * NO is written into the cached user's cert status by clearCertStatus.
     */
    private final String NO = "00";//没有实名认证

    private final String YES = "01";//已实名认证

    private PayPasswordPopupWindow payPwdPopWin;

    /**
     * Refund code from onRefundSuccess; showBalance only opens the details page when this is
     * non-empty, so a reload after onAuthFailed alone does not leave the screen.
     */
    private String input;

    @Override
    public int setLayout() {
        return R.layout.activity_refund;
    }

    @Override
    public void initView() {

        editTex = (EditText)findViewById(R.id.et_money);
        mNowAccountBalance = (TextView)findViewById(R.id.tv_now_account_balance);
        // The view kept in tv_password is looked up by the bt_all_refund id, so its clicks reach
        // the bt_all_refund case in onClick, which fills in the whole balance.
        tv_password = (TextView)findViewById(R.id.bt_all_refund);
        // refundConfirm holds the tv_end_refund view, which closes the screen, while buttonRefund
        // holds refund_confirm, which starts the refund.
        refundConfirm = (SuperButton)findViewById(R.id.tv_end_refund);
        buttonRefund = (SuperButton)this.findViewById(R.id.refund_confirm);

        buttonRefund.setOnClickListener(this);
        tv_password.setOnClickListener(this);
        refundConfirm.setOnClickListener(this);
        //默认提交按钮无效。
        buttonRefund.setEnabled(false);
        editTex.addTextChangedListener(this);

        // Combines the shared decimal filter from AppUtils with a hard cap of ten characters on
        // the amount field.
        editTex.setFilters(new InputFilter[]{AppUtils.setDecimal(), new InputFilter.LengthFilter(10)});

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {

    }

    @Override
    public void setTitle(CommonTitleBar mTitleBar) {
        mTitleBar.getCenterTextView().setText("退款");
    }

    @Override
    public void initDataMVP() {
        // Passing true makes showBalance only display the balance instead of leaving the screen.
        showProgressDialog("请稍后...");
        //获取账户余额
        presenter.loadAccountBalance(true);

    }

    @Override
    public void showBalance(AcountBalanceData acount, boolean isRefundAmount) {
        hideLoading();
        // Status 1 locks the amount field so no amount can be typed.
        if(acount.getWithdrawalStatus() == 1){
            editTex.setEnabled(false);
        }
        // 显示账户余额
        account = acount.getAcountBalance();
        // Every balance result is posted on the default EventBus as event 32 carrying the balance,
        // whether or not it followed a refund.
        EventMsg message = new EventMsg(32,1,"提现成功");
        message.setData(acount.getAcountBalance());
        EventBus.getDefault().post(message);
        if(isRefundAmount) {
            mNowAccountBalance.setText("¥"+AppUtils.parseAmount(account));
        }else {
            // With false the call follows a refund or a failed auth; only a stored refund code
            // leads to the details page and finish.
            if(!TextUtils.isEmpty(input)){
                TsmServiceAppSwitcher.toRefundDetails(input);
                finish();
            }
        }

    }
    @Override
    public void onEmptyResult() {

    }

    @Override
    public void onCheckAliAuth(CheckAliAuthData data) {

    }

    //onCreateLoader(int id, Bundle args)：实例化并且返回一个新的Loader。在这个方法里面，我们简单的通过创建PresenterLoader实例，并且把Context和PresenterFactory对象传递过去
    @Override
    public Loader<RefundContract.RefundPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoader<RefundContract.RefundPresenter>(this, new PresenterFactory() {
            @Override
            public Presenter create() {
                // Each call builds a fresh presenter over a new RefundModel.
                return new RefundPresenterImpl(new RefundModel());
            }
        });
    }

    @Override
    public void onRequestFailed() {
        // The amount field, the submit button and the full-amount view are disabled; the close
        // button stays active.
        hideLoading();
        buttonRefund.setEnabled(false);
        tv_password.setEnabled(false);
        editTex.setEnabled(false);
    }


    @Override
    public void onAuthInfoLoaded(String orderInfo) {
        //调用支付宝进行授权登录
        payV2 = orderInfo;

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        // authV2 blocks, so it runs off the main thread; payV2 is assigned before start, so the
        // worker sees it, and the result returns through mHandler.
        payThread.start();

    }

    /**
     * 支付宝授权信息
     */
    private String payV2;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
            String resultInfo = authResult.getResultStatus();
            LogUtils.d("==authResult:"+authResult.toString());
            // 判断resultStatus 为“9000”则代表授权成功，具体状态码代表含义可参考授权接口文档
            if (TextUtils.equals(resultInfo, "9000")) {
                //授权成功后提交授权码
                if (TextUtils.equals(authResult.getResultCode(), "200")) {
                    // Both status 9000 and result code 200 are needed before the auth code is
                    // sent; the second argument is the fixed string 01.
                    presenter.submitAuthCode(authResult.getAuthCode(),"01");
                } else {
                    showShortToast("授权失败");
                }
            } else {
                showShortToast("授权失败");
            }
        }
    };

    Runnable payRunnable = new Runnable() {

        @Override
        public void run() {
            AuthTask alipay = new AuthTask(RefundActivity.this);
            Map<String, String> result = alipay.authV2(payV2,true);
            Message msg = new Message();
            msg.what = 1;//SDK_AUTH_FLAG=1
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };

    @Override
    public void onAuthFailed() {
        // Reloads with false; unless a refund already succeeded, input is null, so showBalance
        // only posts the balance event and stays on the screen.
        presenter.loadAccountBalance(false);
        hideLoading();
    }

    @Override
    public void onUserDataLoaded(UserData userData) {
        LogUtils.d("userData:"+userData.toString());
        String isCerNo = userData.getIsCerNo();
        checkRealNameStatus(isCerNo); // 根据实名状态弹出提示
        //调用支付宝绑定接口
        showProgressDialog("请稍后...");
        // Binding starts right after the real-name dialog is shown, without waiting for the user
        // to answer it.
        presenter.bindAlipay();
    }

    @Override
    public void clearCertStatus() {
        // Precondition: a cached user must exist, since the result is used directly; it is written
        // back with cert status NO.
        UserData userData = UserCacheData.getUserData();
        userData.setIsCerNo(NO);
        UserCacheData.putUserData(userData);
    }

    @Override
    public void onRefundSuccess(String refundCode) {
        // The code is kept for showBalance, which the false reload below reaches once the new
        // balance arrives.
        input = refundCode;
        hideLoading();
        showLongToast("退款成功");
        presenter.loadAccountBalance(false);
    }

    public void onRefundClicked() {
        // With no cached user the app is sent back to login; the method still goes on to the
        // balance check.
        if (UserCacheData.getUserData() == null) {
            LorvitroAppSwithAppUtils.exitAppLoginAgain();
        }
        if (account == 0) {
            showShortToast("您账户没有余额。");
        } else {
            AppUtils.hideInput(RefundActivity.this);
            // withdrawalAmount comes from calculateServiceFee and is only shown in the popup; the
            // request itself uses the field text.
            showPasswordDialog(withdrawalAmount);
        }
    }

    /**
     * 显示支付密码弹框
     *
     * @param getNum 输入支付密码到账金额
     */
    public void showPasswordDialog(long getNum) {
        payPwdPopWin = new PayPasswordPopupWindow(this);
        payPwdPopWin.setAmount("¥" + AppUtils.parseAmount(getNum));
        LogUtils.d("额外扣除¥："+ AppUtils.parseAmount(serviceFee)+"服务费¥"+AppUtils.parseAmount(getNum));
        payPwdPopWin.setOnInputListener(new OnPasswordInputListener() {
            @Override
            public void com_input(String pwd) {
                LogUtils.d("支付密码已输入");
                // The request amount is the typed text converted by changeY2F, not getNum, so the
                // typed amount is sent rather than the net one.
                String refundAmount = editTex.getText().toString();//获取到输入转账金额字符串
                RefundReq refundReq = new RefundReq();
                refundReq.setRefundAmount(AppUtils.changeY2F(refundAmount));
                // Only the MD5 digest of the password is put into the request.
                refundReq.setPayPwd(MD5Utils.encodeMd5(pwd));
                showLoading("请稍后...");
                payPwdPopWin.dismiss();
                presenter.requestRefund(refundReq);
            }

            @Override
            public void com_nothings() {
            }
        });
        // Anchored to buttonRefund's window at the bottom of the screen.
        payPwdPopWin.showAtLocation(buttonRefund, Gravity.BOTTOM, 0, 0);
    }



    @Override
    public void onClick(View v) {

        if (UserCacheData.getUserData() == null) {
            LorvitroAppSwithAppUtils.exitAppLoginAgain();
        }
        if (account == 0) {
            showShortToast("您账户没有余额。");
        } else {
            // Runs only when a balance exists.
            switch (v.getId()) {
                case R.id.tv_password:
                    presenter.requestAuthInfo();
                    break;
                // Compared in fen: 10 equals the 0.1 yuan minimum, and the net withdrawalAmount is
                // tested, not the typed amount.
                case R.id.refund_confirm:
                    // 操作点击“提现”的点击事件
                    //提现金额不得小于0.1元
                    if (withdrawalAmount >= 10) {
                        onRefundClicked();
                    } else {
                        showConfirmDialog("提现金额不得小于0.1元。", true);
                    }
                    break;
                case R.id.bt_all_refund://全部提现
                    // allRefundAmount records the full balance; setting the text fires the
                    // watchers, so the fee is recomputed for that amount.
                    allRefundAmount = account;
                    editTex.setText(AppUtils.parseAmount(account));
                    break;
                case R.id.tv_end_refund:
                    finish();
                    break;
            }
        }

    }

    /**
     * 计算手续费
     *
     * @param rate          传递几费率
     * @param drawAmount    传递输入的金额
     * @param accountAmount 传递账户余额
     */
    public void calculateServiceFee(double rate, long drawAmount, long accountAmount) {

        // Rate scaled by 10000; for example 0.006 gives 60 fen, the flat fee for amounts up to 100
        // yuan (10000 fen).
        int numberOfRate = (int) (10000 * rate);//手续费计算基数
        if (drawAmount <= 10000) {//小于等于100元时，服务费 = rate * 10000
            serviceFee = numberOfRate;//服务费=费率*手续费计算基数
            LogUtils.d("提现：小于100元，进行四舍五入，取出费率--" +
                    "费率：" + rate + "服务费：" + serviceFee);
            //1、输入到账金额，显示服务费，到账金额为输入金额，服务费不变
            updateSubmitState(Integer_2);

            // Example with rate 0.006: typing 5000 fen with a 20000 balance gives fee 60, and 5060
            // fits, so the net is 5000.
            if (drawAmount + serviceFee <= accountAmount)  //如果提现金额与手续费之和不超过余额
            {
                withdrawalAmount = drawAmount;//提现金额 = 输入的金额
            } else
            {
                // Example: 5000 typed with a 5030 balance: 5060 exceeds it, add is 30, and the net
                // is 30 + 4940 = 4970; this branch always works out to balance minus fee.
                long add = accountAmount - drawAmount;
                withdrawalAmount = add + (drawAmount - serviceFee);// 提现金额= 账户余额-输入值   + （输入值 - 手续费）
            }

        } else if (drawAmount == accountAmount) {
            // Withdrawing the whole balance above 100 yuan takes the fee from the amount: 20000 at
            // 0.006 gives cut (long)(20000 - 120) = 19880; the fee is the rounded cut times the
            // rate, truncated, and the net is cut minus that fee.
            long cut = (long) (drawAmount - drawAmount * rate);
            Long rounded = AppUtils.rounded(cut);
            serviceFee = (long) (rounded * rate);
            LogUtils.d("提现：大于100元，进行四舍五入，取出费率--" +
                    "费率：" + rate + "四舍五入前的提现金额" + cut + " 四舍五入后的提现金额：" + rounded + " 服务费：" + serviceFee);
            withdrawalAmount = cut - serviceFee;
            updateSubmitState(Integer_2);
        } else if (drawAmount < accountAmount) {
            // Below the balance, the fee is the rounded amount times the rate, truncated to fen,
            // then the same fits-or-not split as the small-amount branch.
            Long rounded = AppUtils.rounded(drawAmount);
            serviceFee = (long) (rounded * rate);
            LogUtils.d("提现：大于100元，进行四舍五入，取出费率--" +
                    "费率：" + rate + "四舍五入前的提现金额" + drawAmount + " 四舍五入后的提现金额：" + rounded + " 服务费：" + serviceFee);
            updateSubmitState(Integer_2);

            if (drawAmount + serviceFee <= accountAmount)  //如果提现金额与手续费之和不超过余额
            {
                withdrawalAmount = drawAmount;//提现金额 = 输入的金额
            } else
            {
                long add = accountAmount - drawAmount;
                withdrawalAmount = add + (drawAmount - serviceFee);// 提现金额= 账户余额-输入值   + （输入值 - 手续费）
            }

        }

    }

    /**
     * 根据输入情况更新页面状态
     *
     * @param tag 输入状态
     */
    public void updateSubmitState(int tag) {
        // 根据输入情况，更新“提现”按钮的状态
        switch (tag) {
            case Integer_1://输入高于账户余额的金额时
                showShortToast("输入金额超过账户余额");
                buttonRefund.setEnabled(false);
                break;
            case Integer_2://可以提交
                buttonRefund.setEnabled(true);
                break;
            case Integer_3://没有值时
                // Empty input restores the balance text and shows the full-amount view again.
                mNowAccountBalance.setText("¥" + AppUtils.parseAmount(account));
                tv_password.setVisibility(View.VISIBLE);
                buttonRefund.setEnabled(false);
                break;
            case Integer_4://提交不可用
                buttonRefund.setEnabled(false);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 金额低于refundNoDrawFee时使用的费率
     */
    private double refundDrawFee;

    /**
     * 使用refundDrawFee费率的金额上限
     */
    private long refundNoDrawFee;

    /**
     * 实际到账金额
     */
    private long withdrawalAmount;

    //监听数值输入
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 操作当输入框中数值改变时候的动作
        if (TextUtils.isEmpty(s.toString())) {//没有输入任何值时
            updateSubmitState(Integer_3);
        }// 如果第一个是字符"."，我们在其前面补一个"0"
        else if (s.toString().contains(".")) {
            String str = s.toString();
            // setText re-runs this watcher with the prefixed text, which no longer starts with a
            // dot, so it stops after one pass; the cursor moves to the end.
            if (str.substring(0, 1).equals(".")) {
                CharSequence afShow = "0" + s;
                editTex.setText(afShow);
                editTex.setSelection(afShow.length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String modityFlag = s.toString();
        if (!TextUtils.isEmpty(modityFlag)) {
            // 如果第一个数字为0，第二个不为点，就不允许输入
            if (s.length() > 1 && s.charAt(0) == '0' && s.charAt(1) != '.') {
                // Deleting from the Editable re-enters afterTextChanged with the shorter text, so
                // 05 becomes 5 and 005 takes two passes.
                s.delete(0, 1);
            } else if (modityFlag.equals(".")) {
                // 控制第一个不能输入小数点
                s.insert(0, "0");
            } else if(!TextUtils.isEmpty(s)) {
                // Converted to fen; the balance check and the rate choice below all compare in
                // fen.
                Long money = AppUtils.changeY2F(s.toString());
                // Zero clears the net amount, so the 10-fen minimum in onClick fails.
                if (money == 0) {
                    withdrawalAmount = 0;
                    updateSubmitState(Integer_3);
                } else if (money > account) {
                    updateSubmitState(Integer_1);
                } else if (money < refundNoDrawFee) {
                    useFullAccount = true;
                    calculateServiceFee(refundDrawFee, money, account);//计算手续费
                } else {
                    useFullAccount = false;
                    calculateServiceFee(serviceRate, money, account);//计算手续费
                }
            }else {
                updateSubmitState(Integer_3);
            }
        }
    }

    /**
     * Set by afterTextChanged: true when the refundDrawFee rate was used for the last amount.
     */
    private boolean useFullAccount = false;

    /**
     * 根据用户实名认证情况弹出提示
     * @param isCerNo  用户实名认证情况
     */
    private void checkRealNameStatus(String isCerNo) {
        // Only 01 and 02 produce a dialog; null, empty or other values show nothing.
        if (!TextUtils.isEmpty(isCerNo)) {
            if (isCerNo.equals("01")) {
                showConfirmDialog("该支付宝账号未进行实名认证，请到支付宝进行实名。", true);
            } else if (isCerNo.equals("02")) {
                showConfirmDialog("该支付宝账号实名信息与交通联合实名信息不符，是否覆盖。", false);
            }
        }
    }


    /**
     * isClose true gives a single confirm button that dismisses; false adds a cancel button that
     * also calls cancelCertOverride on the presenter, while confirm only dismisses.
     */
    private void showConfirmDialog(String message, boolean isClose) {
        SweetAlertDialog alertDialog = new SweetAlertDialog(this, 3)
                .setTitleText("提示")
                .setContentText(message)
                .setConfirmText("确定");
        if (isClose) {
            alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                }
            });
            alertDialog.show();
        } else {
            alertDialog.setCancelText("取消")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            presenter.cancelCertOverride();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    })
                    .show();

        }

    }



}
