/*
 * Shows the card applets returned for a seid and opens the detail view for the one tapped. On
 * start it asks the presenter for a location. If that succeeds, and only when Build.BRAND matches
 * one of four fixed strings, it binds the wallet's transit-open service and passes the connected
 * interface to presenter.queryCplc. After the presenter delivers a seid, the activity checks it,
 * fetches the applet list and shows it. Tapping an item requests that applet's card data, fills it
 * in from the tapped item and hands it to presenter.toCardInfo. When location or the service
 * connection fails, tvChong shows retry text in place of the list.
 */
package com.mellebex.lorvitro.mvp.view.activity.cardlist;

import android.content.ComponentName;
import android.content.Intent;
import android.content.Loader;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.cache.AidHwCacheData;
import com.mellebex.common.entity.LorvitroGDLocation;
import com.mellebex.common.entity.huweipay.HuaweiPayBean;
import com.mellebex.common.entity.huweipay.HuaweiPayQueryCplcInfo;
import com.mellebex.common.entity.huweipay.HuaweiTrafficCardInfo;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.commonui.view.MyRecyclerViewItemDecoration;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.contract.HuaWeiCardContract;
import com.mellebex.lorvitro.mvp.model.HuaWeiCardModel;
import com.mellebex.lorvitro.mvp.presenter.HuaWeiCardPresenter;
import com.mellebex.lorvitro.mvp.view.adapter.HuwWeiCardAllAdapter;
import com.mellebex.lorvitro.utils.AppUtils;
import com.mellebex.tsmservice.entity.respond.core.AppletInfoData;
import com.mellebex.tsmservice.entity.respond.core.DownLoadAppletData;
import com.lorvitro.cache.LorvitroReaderCacheData;
import com.huawei.nfc.sdk.service.IHwTransitOpenService;

import java.util.List;

/**
 * Serves as the contract view: the presenter reports each step back through these callbacks, and
 * the adapter reports taps through onItemClick.
 */
public class HuaWeICardActivity extends CrbMvpBaseActivity<HuaWeiCardContract.Presenter, HuaWeiCardContract.View> implements HuaWeiCardContract.View, HuwWeiCardAllAdapter.OnItemClickListener {

    @BindView(R.id.rv_card_list)
    RecyclerView cardRecyclerView;
    @BindView(R.id.tv_chong)
    TextView tvChong;

    private HuwWeiCardAllAdapter adapter;

    private String longitude;

    private String latitude;
    /**
     * Null until positionSuccess stores a location; getAppletStatus will not query applets while
     * it is still null.
     */
    LorvitroGDLocation aMapLocation;
    //服务
    public IHwTransitOpenService mService;
    private ServiceConnection serviceConnection;
    /**
     * Set by onItemClick and read by getSeCardSuccess, so a card-data result is only handled
     * correctly after an item has been tapped.
     */
    private DownLoadAppletData huaWeiCardItem;
    private boolean falg = false;
    /**
     * Stored by getSeidSueecss and reused for the pamid check, the applet list and the card info
     * sent on.
     */
    private String seid;

    @Override
    public int setLayout() {
        return R.layout.activity_orcode;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getCenterTextView().setText("交通卡列表");
    }

