/*
 * Shows the user's profile, balance and menu rows on a personal page, and sends each row tap to an
 * activity, a web page or a login prompt. showUserInfo reads the cached UserData, fills the header
 * views and sets isLogin, which most tap handlers check before they navigate. A balance can arrive
 * through an EventBus event that carries the amount, or from a presenter query that runs when the
 * page becomes visible or after a payment event reports success. The order row first asks the
 * presenter about authorization. Once it is held or granted, the row opens a web page whose query
 * holds encrypted user details.
 */
package com.mellebex.lorvitro.mvp.view.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.cache.CarUrlCacheData;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.common.utils.BuyingUtils;
import com.mellebex.commonui.app.CrbBaseMvpFragment;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoaderV4;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.contract.AccountContract;
import com.mellebex.lorvitro.mvp.model.AccountModel;
import com.mellebex.lorvitro.mvp.presenter.AccountPresenter;
import com.mellebex.lorvitro.mvp.view.activity.my.AboutActivity;
import com.mellebex.lorvitro.mvp.view.activity.my.AccountActivity;
import com.mellebex.lorvitro.mvp.view.activity.my.SettingActivity;
import com.mellebex.lorvitro.mvp.view.activity.my.UpdateMyInfoActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.ApplyRealNameActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.MyRealNameInfoActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.WebViewActivity;
import com.mellebex.lorvitro.utils.AESUtil;
import com.mellebex.lorvitro.utils.AppUtils;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.lorvitro.utils.GlideImageLoader;
import com.mellebex.lorvitro.widget.BottomDialog;
import com.mellebex.lorvitro.widget.CircleImageView;
import com.mellebex.tsmservice.entity.request.core.AgreementList;
import com.mellebex.tsmservice.entity.respond.account.AccoutRechargeData;
import com.mellebex.tsmservice.entity.respond.account.AcountBalanceData;
import com.mellebex.tsmservice.entity.respond.pay.CrbPayData;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的----个人信息，账户余额，实名认证状态
 */

