/*
 * Shows an "all apps" screen made of four four-column grids, each fed by its own list of
 * ImportantBean entries built in initView. The activity is the item-click listener for every grid.
 * onItemClick routes on the clicked entry's display name to an activity, a deep-link intent or a
 * web page, and most routes first need a cached, logged-in user, otherwise showing the login
 * prompt. The ticket entry runs through the presenter: checkAuthorize answers with
 * checkAuthorizeHave, which opens the booking page, or with checkAuthorizeNoHave, whose dialog can
 * call confirmAuthorize. Each callback that ends a request hides the loading indicator.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.Manifest;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mellebex.common.cache.CarUrlCacheData;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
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
import com.mellebex.lorvitro.mvp.view.activity.LorvitroQRCodeActivity;
import com.mellebex.lorvitro.mvp.view.adapter.ImportantAllAdapter;
import com.mellebex.lorvitro.mvp.view.adapter.QrCodeListAdapter;
import com.mellebex.lorvitro.utils.AESUtil;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.lorvitro.widget.BottomDialog;
import com.mellebex.tsmservice.entity.request.core.AgreementList;
import com.mellebex.tsmservice.entity.respond.account.AccoutRechargeData;
import com.mellebex.tsmservice.entity.respond.account.AcountBalanceData;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.ImportantBean;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 全部分类
 */
public class AllAppListActivity extends CrbMvpBaseActivity<AccountContract.Presenter, AccountContract.View> implements BaseQuickAdapter.OnItemClickListener, AccountContract.View {

    /**
     * Each RecyclerView shows one of the four bean lists below, paired in initView.
     */
    @BindView(R.id.rv_by_car_list)
    RecyclerView byCarRecyclerView;
    @BindView(R.id.rv_card_service_list)
    RecyclerView cardServiceRecyclerView;
    @BindView(R.id.rv_city_list)
    RecyclerView cityRecyclerView;
    @BindView(R.id.rv_control_list)
    RecyclerView controlRecyclerView;

    /**
     * One list per grid; initView fills them, and onItemClick reads entries back through the
     * adapter they were given to.
     */
    List<ImportantBean> byCarBeans;
    List<ImportantBean> cardServiceBeans;
    List<ImportantBean> cityBeans;
    List<ImportantBean> controlBeans;
    /**
     * Request code sent with the camera permission request from the epidemic-registration entry.
     */
    private final static int REQUEST_PERMISSION_CAMERA = 1;
    private QrCodeListAdapter adapter;
    /**
     * These display names double as the case labels in onItemClick, so editing a text changes
     * which entry a route matches. They stay usable as case labels only because each is a final
     * String initialised with a constant.
     */
    private final String QR_CODE = "二维码乘车";
    private final String MOBILE_BUS_CARD = "手机公交卡";
    private final String SIM_BUS_CARD = "SIM交通卡";
    private final String CARD_RECHARGE = "卡片充值";
    private final String CARD_AMOUNT_RECHARGE = "余额查询";
    private final String CARD_BAD_RECHARGE = "坏卡维修";
    private final String CONNECTING_CITIES = "业务覆盖城市";
    private final String BUS_INQUIRY = "公交查询";
    private final String NETWORK_INQUIRY = "网点查询";
    private final String EPIDEMIC_REGISTRATION = "疫情登记";
    private final String HEAD_CARD = "手环公交卡";
    private final String BLE_CARD = "蓝牙充值";
    private final String HOME_FUNCTION_ICON_TICKET = "汽车票";
    private final String EPIDEMIC_YIWAIBAOXIAN = "意外保险";

    /**
     * Business-type code sent to both checkAuthorize and confirmAuthorize, so the check and the
     * grant refer to the same business.
     */
    private final String authorizeBizType = "01";  //汽车票

    @Override
    public int setLayout() {
        return R.layout.activity_all_app_list;
    }