    /**
     * Locating is the first step of the chain, so tapping the retry text simply starts the whole
     * flow again from location.
     */
    @Override
    public void initDataMVP() {
        falg = true;
        //定位
        presenter.startPosition();

        tvChong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.startPosition();
            }
        });
    }

    @Override
    public void showError(int code, String errorMsg) {
        super.showError(code, errorMsg);
    }

    /**
     * The PresenterLoader is given a factory that builds a new HuaWeiCardPresenter over a new
     * HuaWeiCardModel.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return new PresenterLoader<>(this, new PresenterFactory<HuaWeiCardPresenter>() {
            @Override
            public HuaWeiCardPresenter create() {
                return new HuaWeiCardPresenter(new HuaWeiCardModel());
            }
        });
    }

    /**
     * 已定位
     */
    @Override
    public void positionSuccess(LorvitroGDLocation aMapLocation) {
        this.aMapLocation = aMapLocation;
        tvChong.setVisibility(View.GONE);
        tvChong.setText("定位，点击重试");
        cardRecyclerView.setVisibility(View.VISIBLE);

        // Only these exact brand strings bind the wallet service. Any other brand, or another
        // casing such as "Huawei", stops here with the list visible but empty.
        String mobilePhoneModels = Build.BRAND;
        LogUtils.e("当前手机型号" + mobilePhoneModels);
        if (mobilePhoneModels.equals("HUAWEI") || mobilePhoneModels.equals("HONOR") || mobilePhoneModels.equals("huawei") || mobilePhoneModels.equals("honor")) {
            bindWalletService();
        }
    }

    @Override
    public void noPositionPermissions() {
        tvChong.setVisibility(View.VISIBLE);
        tvChong.setText("定位失败，点击重试");
        cardRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Also called by getAppletStatus with an empty message when no location has been stored, which
     * shows the same retry state.
     */
    @Override
    public void positionFail(String errMsg) {
        tvChong.setVisibility(View.VISIBLE);
        tvChong.setText("定位失败，点击重试");
        cardRecyclerView.setVisibility(View.GONE);
    }

    /**
     * 城市已激活标签
     */
    @Override
    public void cityIsActivation() {

    }

    /**
     * 城市未激活标签
     */
    @Override
    public void cityNoActivation() {

    }

    @Override
    public void appletNoDownload() {

    }

    @Override
    public void appletIsDownload(AppletInfoData appletInfoData) {

    }

    /***
     * 卡片不适配标签
     */
    @Override
    public void cardNonsupport() {

    }

    @Override
    public void getCardInfoFail() {

    }

    @Override
    public void noGetSeidPermissions() {
    }

    @Override
    public void getSeidFail() {

    }

    /**
     * The seid is kept in a field before the status check because the later callbacks,
     * checkPamidSuccess and getSeCardSuccess, read it from there.
     */
    @Override
    public void getSeidSueecss(String seid) {
        this.seid = seid;
        getAppletStatus();
    }

    /**
     * 检验小程序加载成功
     */
    private void getAppletStatus() {
        if (aMapLocation != null) {
            // A successful check leads to checkPamidSuccess, which then requests the applet list
            // with the same seid and "10".
            presenter.checkPamid(seid, "10", "", "");
        } else {
            positionFail("");
        }
    }

    @Override
    public void checkPamidSuccess() {
        presenter.getMyApplets(seid, "10");
    }

    /**
     * 加载失败
     */
    @Override
    public void showErrViewLoad() {

    }

    @Override
    public void toApplyCardFail(String errMsg) {

    }

    @Override
    public void getSeCardSuccess(HuaweiTrafficCardInfo data) {
        hideLoading();
        // The balance is converted with changeY2F, and a negative result is treated as a faulty
        // card: the user gets a toast and nothing is forwarded.
        if (AppUtils.changeY2F(data.getBalance()) < 0) {
            showLongToast("卡片出现故障");
            return;
        } else {
            // The returned card info lacks these fields, so they are copied from the tapped applet
            // and the stored seid before the card info is sent on.
            data.setSeId(seid);
            data.setAppIcon(huaWeiCardItem.getAppIcon());
            AidHwCacheData.putHWAidData(huaWeiCardItem.getHwIssuerId());
            data.setHwIssuerId(huaWeiCardItem.getHwIssuerId());
            data.setCardNo(huaWeiCardItem.getCardNum());
            presenter.toCardInfo(data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void getMyAppletsSuccess(List<DownLoadAppletData> data) {
        // With an empty list the retry view is reused as a prompt telling the user no bus card has
        // been downloaded yet.
        if (data.size() == 0) {
            tvChong.setVisibility(View.VISIBLE);
            tvChong.setText("您还没有下载手机公交卡，快去下载吧！");
            cardRecyclerView.setVisibility(View.GONE);
        } else {
            // The layout manager, decoration, adapter and click listener are all set here, once
            // the data has arrived.
            cardRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            cardRecyclerView.addItemDecoration(new MyRecyclerViewItemDecoration(this, 0));
            adapter = new HuwWeiCardAllAdapter(R.layout.adapter_all_list, data, this);
            cardRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void getQueryTrafficCardInfoSuccess(HuaweiPayBean huaweiPayBean) {

    }

    @Override
    public void getQueryCardDidNotOpen(HuaweiPayBean huaweiPayBean) {
    }

    @Override
    public void getQueryTrafficCardInfoFail(HuaweiPayBean huaweiPayBean) {

    }

    @Override
    public void queryCplcSuccess(HuaweiPayQueryCplcInfo info) {

    }

    @Override
    public void queryCplcFail() {
    }

    @Override
    public void queryNonDefaultPayment() {
    }

    @Override
    public void queryNonNFC() {
    }

    @Override
    public void queryAccountInconsistent() {
    }

    /**
     * 绑定华为钱包服务
     */
    private void bindWalletService() {

        // The intent is sent only to the wallet package once that package is confirmed to be
        // installed. If it is not installed, nothing is bound, no loading dialog appears and
        // serviceConnection stays null.
        Intent intent = new Intent("com.huawei.nfc.action.TRANSIT_OPEN_SERVICE");


        if (AppUtils.checkAppInstalled(this, "com.huawei.wallet")) {
            showLoading("正在连接钱包数据...");
            intent.setPackage("com.huawei.wallet");
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    LogUtils.d("服务链接成功");
                    hideLoading();

                    // The raw binder is wrapped as the AIDL interface and cached in
                    // LorvitroReaderCacheData so that code outside this activity can reach it,
                    // then handed to the presenter.
                    mService = IHwTransitOpenService.Stub.asInterface(service);
                    LorvitroReaderCacheData.putIHwTransitOpenService(mService);
                    presenter.queryCplc(mService);

                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    LogUtils.d("服务链接断开");
                    tvChong.setVisibility(View.VISIBLE);
                    tvChong.setText("服务连接断开，点击重试");
                    cardRecyclerView.setVisibility(View.GONE);
                }
            };
            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onItemClick(View view, DownLoadAppletData downLoadAppletData) {
        // The issuer id is cached here and again in getSeCardSuccess. The request uses the
        // applet's epAppAid, and its result arrives in getSeCardSuccess.
        huaWeiCardItem = downLoadAppletData;
        AidHwCacheData.putHWAidData(downLoadAppletData.getHwIssuerId());
        showLoading("请稍后...");
        presenter.getSeCardData(downLoadAppletData.getEpAppAid());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindWalletService();
    }

    /**
     * serviceConnection is non-null only if bindWalletService reached bindService, so activities
     * that never bound skip the unbind.
     */
    private void unbindWalletService() {
        if (serviceConnection != null)
            unbindService(serviceConnection);
    }
}