public class MyFragment extends CrbBaseMvpFragment<AccountContract.Presenter, AccountContract.View>
        implements CommonTitleBar.OnTitleBarListener, AccountContract.View{

    @BindView(R.id.civ_user_head_portrait)
    CircleImageView mPortrait;//用户头像
    @BindView(R.id.stv_my_trading)
    LinearLayout mTrading;//交易记录
    @BindView(R.id.stv_my_card_manage)
    LinearLayout mCardManage;//设备管理
    @BindView(R.id.tv_my_phone_num)
    TextView mPhoneNum;//电话
    @BindView(R.id.tv_nick_name)
    TextView mNikeName;//昵称
    @BindView(R.id.ll_my_account)
    LinearLayout llmAccount;//我的账号
    @BindView(R.id.stv_my_help)
    LinearLayout mHelp;//帮助
    @BindView(R.id.stv_my_about)
    LinearLayout mAbuout;//关于
    @BindView(R.id.stv_my_account)
    TextView mAccount;//我的账户
    @BindView(R.id.tv_update_my_info)
    TextView mUpdateMyInfo;//更新我的信息按钮
    @BindView(R.id.ll_phone_view)
    LinearLayout mPhoneView;//未登陆隐藏
    @BindView(R.id.stv_my_msg)
    LinearLayout mMsg;//消息

    /**
     * A snapshot that only showUserInfo refreshes; clickRealState and the order row read it, while
     * other methods read the cache again.
     */
    private UserData userData;
    /**
     * Changes only inside showUserInfo, so after a login it stays stale until an event or initView
     * calls that method.
     */
    private boolean isLogin = false;//记录当前登陆状态
    /**
     * The same value goes to checkAuthorize and to confirmAuthorize, so the check and the later
     * grant refer to one authorization.
     */
    private final String authorizeBizType = "01";//授权类型

    @Override
    public int setLayout() {
        return R.layout.fragment_my;
    }

    @Override
    public void initView() {
        // The guard skips a second register call, which EventBus rejects, if initView runs again
        // on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showUserInfo();
    }

    @Override
    public void initData() {

    }


    @Override
    public void setTitle(CommonTitleBar titleBar) {
        titleBar.getLeftTextView().setVisibility(View.GONE);
        TextView rightTitle = titleBar.getRightTextView();
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_setting);
        // The settings icon becomes the left drawable of the right title text, so that title shows
        // an icon whose taps reach onClicked.
        rightTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        titleBar.getCenterTextView().setText("我的");
    }

    @Override
    public void onClicked(View v, int action, String extra) {
        super.onClicked(v, action, extra);

        // Only action 3 is handled here; any other action stops after the super call.
        switch (action) {
            case 3://右侧文字：设置
                LorvitroAppSwithAppUtils.toActicvity(getActivity(), null, SettingActivity.class);
                break;
        }
    }

    /**
     * With no cached user it only shows a toast; otherwise isRealName chooses between the
     * real-name info screen and the application screen.
     */
    public void clickRealState() {
        if (userData != null) {
            if (userData.isRealName()) {
                LorvitroAppSwithAppUtils.toActicvity(getActivity(), null, MyRealNameInfoActivity.class);
            } else {
                LorvitroAppSwithAppUtils.toActicvity(getActivity(), null, ApplyRealNameActivity.class);
            }
        } else {
            this.showShortToast("没有登录");
        }
    }

    @OnClick({R.id.tv_update_my_info})
    public void myInfoClick() {
        if (isLogin) {
            LorvitroAppSwithAppUtils.toActicvity(getActivity(), null, UpdateMyInfoActivity.class);
        } else {
            LorvitroAppSwithAppUtils.alertLogin(getActivity());
        }
    }

    /*点击我的账户*/
    @OnClick({R.id.ll_my_account})
    public void myAccountClick() {
        if (isLogin) {
            BuyingUtils.setBuriedPoint("MinePage_TapTMTPSWallt");
            LorvitroAppSwithAppUtils.toActicvity(getActivity(), null, AccountActivity.class);
        } else {
            LorvitroAppSwithAppUtils.alertLogin(getActivity());
        }
    }

    /**
     * One handler serves four rows and tells them apart by view id; the login check runs first, so
     * a logged-out user only sees the prompt.
     */
    @OnClick({R.id.stv_my_card_manage, R.id.stv_my_trading, R.id.stv_my_msg, R.id.stv_my_order})
    public void needLoginBusinessItem(LinearLayout superTextView) {
        if (!isLogin) {
            LorvitroAppSwithAppUtils.alertLogin(getActivity());
            return;
        }
        switch (superTextView.getId()) {
            case R.id.stv_my_card_manage:
                BuyingUtils.setBuriedPoint("MinePage_Device_Manage");
                LorvitroAppSwithAppUtils.toBleManage(1);
                break;
            case R.id.stv_my_msg:
                LorvitroAppSwithAppUtils.toMsg("","");
                break;
            case R.id.stv_my_order:
                // The stored userData is checked again on top of isLogin. The loading dialog shown
                // here is hidden by each of the presenter's authorization callbacks.
                if (userData != null && userData.isLogin()) {
                    showLoadingBack("加载中...");
                    presenter.checkAuthorize(authorizeBizType);
                } else {
                    LorvitroAppSwithAppUtils.alertLogin(getActivity());
                }
                break;
            case R.id.stv_my_trading:
                BuyingUtils.setBuriedPoint("MinePage_TrageRecore");
                LorvitroAppSwithAppUtils.toTrade();
                break;
        }
    }

    /**
     * Reads the user from the cache again instead of the field, builds a query from user id, phone
     * and real-name flag, encrypts it with AESUtil.sKey, URL-encodes the result and opens it in
     * WebViewActivity.
     */
    private void toCarOrder(String url) {
        UserData userData = UserCacheData.getUserData();
        if (userData == null || !userData.isLogin()) {
            LorvitroAppSwithAppUtils.alertLogin(getActivity());
            return;
        }
        String msg = "";
        if (!userData.isRealName()) {
            msg = "userID=" + userData.getUserId() + "&phone=" + userData.getPhone() + "&isRealname=1";//未实名
        } else {
            msg = "userID=" + userData.getUserId() + "&phone=" + userData.getPhone() + "&isRealname=0";//已经实名
        }
        //aes加密
        String msn2 = null;
        try {
            msn2 = AESUtil.Encrypt(msg, AESUtil.sKey);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        LogUtils.e("加密前：" + msg);
        LogUtils.e("加密后：" + msn2);
        // The encoded text goes into the msg query parameter; for a base B the page opened is
        // B/#/order?msg=ENCODED plus the requestor parameter.
        msn2 = URLEncoder.encode(msn2);
        LogUtils.e("加密encode后：" + msn2);
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("type", "壹行天下");
        intent.putExtra("url", url + "?msg=" + msn2 + "&requestor=Jinka");
        startActivity(intent);
    }

    /**
     * These rows need no login, so this handler has no isLogin check.
     */
    @OnClick({R.id.stv_my_help, R.id.stv_my_about, R.id.stv_my_intelligent_service})
    public void NoLoginBusiness(LinearLayout superTextView) {
        switch (superTextView.getId()) {
            case R.id.stv_my_about:
                LorvitroAppSwithAppUtils.toActicvity(getActivity(), null, AboutActivity.class);
                break;
            case R.id.stv_my_help:
                BuyingUtils.setBuriedPoint("MinePage_HelpInfaormation");
                LorvitroAppSwithAppUtils.toApp(1, null, "https://pay.transit.example:16040/dist/#/myhelp");
                break;
            case R.id.stv_my_intelligent_service:
                LorvitroAppSwithAppUtils.toCustomerService(getActivity());
                break;
        }
    }


    /**
     * Runs on the main thread because it updates views. Tags 2 and 3 both re-read the cache
     * through showUserInfo, and any other unlisted tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(EventMsg eventMsg) {
        switch (eventMsg.getTag()) {
            case 2:
                this.showUserInfo();
                break;
            case 3:
                this.showUserInfo();
                break;
            case 15://账户余额更新
                // The payload must be a boxed Long; the cast unboxes it, and any other type throws
                // ClassCastException.
                long balance = (long) eventMsg.getData();
                AcountBalanceData acountBalanceData = new AcountBalanceData();
                acountBalanceData.setAcountBalance(balance);
                this.getAccountBalanceSuccess(acountBalanceData);
                break;
            case 88:
            case 89:
                int resultCode = eventMsg.getCode();
                CrbPayData crbPayData = (CrbPayData) eventMsg.getData();
                // A null payload skips the query, and so does any result code other than
                // CrbPayData.SUCCESS.
                if (crbPayData != null && crbPayData.SUCCESS == resultCode) {//支付成功后查询账户余额
                    presenter.accountBalance();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // ViewPager may call this before the fragment is attached, so a null activity ends it
        // early. The presenter can also still be null.
        if (getActivity() == null) {
            return;
        }
        if (isVisibleToUser) {
            if (presenter != null) {
                UserData userData = UserCacheData.getUserData();
                // Each time the page becomes visible with a logged-in cached user, the balance is
                // queried again.
                if (userData != null && userData.isLogin()) {
                    presenter.accountBalance();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in every case, matching the register done in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * When logged out, only the nickname and the phone row change; the portrait and balance keep
     * whatever they showed before.
     */
    private void showUserInfo() {
        userData = UserCacheData.getUserData();
        if (userData != null && userData.isLogin()) {
            isLogin = true;
            mPhoneView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(userData.getNickName())) {
                mNikeName.setText("未设置昵称");
            } else {
                mNikeName.setText(userData.getNickName());
            }
            mPhoneNum.setText(userData.getPhone());
            if (!TextUtils.isEmpty(userData.getHeadPic())) {
                GlideImageLoader.loadCircleBase64Image(getContext(), userData.getHeadPic(), mPortrait);
            }
            // A negative balance leaves the balance text unchanged.
            if (userData.getBalance() >= 0) {
                mAccount.setText("¥ " + AppUtils.parseAmount(userData.getBalance()));
            }
        } else {
            isLogin = false;
            mNikeName.setText("未登录");
            mPhoneView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_my_phone_num})
    public void clickUserInfo() {
        // A tap does nothing when logged in.
        if (!isLogin) {
            LorvitroAppSwithAppUtils.alertLogin(getActivity());
        }
    }

    @Override
    public Loader<AccountContract.Presenter> onCreateLoader(int id, Bundle args) {
        // Each presenter this loader gets from the factory is an AccountPresenter built on a new
        // AccountModel.
        return new PresenterLoaderV4<>(getActivity(), new PresenterFactory() {
            @Override
            public Presenter create() {
                return new AccountPresenter(new AccountModel());
            }
        });
    }

    @Override
    public void initDataMVP() {
    }

    @Override
    public void getAccountBalanceSuccess(AcountBalanceData acountBalanceData) {
        // The new amount is stored in the cached UserData before it is shown, so later
        // showUserInfo calls display it too. With no cached user, nothing changes.
        UserData userData = UserCacheData.getUserData();
        if (userData != null) {
            userData.setBalance(acountBalanceData.getAcountBalance());
            UserCacheData.putUserData(userData);
            mAccount.setText("¥ " + AppUtils.parseAmount(userData.getBalance()));
        }
    }

    @Override
    public void accountRechargeSuccess(AccoutRechargeData accoutRechargeData) {

    }

    @Override
    public void accountRechargeFail() {

    }

    @Override
    public void checkAuthorizeHave() {
        hideLoading();
        // With no cached car URL, the loading dialog closes and no page opens.
        String url = CarUrlCacheData.getCarUrl();
        if (!TextUtils.isEmpty(url)) {
            this.toCarOrder(url + "/#/order");
        }
    }

    @Override
    public void confirmAuthorizeSuccess() {
        hideLoading();
        // Granting authorization ends the same way as finding it already held: it opens the order
        // page under the cached car URL.
        String url = CarUrlCacheData.getCarUrl();
        if (!TextUtils.isEmpty(url)) {
            this.toCarOrder(url + "/#/order");
        }
    }

    @Override
    public void checkAuthorizeNoHave(String imgUrl, ArrayList<AgreementList> agreementLists) {
        hideLoading();
        // The dialog's confirm callback starts confirmAuthorize with the same biz type, which ends
        // in confirmAuthorizeSuccess or confirmAuthorizeFail. Cancel does nothing.
        BottomDialog.getInitialization().showBottomCarDialog(getActivity(), R.mipmap.home_function_icon_ticket, imgUrl, agreementLists, new BottomDialog.WarrantLinsten() {
            @Override
            public void setwarrant() {
                showLoadingBack("加载中...");
                presenter.confirmAuthorize(authorizeBizType);
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void checkAuthorizeFail(String msg) {
        // Both failure callbacks hide the loading dialog and show the presenter's message as a
        // toast.
        hideLoading();
        this.showShortToast(msg);
    }

    @Override
    public void confirmAuthorizeFail(String msg) {
        hideLoading();
        this.showShortToast(msg);
    }
}
