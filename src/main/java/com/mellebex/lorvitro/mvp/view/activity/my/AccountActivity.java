/*
 * Shows the user's account balance and gates the recharge, withdrawal and refund actions behind
 * real-name and pay-password checks. initData reads the task type and transaction number from the
 * intent extras. initDataMVP then asks the presenter for the balance and, for a recharge task,
 * starts the recharge at once. Results come back through the AccountContract.View callbacks, while
 * EventBus messages on the main thread bring payment results and balance refresh requests. The
 * recharge button stays disabled until a balance arrives, and each balance update is posted on the
 * bus with tag 15.
 */
package com.mellebex.lorvitro.mvp.view.activity.my;

import android.content.Loader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.common.utils.BuyingUtils;
import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.contract.AccountContract;
import com.mellebex.lorvitro.mvp.model.AccountModel;
import com.mellebex.lorvitro.mvp.presenter.AccountPresenter;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.ApplyRealNameActivity;
import com.mellebex.lorvitro.utils.AppUtils;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.payservice.enums.ProductType;
import com.mellebex.tsmservice.entity.request.core.AgreementList;
import com.mellebex.tsmservice.entity.request.pay.ProductModel;
import com.mellebex.tsmservice.entity.respond.account.AccoutRechargeData;
import com.mellebex.tsmservice.entity.respond.account.AcountBalanceData;
import com.mellebex.tsmservice.entity.respond.pay.CrbPayData;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountActivity extends CrbMvpBaseActivity<AccountContract.Presenter, AccountContract.View> implements AccountContract.View {

    /**
     * Intent extra keys read by initData: TASK_KEY holds the task type and TN_KEY the online
     * transaction number to recharge.
     */
    public static String TASK_KEY = "account_recharge_key";
    /**
     * When the task type extra equals this value, initDataMVP starts a recharge as the screen
     * loads; the default 0 from a missing extra starts none.
     */
    public static final int TASK_TYPE_RECHARGE = 1;
    public static String TN_KEY = "on_line_tn";

    @BindView(R.id.tv_account_balance)
    TextView mTvBalance;
    @BindView(R.id.sbtn_account_recharge)
    LinearLayout btnRecharge;

    /**
     * Transaction number of the current recharge, first taken from the intent and then replaced by
     * each successful payment event; accountRechargeFail opens the trade details for it.
     */
    private  String onLinetn;
    /**
     * Last known balance; accountRechargeSuccess adds the recharged amount to it instead of
     * querying again.
     */
    private long balance;
    private int taskType = 0;

    @Override
    public int setLayout() {
        return R.layout.activity_account;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so payment and refresh events reach
        // getEventMsg only while the activity is alive.
        EventBus.getDefault().register(this);
        // Stays disabled until getAccountBalanceSuccess runs, so the recharge flow cannot be
        // tapped before a balance has loaded.
        btnRecharge.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event is delivered while the activity tears
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMsg(EventMsg eventMsg) {
        // Tag 88 carries a CrbPayData result in the data and a status in the code; only a non-null
        // result whose SUCCESS value matches the code starts the recharge, and anything else shows
        // a payment-failed toast.
        if (eventMsg.getTag() == 88) {
            int resultCode = eventMsg.getCode();
            CrbPayData rechargeResult = (CrbPayData) eventMsg.getData();
            if (rechargeResult != null && rechargeResult.SUCCESS == resultCode) {
                LogUtils.d("====rechargeResult：" + rechargeResult.toString());
                // Kept so that accountRechargeFail can still open the trade details for this
                // transaction.
                onLinetn = rechargeResult.getOnLineTN();
                if (rechargeResult != null && resultCode == rechargeResult.SUCCESS) {
                    starAccountRecharge(rechargeResult.getOnLineTN());
                }
            } else {
                showShortToast("支付失败");
            }
        } else if (eventMsg.getTag() == 32){
            presenter.accountBalance();
        }
    }

    /**
     * Real-name reminder: confirming closes the dialog and opens ApplyRealNameActivity, and
     * cancelling just closes it.
     */
    private void showRealName() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, 3)
                .setTitleText("实名认证提醒")
                .setContentText("为了您的资金安全，需要实名认证才可以使用")
                .setConfirmText("立即实名")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        LorvitroAppSwithAppUtils.toActicvity(AccountActivity.this, null, ApplyRealNameActivity.class);
                    }
                }).setCancelText("取消").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
        sweetAlertDialog.show();
    }

    /**
     * Pay-password reminder: confirming passes the user's phone on to the pay-password setup
     * screen.
     */
    private void showSetPayPweDialog(final String phone) {
        SweetAlertDialog dialog = new SweetAlertDialog(this, 3)
                .setTitleText("设置支付密码").setContentText("您还未设置支付密码，请先设置。")
                .setConfirmText("设置").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        LorvitroAppSwithAppUtils.toSetPayPwd(AccountActivity.this,phone);
                    }
                }).setCancelText("取消").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
        dialog.show();
    }

    @Override
    public void initData() {
        // getInt falls back to 0 when TASK_KEY is absent, which initDataMVP treats as no task; the
        // launching intent is expected to carry an extras bundle.
        Bundle bundle = getIntent().getExtras();
        taskType = bundle.getInt(TASK_KEY);
        onLinetn = bundle.getString(TN_KEY);
    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getCenterTextView().setText(getResources().getString(R.string.app_account_name));
    }

    /**
     * Reads taskType and onLinetn, which initData must have filled. The balance is always
     * requested; a recharge starts only for TASK_TYPE_RECHARGE with a non-empty transaction
     * number, otherwise a parameter-error toast is shown.
     */
    @Override
    public void initDataMVP() {
        presenter.accountBalance();
        if (TASK_TYPE_RECHARGE == taskType) {
            if (TextUtils.isEmpty(onLinetn)) {
                showShortToast("参数错误");
            } else {
                starAccountRecharge(onLinetn);
            }
        }
    }

    @Override
    public void onClicked(View v, int viewId, String extra) {
        super.onClicked(v, viewId, extra);
    }

    @Override
    public void getAccountBalanceSuccess(AcountBalanceData acountBalanceData) {
        // Lifts the block set in initView once a balance is known.
        btnRecharge.setEnabled(true);
        this.balance = acountBalanceData.getAcountBalance();
        mTvBalance.setText("¥ " + AppUtils.parseAmount(acountBalanceData.getAcountBalance()));
        //通知我的页面更新
        EventMsg eventMsg = new EventMsg<>(15, 1, "账户充值成功");
        // The posted data is the raw balance value, before parseAmount formats it for display.
        eventMsg.setData(acountBalanceData.getAcountBalance());
        EventBus.getDefault().post(eventMsg);
    }

    @Override
    public void accountRechargeSuccess(AccoutRechargeData accoutRechargeData) {

        // Closes the loading dialog opened by starAccountRecharge.
        hideLoading();
        //充值成功
        LorvitroAppSwithAppUtils.toTradeDetails(accoutRechargeData.getOnLineTN());
        // The balance is updated locally: a stored balance of 1200 and a recharged amount of 500
        // give 1700, which getAccountBalanceSuccess then shows, stores and posts as if the
        // presenter had returned it.
        AcountBalanceData acountBalanceData = new AcountBalanceData();
        acountBalanceData.setAcountBalance(balance + accoutRechargeData.getAmount().intValue());
        getAccountBalanceSuccess(acountBalanceData);
    }

    @Override
    public void accountRechargeFail() {
        // Uses the stored onLinetn, since the failure callback receives no data.
        LorvitroAppSwithAppUtils.toTradeDetails(onLinetn);
    }

    /**
     * The authorization callbacks of the contract do nothing on this screen.
     */
    @Override
    public void checkAuthorizeHave() {

    }

    @Override
    public void confirmAuthorizeSuccess() {

    }

    @Override
    public void checkAuthorizeNoHave(String authorizeUrl, ArrayList<AgreementList> agreementLists) {
    }

    @Override
    public void checkAuthorizeFail(String msg) {

    }

    @Override
    public void confirmAuthorizeFail(String msg) {

    }

    @OnClick(R.id.sbtn_account_manage)
    public void repair() {
        //充值管理
        LorvitroAppSwithAppUtils.toActicvity(this, null, PayManageActivity.class);
    }

    /**
     * The three account actions share one gate. Without cached user data the app logs out for a
     * fresh login; real-name is checked before the pay password, so a user missing both sees only
     * the real-name dialog.
     */
    @OnClick(R.id.sbtn_repair_refund)
    public void repairRefund() {
        UserData userData = UserCacheData.getUserData();
        if (userData == null) {
            LorvitroAppSwithAppUtils.exitAppLoginAgain();
            return;
        }

        if (!userData.isRealName()) {
            showRealName();
        } else if (!userData.isSetPayPwd()) {
            showSetPayPweDialog(userData.getPhone());
        } else {
            LorvitroAppSwithAppUtils.toRepairRefund();
        }
    }

    /**
     * Same gate as repairRefund; only when it passes is the tracking point recorded and the
     * withdrawal screen opened.
     */
    @OnClick(R.id.sbtn_account_withdrawal)
    public void swithdrawal() {
        UserData userData = UserCacheData.getUserData();
        if (userData == null) {
            LorvitroAppSwithAppUtils.exitAppLoginAgain();
            return;
        }

        if (!userData.isRealName()) {
            showRealName();
        } else if (!userData.isSetPayPwd()) {
            showSetPayPweDialog(userData.getPhone());
        } else {
            //点击：提现行为上报-》个人中心页
            BuyingUtils.setBuriedPoint("MinePage_WalltCashwithdrawal");
            LorvitroAppSwithAppUtils.toWithdrawal();
        }
    }

    @OnClick(R.id.sbtn_account_recharge)
    public void recharge() {
        UserData userData = UserCacheData.getUserData();
        if (userData == null) {
            LorvitroAppSwithAppUtils.exitAppLoginAgain();
            return;
        }

        if (!userData.isRealName()) {
            showRealName();
        } else if (!userData.isSetPayPwd()) {
            showSetPayPweDialog(userData.getPhone());
        } else {
            //点击：充值行为上报-》个人中心页
            BuyingUtils.setBuriedPoint("MinePage_WalltRecharge");
            // Builds the product descriptor for an account recharge and hands it to the
            // amount-selection screen; the limits in the note are display text and this class does
            // not check amounts against them.
            ProductModel productModel = new ProductModel();
            productModel.setProductName(ProductType.ACCOUNT_RECHARGE.getName());
            productModel.setProductType(ProductType.ACCOUNT_RECHARGE.getType());
            productModel.setProductTitle(getResources().getString(R.string.app_account_name) + "充值");
            productModel.setProductNote("1、充值后账户余额不能大于1000元；\n"
                    + "2、当日累计充值金额不能大于2000元；\n"
                    + "3、帐户单笔充值不得超500。");

            LorvitroAppSwithAppUtils.toSelectAmount(AccountActivity.this, productModel);
        }
    }

    /**
     * Supplies the presenter through a PresenterLoader whose factory builds an AccountPresenter
     * over a new AccountModel.
     */
    @Override
    public Loader<AccountContract.Presenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoader<>(this, new PresenterFactory<AccountContract.Presenter>() {
            @Override
            public AccountContract.Presenter create() {
                return new AccountPresenter(new AccountModel());
            }
        });
    }

    /**
     * Shows the loading hint before asking the presenter to recharge the given transaction;
     * accountRechargeSuccess hides it again.
     */
    private void starAccountRecharge(String onLinetn) {
        showLoading(getResources().getString(R.string.app_dialog_common_hint));
        presenter.accountRecharge(onLinetn);
    }

}
