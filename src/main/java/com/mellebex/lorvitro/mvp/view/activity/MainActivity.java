/*
 * Hosts the two-tab home screen and carries several app-wide jobs on it. initView and initData
 * build a ViewPager of two fragments that stays in step with a tab bar. onCreate starts an upgrade
 * check, may show a real-name dialog driven by the "alilogin" extra, and registers a foreground
 * listener that can send the user to the fingerprint screen. While the activity is resumed, NFC
 * foreground dispatch delivers tag intents to onNewIntent, which caches the reader and posts an
 * EventBus event. Upgrade results arrive through checkVersionCallback, and EventMsg tag 16
 * triggers a new check.
 */
package com.mellebex.lorvitro.mvp.view.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadRequest;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.entity.UserFingerData;
import com.mellebex.common.entity.UserFingerListData;
import com.mellebex.common.entity.pay.UnionPayInfo;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.app.CrbBaseFragmentActivity;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.MockLauncherApplicationAgent;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.model.MainModel;
import com.mellebex.lorvitro.mvp.model.entitiy.TabEntity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.FingerprintActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.QrCodeScanActivity;
import com.mellebex.lorvitro.mvp.view.adapter.MyViewPagerAdapter;
import com.mellebex.lorvitro.mvp.view.fragment.MyFragment;
import com.mellebex.lorvitro.mvp.view.fragment.ServiceFragment;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.lorvitro.utils.FingerUtils;
import com.mellebex.lorvitro.utils.ForegroundCallbacks;
import com.mellebex.lorvitro.widget.CommonTabLayout;
import com.mellebex.transmitapdubaseservice.nfc.SmartCardNfcTag;
import com.lorvitro.cache.LorvitroReaderCacheData;
import com.lorvitro.se.LorvitroReader;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mpaas.mas.adapter.api.MPLogger;
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends CrbBaseFragmentActivity {

    @BindView(R.id.iv_qrcode)
    public ImageView ivQrcode;

    @BindView(R.id.home_tabbar)
    public CommonTabLayout mTabbar;

    @BindView(R.id.home_view_pager)
    public ViewPager mViewPager;

    /**
     * 相机权限请求码
     */
    private static final int REQUEST_PERMISSION_CAMERA = 0x01;

    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always falls outside the two-second window.
     */
    private long exitTime = 0;
    /**
     * Reused across calls to addFragment, which clears it first. Its order matches the tab order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private String[] mTitles;
    /**
     * Indexed in parallel with mTitles and mIconSelectIds in initData. All three arrays must have
     * the same length, or the loop there goes out of bounds.
     */
    private int[] mIconUnselectIds = {
            R.mipmap.nav_icon_home_n,
            R.mipmap.nav_icon_mine_n};
    private int[] mIconSelectIds = {
            R.mipmap.nav_icon_home_s,
            R.mipmap.nav_icon_mine_s};
    /**
     * Filled by initData and handed to the tab bar in initView.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * NfcAdapter.getDefaultAdapter returns null on devices without NFC, so every use below is
     * guarded.
     */
    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;
    private UnionPayInfo unionPayInfo;
    // 当nfc标签被TECHLISTS中一种技术支持，则该标签能被分发到我们程序中
    public static String[][] TECHLISTS = new String[][]{new String[]{IsoDep.class.getName()},
            new String[]{NfcV.class.getName()}, new String[]{NfcF.class.getName()}};
    public static IntentFilter[] FILTERS = null;

    //是否开启指纹界面提示
    public static boolean IS_OPEN_FINGER_PRINT = true;

    static {
        // A single filter for ACTION_TECH_DISCOVERED with a wildcard type, used together with
        // TECHLISTS when foreground dispatch is enabled.
        try {
            //对分发到APP上指定类型的卡片进行过滤
            FILTERS = new IntentFilter[]{
                    new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED, "*/*")};
        } catch (IntentFilter.MalformedMimeTypeException e1) {
            e1.printStackTrace();
        }
    }

    /*****************************MPAAS SDK版本检测更新*************************************/
    private ServiceConnection serviceConnection;
    /**
     * Created lazily by checkVerison. login() relies on it being non-null to tell that an earlier
     * check has already run.
     */
    private MPUpgrade service;
    /**
     * The download-progress dialog from showDownLoadApkView. The local dialog in
     * alertNewVersionDialog shadows this name, so onProgress only updates the progress dialog.
     */
    SweetAlertDialog pDialog;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.d("====main activity onCreate");
        super.onCreate(savedInstanceState);
        // 注册监听
        EventBus.getDefault().register(this);
        initNfc();
        // Runs on every creation of this activity, whether or not a user is logged in. login()
        // repeats it after a login event.
        checkVerison();

        final UserData data = UserCacheData.getUserData();
        if (data != null && data.isLogin()) {
            MPLogger.reportUserLogin(data.getUserId());
            // Only a logged-in user gets the "alilogin" check. isCardNo acts on "01" or "02" and
            // ignores any other value.
            String alilogin = getIntent().getStringExtra("alilogin");
            if (!TextUtils.isEmpty(alilogin)) {
                isCardNo(alilogin);
            }
        }

        ForegroundCallbacks.init(MockLauncherApplicationAgent.getApplication().getApplicationContext());
        // The listener is registered on the application-wide ForegroundCallbacks, so it fires when
        // the whole app returns to the foreground, not only this screen.
        ForegroundCallbacks.get().addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                //应用切到前台处理
                Log.e("tag====", "当前程序切换到前台");
                final UserData userCacheData = UserCacheData.getUserData();
                // All fingerprint handling is skipped unless a user is logged in and has
                // fingerprint enabled.
                if (userCacheData != null && userCacheData.isLogin() && userCacheData.isFingerprint()) {
                    UserFingerListData fingerData = UserCacheData.getFingerData();
                    if (fingerData != null) {
                        // Copies the per-user "do not show" flag from the stored list into the
                        // user data by matching userId. The loop stops at the first match.
                        for (int i = 0; i < fingerData.getList().size(); i++) {
                            if (fingerData.getList().get(i).getUserId().equals(userCacheData.getUserId())) {
                                userCacheData.setNotShowFingerPrintPage(fingerData.getList().get(i).isNotShowFingerPrintPage());
                                break;
                            }
                        }
                    }
                    // When both checks on the device pass, the flag is reset to false in memory
                    // and in the stored list. The page then shows regardless of the earlier flag.
                    // For example, a stored flag of true for user "u1" becomes false here, and
                    // FingerprintActivity opens.
                    if (FingerUtils.getInstance(MainActivity.this).isHardFinger() && FingerUtils.getInstance(MainActivity.this).isHaveHandler()) {
                        isHaveFingerPrint = true;
                        userCacheData.setNotShowFingerPrintPage(false);
                        //更新下列表存在的不显示指纹界面的bean
                        UserFingerListData fingerListData = UserCacheData.getFingerData();
                        if (fingerListData != null) {
                            // isHaveUserId stays true only when no entry matches the current
                            // userId. That is the case where a new entry gets appended.
                            boolean isHaveUserId = true;
                            for (int i = 0; i < fingerListData.getList().size(); i++) {
                                if (fingerListData.getList().get(i).getUserId().equals(UserCacheData.getUserData().getUserId())) {
                                    isHaveUserId = false;
                                    UserFingerData userFingerData = fingerListData.getList().get(i);
                                    userFingerData.setNotShowFingerPrintPage(false);
                                    UserCacheData.putFingerData(fingerListData);
                                    break;
                                }
                            }
                            if (isHaveUserId) {
                                UserFingerData userFingerData = new UserFingerData();
                                userFingerData.setNotShowFingerPrintPage(false);
                                userFingerData.setUserId(UserCacheData.getUserData().getUserId());
                                fingerListData.getList().add(userFingerData);
                                UserCacheData.putFingerData(fingerListData);
                            }
                        } else {
                            UserFingerListData userFingerListData = new UserFingerListData();
                            List<UserFingerData> list = new ArrayList<>();
                            UserFingerData userFingerData = new UserFingerData();
                            userFingerData.setNotShowFingerPrintPage(false);
                            userFingerData.setUserId(UserCacheData.getUserData().getUserId());
                            list.add(userFingerData);
                            userFingerListData.setList(list);
                            UserCacheData.putFingerData(userFingerListData);
                        }
                    }
                    Log.e("tag====", "userCacheData.isFingerprint()===" + userCacheData.isFingerprint());
                    Log.e("tag====", "userCacheData.isNotShowFingerPrintPage()===" + userCacheData.isNotShowFingerPrintPage());
                    // All five conditions must hold to launch the page. IS_OPEN_FINGER_PRINT is a
                    // static switch that other code can clear to suppress it.
                    if (userCacheData != null && userCacheData.isLogin() && userCacheData.isFingerprint() && !userCacheData.isNotShowFingerPrintPage() && IS_OPEN_FINGER_PRINT) {
                        Intent intent = new Intent(MainActivity.this, FingerprintActivity.class);
                        // NEW_TASK is needed because the launch comes from a listener callback,
                        // and CLEAR_TOP stops a second fingerprint screen from stacking on an
                        // existing one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onBecameBackground() {
                //应用切到后台处理
                Log.e("tag====", "当前程序切换到后台");
            }

        });
    }

    @OnClick(R.id.iv_qrcode)
    public void onClick() {
        final UserData data = UserCacheData.getUserData();
        // A null user counts as logged out, so the QR screen opens only for a logged-in user.
        // Otherwise the login prompt appears.
        boolean isLogin = data != null && data.isLogin();
        if (isLogin) {
            LorvitroAppSwithAppUtils.toActicvity(this, null, LorvitroQRCodeActivity.class);
        } else {
            LorvitroAppSwithAppUtils.alertLogin(this);
        }
    }

    private void showSetPayPweDialog(String text, boolean isShowRealName) {
        // Both variants share the title, text and confirm label. Only the buttons differ.
        SweetAlertDialog pDialog = new SweetAlertDialog(MainActivity.this, 3)
                .setTitleText("提示")
                .setContentText(text)
                .setConfirmText("确定");
        // With true, the dialog has a single confirm button that only dismisses it. With false, it
        // offers cancel and confirm, and confirm calls updateCerInfo.
        if (isShowRealName) {
            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                }
            });
            pDialog.show();
        } else {
            pDialog.setCancelText("取消")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            //去更新
                            updateCerInfo();

                        }
                    });
            pDialog.show();
        }
    }

    private void isCardNo(String isResult) {
        // "01" opens the informational single-button dialog. "02" opens the two-button dialog
        // whose confirm overwrites the certificate info.
        if (isResult.equals("01")) {
            showSetPayPweDialog("该支付宝账号未进行实名认证，请到支付宝进行实名。", true);
        } else if (isResult.equals("02")) {
            showSetPayPweDialog("该支付宝账号实名信息与交通联合实名信息不符，是否覆盖。", false);
        }
    }

    /**
     * 更新证件号码
     */
    public void updateCerInfo() {
        MainModel model = new MainModel();
        // Runs asynchronously. The cached user is only changed when the response reports success.
        // A failed response leaves it untouched and shows no toast.
        model.updateCerInfo(new MyDisposableObserver<BaseRespBean>() {
            @Override
            public void onNext(BaseRespBean baseRespBean) {
                super.onNext(baseRespBean);
                if (baseRespBean.isSuccess()) {
                    UserData data = UserCacheData.getUserData();
                    // Marks the cached user's certificate state as "00" and writes it back, so
                    // later reads of UserCacheData see the update.
                    data.setIsCerNo("00");
                    UserCacheData.putUserData(data);
                    showLongToast(baseRespBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 版本检测
     */
    private void checkVerison() {
        // Reuses one MPUpgrade instance, so repeated checks share a single service and callback.
        if (service == null) {
            service = new MPUpgrade();
        }
        //设置检测升级回调
        service.setUpgradeCallback(checkVersionCallback);
        //调用检测升级接口
        service.checkNewVersion(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard avoids unregistering a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    protected void onPostResume() {
        LogUtils.d("====main activity onPostResume");
        super.onPostResume();
    }

    private void initNfc() {
        // SINGLE_TOP makes a dispatched NFC intent come back to this running instance through
        // onNewIntent rather than starting a new copy.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String action = intent.getAction();
        LogUtils.d(TAG, "===>>onNewIntent()-->action:" + intent.getAction());
        // Only tech-discovered intents are handled. Any other new intent is ignored.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            LorvitroReader lorvitroReaderNfc = SmartCardNfcTag.getInstance(intent);
            // The reader is cached before the event is posted, so subscribers to tag 10 can read
            // the card from LorvitroReaderCacheData when they receive it.
            LorvitroReaderCacheData.putNfcTag(lorvitroReaderNfc);
            EventBus.getDefault().post(new EventMsg(10, 1, "有贴卡动作"));
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            // Foreground dispatch may only be active while the activity is resumed, so it is
            // turned off here and turned back on in onResume.
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d("======main resume");
        if (nfcAdapter != null) {
            // Lets this activity receive IsoDep, NfcV and NfcF tags ahead of other apps while it
            // is in front.
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, FILTERS, TECHLISTS);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(EventMsg eventMsg) {

        // Only tag 16 is handled. A recheck runs only if service already exists, meaning
        // checkVerison ran at least once in onCreate.
        if (eventMsg.getTag() == 16) {
            //登录后重新检测版本
            if (service != null) {
                checkVerison();
            }
        }
    }

    @Override
    public int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        LogUtils.d("====main activity initView");
        final UserData userData = UserCacheData.getUserData();
        if (userData != null) {
            LoggerFactory.getLogContext().setUserId(userData.getUserId());
        }
        // The pager's page positions follow the order in addFragment: position 0 is
        // ServiceFragment and position 1 is MyFragment.
        mViewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), addFragment()));

        // A limit of 2 covers both pages, so neither fragment is destroyed when the user swipes
        // between them.
        mViewPager.setOffscreenPageLimit(2);
        mTabbar.setTabData(mTabEntities);
        // Tab taps move the pager, and onPageSelected moves the tab back. Each side follows the
        // other, whichever one the user touches.
        mTabbar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.d("===onPageScrolled");
            }

            @Override
            public void onPageSelected(int position) {
                mTabbar.setCurrentTab(position);
                LogUtils.d("===onPageSelected");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtils.d("===onPageScrollStateChanged");
            }
        });
    }

    @Override
    public void initData() {
        mTitles = new String[]{getResources().getString(R.string.fragment_nfc),
                getResources().getString(R.string.fragment_my)};
        // Builds one tab entity per title, using the icons at the same index. For example, i = 1
        // pairs R.string.fragment_my with nav_icon_mine_s and nav_icon_mine_n.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        // Handles a launch that already carries an NFC tag, which onNewIntent does not cover.
        goNfcFromSystemDesktop();

    }

    @Override
    public void setTitle(CommonTitleBar titleBar) {
    }

    private void goNfcFromSystemDesktop() {
        Intent intent = getIntent();
        if (intent != null) {

            Tag tag = getIntent().getParcelableExtra(NfcAdapter.EXTRA_TAG);
            // A tag in the launching intent sends the user straight to NFC reading. A plain launch
            // does nothing here.
            if (tag != null) {
                LorvitroAppSwithAppUtils.toNfcRead();
            }
        }
    }

    /**
     * 添加fragment到集合
     */
    private List<Fragment> addFragment() {
        //需要先清空,不然重叠=multi fragments
        fragmentList.clear();

        // The list is cleared first so repeated calls return exactly two fragments.
        fragmentList.add(new ServiceFragment());
        fragmentList.add(new MyFragment());
        return fragmentList;
    }

    /**
     * 返回键控制
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press goes through exit(), so back never falls through to the default
        // handling here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 退出程序
     */
    public void exit() {
        // Two presses within 2000 ms close the app. For example, a first press at t = 10,000
        // stores exitTime and shows the toast, and a second press at t = 11,500 gives a gap of
        // 1,500, which closes the app. A second press at t = 12,500 would only show the toast
        // again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showShortToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            // Finishing all activities ends every screen in the stack, not just this one.
            ActivityUtils.finishAllActivities();

        }
    }

    /**
     * 版本检测回调
     */
    MPaaSCheckVersionService.MPaaSCheckCallBack checkVersionCallback = new MPaaSCheckVersionService.MPaaSCheckCallBack() {

        @Override
        public void startCheck() {

        }

        @Override
        public void isUpdating() {
            LogUtils.d("当重复调用检测升级接口时被调用");
        }

        @Override
        public void onException(Throwable e) {
            String msg = getMessage(e);
            LogUtils.d("当检测升级过程中发生异常时调用:" + msg);
            // Tag 17 with value 2 reports a failed check. dealHasNoNewVersion posts tag 17 with
            // value 1 for "already latest", so a subscriber tells the two apart by the second
            // argument.
            EventMsg<String> eventMsg = new EventMsg<String>(17, 2, "获取版本失败");
            EventBus.getDefault().post(eventMsg);
        }

        // An UndeclaredThrowableException wraps a checked exception thrown through a Java proxy,
        // so the message is taken from the wrapped cause. The result can be null if there is no
        // cause or no message.
        public String getMessage(Throwable ex) {
            String msg = null;
            if (ex instanceof UndeclaredThrowableException) {
                Throwable targetEx = ((UndeclaredThrowableException) ex).getUndeclaredThrowable();
                if (targetEx != null) {
                    msg = targetEx.getMessage();
                }
            } else {
                msg = ex.getMessage();
            }
            return msg;
        }


        @Override
        public void dealDataInValid(Activity activity, ClientUpgradeRes clientUpgradeRes) {
            LogUtils.d("检测升级返回的升级信息有效时被调用：");
        }

        @Override
        public void dealHasNoNewVersion(Activity activity, ClientUpgradeRes clientUpgradeRes) {
            LogUtils.d("检测升级返回的升级信息无效时被调用");
            EventMsg<String> eventMsg = new EventMsg<String>(17, 1, "目前已是最新版本");
            EventBus.getDefault().post(eventMsg);
        }

        @Override
        public void alreadyDownloaded(Activity activity, ClientUpgradeRes clientUpgradeRes, boolean isNewVersion) {
            LogUtils.d("检测升级时发现新版本安装包已经下载完成时被调用");
            // The package is already downloaded, so the dialog's confirm installs it instead of
            // downloading.
            alertNewVersionDialog(clientUpgradeRes, true);
        }

        @Override
        public void showUpgradeDialog(Activity activity, ClientUpgradeRes clientUpgradeRes, boolean isNewVersion) {
            LogUtils.d("当检测到新版本信息但未下载完安装包时被调用");
            // The package has not been downloaded yet, so the dialog's confirm starts a download.
            alertNewVersionDialog(clientUpgradeRes, false);

        }

        @Override
        public void onLimit(Activity activity, ClientUpgradeRes clientUpgradeRes, String s) {

        }
    };

    /**
     * Used only for mandatory, foreground downloads. It finishes this activity when the download
     * completes, is cancelled or fails.
     */
    UpgradeDownloadCallback downloadApkCallback = new UpgradeDownloadCallback() {
        @Override
        public void onCancel(UpgradeDownloadRequest upgradeDownloadRequest) {
            finish();
        }

        @Override
        public void onFinish(UpgradeDownloadRequest upgradeDownloadRequest, String s) {
            finish();
        }

        @Override
        public void onPrepare(UpgradeDownloadRequest upgradeDownloadRequest) {

        }

        @Override
        public void onFailed(UpgradeDownloadRequest upgradeDownloadRequest, int i, String s) {
            showShortToast("下载失败");
            finish();
        }

        @Override
        public void onProgress(UpgradeDownloadRequest upgradeDownloadRequest, int i) {
            LogUtils.d("==progress:" + i);
            // Progress goes only to the dialog created by showDownLoadApkView. Before that dialog
            // exists, or after it closes, updates are only logged.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.setNumProgress(i);
            }
        }

        @Override
        public void onLoadNotificationConfig(UpgradeDownloadRequest upgradeDownloadRequest) {

        }
    };

    /**
     * 弹出提示升级对话框
     */
    private void alertNewVersionDialog(final ClientUpgradeRes clientUpgradeRes, final boolean isInstall) {
        //获取最顶部的activity
        Activity activity = (Activity) LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get();

        // Built on the top activity taken from the framework context, so the dialog appears over
        // whatever screen is in front. The cast assumes that reference is still set.
        SweetAlertDialog pDialog = new SweetAlertDialog(activity)
                .setTitleText("版本更新")
                .setContentText(clientUpgradeRes.guideMemo)
                .setContentTextGravity(Gravity.LEFT)
                .setConfirmText("立即升级")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // When installing, the dialog is not dismissed here. It stays up while
                        // installApk runs.
                        if (isInstall) {
                            service.installApk(clientUpgradeRes);
                        } else {
                            //隐藏对话框
                            sweetAlertDialog.dismiss();

                            //强制升级时前台下载，否则后台下载
                            if (isMandatoryUpdate(clientUpgradeRes.resultStatus)) {
                                //前台下载
                                showDownLoadApkView();
                                // A mandatory update downloads in the foreground with
                                // downloadApkCallback, which drives the progress dialog and
                                // finishes this activity at the end. Otherwise no callback is
                                // passed and only a toast is shown.
                                service.update(clientUpgradeRes, downloadApkCallback);
                            } else {
                                //后台下载
                                showShortToast("下载中...");
                                service.update(clientUpgradeRes, null);
                            }
                        }
                    }
                });
        // A mandatory update gets no cancel button. With setCancelable(false) as well, the user
        // can only choose to upgrade.
        if (!isMandatoryUpdate(clientUpgradeRes.resultStatus)) {
            pDialog.setCancelText("暂不升级").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                }
            });
        }
        pDialog.setCancelable(false);
        pDialog.show();
    }

    private boolean isHaveFingerPrint = false;

    /**
     * 展示下载进度对话框
     */
    private void showDownLoadApkView() {
        // Assigned to the field, not a local variable, so downloadApkCallback.onProgress can find
        // it.
        pDialog = new SweetAlertDialog(this, 5);
        pDialog.setTitleText("版本更新中...");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * 是否要强制升级
     */
    private boolean isMandatoryUpdate(int stauts) {
        // Only statuses 203 and 206 count as mandatory. Any other status, such as 204, returns
        // false and allows "暂不升级" and a background download.
        if (203 == stauts || 206 == stauts) {
            return true;
        }
        return false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("1", "");
        switch (requestCode) {
            case REQUEST_PERMISSION_CAMERA:
                // An empty grantResults array is treated as a denial and shows the permission
                // toast, the same as an explicit refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LorvitroAppSwithAppUtils.toActicvity(this, null, QrCodeScanActivity.class);
                } else {
                    showLongToast("请打开相机相关权限");
                }
                break;
            default:
                break;
        }
    }
}