    @Override
    public void initView() {

        // Fresh lists on each initView, so entries are never added twice to an old list.
        byCarBeans = new ArrayList<>();
        cardServiceBeans = new ArrayList<>();
        cityBeans = new ArrayList<>();
        controlBeans = new ArrayList<>();

        // setImportantList appends, so the order of these calls is the order of the icons in each
        // grid.
        setImportantList(QR_CODE, R.mipmap.home_function_icon_code, "", byCarBeans, 0);
        String mobilePhoneModels = Build.BRAND;
        LogUtils.e("当前手机型号" + mobilePhoneModels);
        // Build.BRAND is compared against four exact spellings. Only those add the mobile bus card
        // entry; any other brand or casing leaves it out.
        if (mobilePhoneModels.equals("HUAWEI") || mobilePhoneModels.equals("HONOR") || mobilePhoneModels.equals("huawei") || mobilePhoneModels.equals("honor")) {
            setImportantList(MOBILE_BUS_CARD, R.mipmap.home_function_icon_bus, "", byCarBeans, 0);
        }
        setImportantList(HEAD_CARD, R.mipmap.home_function_icon_bracelet, "", byCarBeans, 0);
        setImportantList(SIM_BUS_CARD, R.mipmap.home_function_icon_sim, "", byCarBeans, 0);

        setImportantList(CARD_RECHARGE, R.mipmap.home_function_icon_recharge, "", cardServiceBeans, 0);
        setImportantList(CARD_AMOUNT_RECHARGE, R.mipmap.home_function_icon_balance, "", cardServiceBeans, 0);
        setImportantList(BLE_CARD, R.mipmap.home_function_icon_blue, "", cardServiceBeans, 0);


        // City entries are created with appType 1; every other entry here uses 0.
        setImportantList(CONNECTING_CITIES, R.mipmap.home_function_icon_city, "", cityBeans, 1);
        setImportantList(BUS_INQUIRY, R.mipmap.home_function_icon_line, "", cityBeans, 1);
        setImportantList(HOME_FUNCTION_ICON_TICKET, R.mipmap.home_function_icon_ticket, "", cityBeans, 1);


        setImportantList(EPIDEMIC_REGISTRATION, R.mipmap.home_function_icon_epidemic, "", controlBeans, 0);
        // This entry goes into byCarBeans, so it shows in the first grid after the SIM entry, not
        // in the control grid.
        setImportantList(EPIDEMIC_YIWAIBAOXIAN, R.mipmap.home_function_icon_insurance, "", byCarBeans, 0);


        // Four columns per grid. For example, a device with a matching brand gets five entries in
        // byCarBeans (QR code, mobile card, bracelet, SIM, insurance), which lay out as a row of 4
        // and a row of 1.
        byCarRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        ImportantAllAdapter importantBycarAdapter = new ImportantAllAdapter(R.layout.home_all_item, byCarBeans);
        byCarRecyclerView.setAdapter(importantBycarAdapter);

        cardServiceRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        ImportantAllAdapter cardServiceAdapter = new ImportantAllAdapter(R.layout.home_all_item, cardServiceBeans);
        cardServiceRecyclerView.setAdapter(cardServiceAdapter);


        cityRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        ImportantAllAdapter cityAdapter = new ImportantAllAdapter(R.layout.home_all_item, cityBeans);
        cityRecyclerView.setAdapter(cityAdapter);


        controlRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        ImportantAllAdapter controllAdapter = new ImportantAllAdapter(R.layout.home_all_item, controlBeans);
        controlRecyclerView.setAdapter(controllAdapter);


        // One listener serves all four adapters. onItemClick reads from the adapter it is handed,
        // so the same position in different grids resolves to that grid's own entry.
        importantBycarAdapter.setOnItemClickListener(this);
        cardServiceAdapter.setOnItemClickListener(this);
        cityAdapter.setOnItemClickListener(this);
        controllAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getCenterTextView().setText("全部应用");
    }

    @Override
    public void initDataMVP() {
    }

    /**
     * Also hides the loading indicator, so a spinner shown before a presenter call does not stay
     * up after an error.
     */
    @Override
    public void showError(int code, String msg) {
        super.showError(code, msg);
        hideLoading();
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // The loader's factory builds the AccountPresenter over a new AccountModel. The inherited
        // presenter field used in onItemClick and the dialog callback refers to it.
        return new PresenterLoader<>(this, new PresenterFactory() {
            @Override
            public Presenter create() {
                return new AccountPresenter(new AccountModel());
            }
        });
    }


    /**
     * Wraps one entry in a new bean and appends it to the given list. All calls in initView pass
     * an empty appUrl.
     */
    public void setImportantList(String appName, int iconImage, String appUrl, List<ImportantBean> list, int appType) {
        ImportantBean importantBycar = new ImportantBean();
        importantBycar.setAppName(appName);
        importantBycar.setAppUrl(appUrl);
        importantBycar.setIconImage(iconImage);
        importantBycar.setAppType(appType);
        list.add(importantBycar);
    }


    private void setRecyclerViewNoScrollVer(RecyclerView recyclerView) {
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(manager);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The entry comes from the clicked adapter's own data, which is one of the four lists.
        ImportantBean importantBean = (ImportantBean) adapter.getData().get(position);
        // Read once per click; null, or a user who is not logged in, sends the gated cases to the
        // login prompt.
        UserData userData = UserCacheData.getUserData();

        // Matching is on the exact display text; an entry whose name has no case does nothing.
        switch (importantBean.getAppName()) {
            case QR_CODE:
                if (userData != null && userData.isLogin()) {
                    LorvitroAppSwithAppUtils.toActicvity(this, null, LorvitroQRCodeActivity.class);//二维码乘车
                } else {
                    LorvitroAppSwithAppUtils.alertLogin(this);
                }
                break;
            case MOBILE_BUS_CARD:
                if (userData != null && userData.isLogin()) {
                    LorvitroAppSwithAppUtils.toCardListAll(this);
                } else {
                    LorvitroAppSwithAppUtils.alertLogin(this);
                }
                break;
            case HEAD_CARD:
                if (userData != null && userData.isLogin()) {
                    // Starts a deep-link intent instead of a named activity, so it needs an
                    // installed component that handles this scheme and path. Without one,
                    // startActivity throws ActivityNotFoundException.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("crb://lorvitro/ble/device/manage"));
                    startActivity(intent);
                } else {
                    LorvitroAppSwithAppUtils.alertLogin(this);
                }
                break;
            case BLE_CARD:
                if (userData != null && userData.isLogin()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("crb://lorvitro/ble/read/card"));
                    startActivity(intent);
                } else {
                    LorvitroAppSwithAppUtils.alertLogin(this);
                }
                break;
            case SIM_BUS_CARD:
                // These three card entries call their helpers without checking login here.
                LorvitroAppSwithAppUtils.nfcSimCard(this);//NFC-SIM读卡
                break;
            case CARD_RECHARGE:
                LorvitroAppSwithAppUtils.nfcNoTransactionNew(this);//无交易信息
                break;
            case CARD_AMOUNT_RECHARGE:
                LorvitroAppSwithAppUtils.nfcYuTransaction();
                break;
            case CARD_BAD_RECHARGE:
                if (userData != null && userData.isLogin()) {
                    if (userData.isRealName()) {
                        if (userData.isSetPayPwd()) {
                            LorvitroAppSwithAppUtils.toRepairRefund();//坏卡维修
                        } else {
                            showSetPayPweDialog(userData.getPhone());
                        }
                    } else {
                        showRealName();
                    }
                } else {
                    LorvitroAppSwithAppUtils.alertLogin(this);
                }
                break;
            // Web-page entries pass a fixed address to toApp and need no login in this method.
            case CONNECTING_CITIES:
                LorvitroAppSwithAppUtils.toApp(1,null,"https://pay.t-union.com:16040/dist/#/citylist");
                break;
            case BUS_INQUIRY:
                LorvitroAppSwithAppUtils.toApp(1,null,"https://pay.t-union.com:16040/dist/#/busquery");
                break;
            case NETWORK_INQUIRY:
                LorvitroAppSwithAppUtils.toApp(1,null,"https://pay.t-union.com:16040/dist/#/branches");
                break;
            case EPIDEMIC_REGISTRATION:
                if (userData != null && userData.isLogin()) {
                    // If the camera permission is missing, this click only requests it; the
                    // scanner opens here only once the permission is already granted.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
                    } else {
                        LorvitroAppSwithAppUtils.toActicvity(this, null, QrCodeScanActivity.class);
                    }
                } else {
                    LorvitroAppSwithAppUtils.alertLogin(this);
                }
                break;
            case HOME_FUNCTION_ICON_TICKET:
                UserData userData1 = UserCacheData.getUserData();
                if (userData1 != null && userData1.isLogin()) {
                    // The loading indicator is shown before the asynchronous check.
                    // checkAuthorizeHave, checkAuthorizeNoHave, checkAuthorizeFail and showError
                    // each hide it.
                    showLoading("加载中...");
                    presenter.checkAuthorize(authorizeBizType);
                } else {
                    LorvitroAppSwithAppUtils.alertLogin(this);
                }
                break;
            case EPIDEMIC_YIWAIBAOXIAN:
                LorvitroAppSwithAppUtils.toApp(1,null,"https://m.hexiehealth.com/website/pages/newmall/index.html?code=AUTH_CODE_PLACEHOLDER&state=openId#/flh");
                break;
        }
    }


    /**
     * 去实名认证
     */
    private void showRealName() {
        // Confirm dismisses the dialog before opening the real-name screen; cancel only dismisses
        // it.
        SweetAlertDialog dialog = new SweetAlertDialog(this, 3)
                .setTitleText("实名认证提醒")
                .setContentText("为了您的资金安全，需要实名认证才可以使用")
                .setConfirmText("立即实名")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        LorvitroAppSwithAppUtils.toActicvity(AllAppListActivity.this, null, ApplyRealNameActivity.class);
                    }
                })
                .setCancelText("取消")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * 设置支付密码
     */
    private void showSetPayPweDialog(final String phone) {
        // The phone number is captured so the confirm action can pass it to the pay-password
        // screen.
        SweetAlertDialog dialog = new SweetAlertDialog(this, 3)
                .setTitleText("设置支付密码")
                .setContentText("您还未设置支付密码，请先设置。")
                .setConfirmText("设置")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        LorvitroAppSwithAppUtils.toSetPayPwd(AllAppListActivity.this, phone);//跳转设置密码
                    }
                })
                .setCancelText("取消")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
        dialog.show();
    }


    private void toCar(String url) {

        UserData userData1 = UserCacheData.getUserData();
        if (userData1 != null && userData1.isLogin()) {
            String ss = "";
            if (!userData1.isRealName()) {
                ss = "userID=" + userData1.getUserId() + "&phone=" + userData1.getPhone() + "&isRealname=1";
            } else {
                ss = "userID=" + userData1.getUserId() + "&phone=" + userData1.getPhone() + "&isRealname=0";
            }
            String qrCodeStr = null;
            try {
                qrCodeStr = AESUtil.Encrypt(ss, AESUtil.sKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.e("加密前：" + ss);
            LogUtils.e("加密后：" + qrCodeStr);
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("type", "壹行天下");
            intent.putExtra("url", url + "?" + qrCodeStr + "&requestor=Jinka");
            startActivity(intent);
        } else {
            LorvitroAppSwithAppUtils.alertLogin(this);
        }

    }

    @Override
    public void getAccountBalanceSuccess(AcountBalanceData acountBalanceData) {

    }

    @Override
    public void accountRechargeSuccess(AccoutRechargeData accoutRechargeData) {

    }

    @Override
    public void accountRechargeFail() {

    }

    /**
     * Reached when the authorization already exists. With no cached base address the loading
     * indicator is hidden and nothing opens; otherwise the booking page is the base plus
     * "/#/booking".
     */
    @Override
    public void checkAuthorizeHave() {
        hideLoading();
        String carUrl = CarUrlCacheData.getCarUrl();
        if (!TextUtils.isEmpty(carUrl)) {
            toCarOrder(carUrl + "/#/booking");
        }

    }

    @Override
    public void confirmAuthorizeSuccess() {

    }

    @Override
    public void checkAuthorizeNoHave(String remind, ArrayList<AgreementList> namesAndUrls) {
        hideLoading();
        // Shows the authorization terms in a bottom dialog. Accepting shows loading again and asks
        // the presenter to confirm with the same business code; cancelling does nothing.
        BottomDialog.getInitialization().showBottomCarDialog(this, R.mipmap.home_function_icon_ticket, remind, namesAndUrls, new BottomDialog.WarrantLinsten() {
            @Override
            public void setwarrant() {
                showLoading("加载中...");
                presenter.confirmAuthorize(authorizeBizType);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Hides the loading indicator and shows the server message, so the user can tap the entry
     * again.
     */
    @Override
    public void checkAuthorizeFail(String msg) {
        hideLoading();
        showShortToast(msg);
    }

    @Override
    public void confirmAuthorizeFail(String msg) {
        hideLoading();
        showShortToast(msg);
    }

    /**
     * Opens the booking page in WebViewActivity with the user's details encrypted in the query. It
     * runs only for a cached logged-in user and otherwise shows the login prompt.
     */
    private void toCarOrder(String url) {

        UserData userData1 = UserCacheData.getUserData();
        if (userData1 != null && userData1.isLogin()) {
            String ss = "";
            // The flag is inverted from the user's status: a user who has not passed real-name
            // checks is sent isRealname=1, and a verified user is sent isRealname=0.
            if (!userData1.isRealName()) {
                ss = "userID=" + userData1.getUserId() + "&phone=" + userData1.getPhone() + "&isRealname=1";
            } else {
                ss = "userID=" + userData1.getUserId() + "&phone=" + userData1.getPhone() + "&isRealname=0";
            }
            String qrCodeStr = null;
            try {
                qrCodeStr = AESUtil.Encrypt(ss, AESUtil.sKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.e("加密前：" + ss);
            LogUtils.e("加密后：" + qrCodeStr);
            // The encrypted text is URL-encoded so that any reserved characters in it don't split
            // or end the msg parameter.
            qrCodeStr = URLEncoder.encode(qrCodeStr);
            LogUtils.e("加密encode后：" + qrCodeStr);
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("type", "壹行天下");
            // For example, a base of "B" yields "B/#/booking?msg=<encoded text>&requestor=Jinka".
            intent.putExtra("url", url + "?msg=" + qrCodeStr + "&requestor=Jinka");
            startActivity(intent);
        } else {
            LorvitroAppSwithAppUtils.alertLogin(this);
        }

    }
}
