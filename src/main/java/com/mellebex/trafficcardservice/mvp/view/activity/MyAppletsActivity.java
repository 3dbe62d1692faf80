/*
 * Shows the applets returned for one secure element, given by an SE id and type from the intent,
 * and sends the user on to recharge, card application or default-card screens. initDataMVP asks
 * the presenter to operate on the applet list. showApplets puts the result into the adapter and
 * into appletList, which the footer and popup menu later pass on as a Serializable extra. Events
 * posted on the EventBus either reload the list or start deactivating default cards on a worker
 * thread. Registration in initView is paired with unregistration in onDestroy.
 */
package com.mellebex.trafficcardservice.mvp.view.activity;

import android.content.Loader;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.popup.window.PopupBuilder;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.common.utils.LorvitroAppSwithAppUtils;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.trafficcardservice.R;
import com.mellebex.trafficcardservice.R2;
import com.mellebex.trafficcardservice.entity.CardInfoGather;
import com.mellebex.trafficcardservice.mvp.contract.MyAppletsContract;
import com.mellebex.trafficcardservice.mvp.model.MyAppletsModel;
import com.mellebex.trafficcardservice.mvp.presenter.MyAppletsPresenter;
import com.mellebex.trafficcardservice.mvp.view.adapter.MyAppletsAdapter;
import com.mellebex.trafficcardservice.mvp.view.view.TriangleDrawable;
import com.mellebex.trafficcardservice.utils.SetDefaultCardUtils.DefaultCardManager;
import com.mellebex.trafficcardservice.utils.TrafficCardServiceAppSwitcher;
import com.mellebex.tsmservice.entity.CardManageData;
import com.mellebex.tsmservice.entity.respond.core.DownLoadAppletData;
import com.lorvitro.cache.LorvitroReaderCacheData;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : 我的交通卡列表
 */
public class MyAppletsActivity extends CrbMvpBaseActivity<MyAppletsContract.MyAppletsPresenterApi, MyAppletsContract.MyAppletsView> implements MyAppletsContract.MyAppletsView {
    @BindView(R2.id.recyclerview)
    public RecyclerView recyclerView;
    private MyAppletsAdapter adapter;
    private String seid;
    private String seType;
    private int deviceType;
    /**
     * Null until showApplets runs; the footer and popup forward whatever it holds at click time,
     * so a tap before loading sends null.
     */
    List<DownLoadAppletData> appletList;
    private PopupBuilder popupWindow;
    private DefaultCardManager defaultCardManager;

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // The factory builds MyAppletsPresenter over a fresh MyAppletsModel; the helper method
        // only narrows the type to the contract interface.
        PresenterLoader<MyAppletsPresenter> loader = new PresenterLoader<>(this, new PresenterFactory() {
            @Override
            public Presenter create() {
                return newPresenter();
            }

            public MyAppletsContract.MyAppletsPresenterApi newPresenter() {
                return new MyAppletsPresenter(new MyAppletsModel());
            }
        });
        return loader;
    }

    @Override
    public int setLayout() {
        return R.layout.activity_applets_list;
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with whatever appletList holds at this point; showApplets later swaps
        // in the loaded list through setNewData.
        adapter = new MyAppletsAdapter(R.layout.item_applet_list, appletList);
        EventBus.getDefault().register(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CardManageData manageData = new CardManageData();
                manageData.setDeviceType(deviceType);
                manageData.setTaskType(0);
                String appletAid = ((DownLoadAppletData) adapter.getData().get(position)).getEpAppAid();
                // For SE type 03 the row's AID is ignored and the constant below is used instead,
                // whichever row was tapped.
                if ("03".equals(seType)) {
                    appletAid = "A000000632010105"; //aid写死
                }
                manageData.setAppletAid(appletAid);
                LogUtils.d("点击时的appleaid:" + appletAid + "  lorvitroReader:");
                LorvitroReaderCacheData.putAIDDevices(appletAid);
                TrafficCardServiceAppSwitcher.toBleRecharge(manageData);
            }
        });
        // The footer is added before the adapter is attached, so it is already below the rows on
        // the first layout.
        adapter.addFooterView(createFooterView());
        recyclerView.setAdapter(adapter);
        // Building the popup here means popupWindow exists before onClicked can use it.
        showPopupMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in initView, so events posted after destroy no longer
        // reach this instance.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCardInfo(EventMsg<CardInfoGather> eventMsg) {
        // Every event's message is shown as a toast, whatever its tag; tags 5, 6 and 7 all refresh
        // the list through reloadApplets.
        showShortToast(eventMsg.getMsg());
        switch (eventMsg.getTag()) {
            case 5:
                reloadApplets();
                break;
            case 6:
                reloadApplets();
                break;
            case 7:
                reloadApplets();
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelDefaultCard(EventMsg<List<DownLoadAppletData>> cardEvent) {
        switch (cardEvent.getTag()) {
            case 21:
                // The event carries the applets to deactivate. Each AID is passed in turn to
                // isDeactive on a manager built from the devices that
                // LorvitroReaderCacheData.getBleWatchDevices returns.
                final List<DownLoadAppletData> appletList = cardEvent.getData();
                defaultCardManager = new DefaultCardManager(LorvitroReaderCacheData.getBleWatchDevices());
                defaultCardManager.setDefaultCallback(defaultCallback);
                LogUtils.d("List<DownLoadAppletData>:" + appletList.size() + " ,data" + appletList.get(0).getEpAppAid());
                //在子线程中逐个取消默认卡
                new Thread() {
                    @Override
                    public void run() {
                        for (DownLoadAppletData downLoadAppletData : appletList) {
                            defaultCardManager.isDeactive(downLoadAppletData.getEpAppAid());
                        }
                    }
                }.start();
                break;

        }

    }

    DefaultCardManager.DefaultCallback defaultCallback = new DefaultCardManager.DefaultCallback() {
        @Override
        public void onOperSuccess(int key, Object successData) {

        }

        @Override
        public void onOperFailure(int key, Error e) {

        }
    };


    /**
     * A null or empty list is handed to the adapter just like a full one, and setNewData replaces
     * the adapter's data rather than appending to it.
     */
    private void setApplets(List<DownLoadAppletData> applets) {
        if (applets == null || applets.isEmpty()) {
            adapter.setNewData(applets);
        } else {
            adapter.setNewData(applets);
        }
    }

    @Override
    public void initData() {
        // Without extras the fields keep their defaults: null ids and device type 0. With extras
        // but no device type, the device type falls back to 2.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            seid = bundle.getString("key_seid");
            seType = bundle.getString("se_type_key");
            deviceType = bundle.getInt("key_device_type", 2);
        }
    }

    @Override
    public void setTitle(CommonTitleBar titleBar) {
        TextView titleText = titleBar.getCenterTextView();
        titleText.setText("我的公交卡");
        TextView rightBtn = titleBar.getRightTextView();
        if ("03".equals(seType)) {
            rightBtn.setVisibility(View.GONE);
        } else {
            rightBtn.setText("更多");
            rightBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClicked(View v, int viewId, String msg) {
        super.onClicked(v, viewId, msg);
        switch (viewId) {
            case 3:
                int xOff, yOff;
                // xOff is measured against the view's centre: on a screen where 20dp is 60px and
                // the view is 100px wide, xOff is 60 - 50 = 10.
                xOff = SizeUtils.dp2px(20) - v.getWidth() / 2;
                yOff = (v.getHeight() - v.getHeight()) / 2;
                popupWindow.showAtAnchorView(v, 2, 4, xOff, yOff);
                break;
        }
    }

    @Override
    public void initDataMVP() {
        showLoading("请稍等...");
        if (!TextUtils.isEmpty(seid)) {
            // operateApplet gets the SE id and type plus two empty strings; without an SE id, only
            // a toast is shown.
            presenter.operateApplet(seid, seType, "", "");
        } else {
            showShortToast("参数错误");
        }
    }

    @Override
    public void showApplets(List<DownLoadAppletData> appletList) {
        // The list is stored before it is bound, so later footer and popup taps forward the same
        // data that is on screen.
        hideLoading();
        this.appletList = appletList;
        setApplets(this.appletList);
    }

    @Override
    public void reloadApplets() {
        // Reloads through queryMyApplets, not the operateApplet call used on first load, and shows
        // no loading indicator.
        presenter.queryMyApplets(seid, seType);
    }

    public View createFooterView() {
        // The footer is inflated against the RecyclerView's parent without attaching, so its
        // layout params come from that parent while the adapter owns the view.
        View footView = getLayoutInflater().inflate(R.layout.layout_applet_footview, (ViewGroup) recyclerView.getParent(), false);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens ApplySeCardActivity with the SE id, SE type and device type, plus the
                // current applet list under SetDefaultCardActivity's extra key.
                Bundle bundle = new Bundle();
                bundle.putString("key_seid", seid);
                bundle.putInt("key_device_type", deviceType);
                bundle.putString("se_type_key", seType);
                bundle.putSerializable(SetDefaultCardActivity.appletListExtraKey, (Serializable) appletList);
                LorvitroAppSwithAppUtils.toActicvity(MyAppletsActivity.this, bundle, ApplySeCardActivity.class);
            }
        });
        return footView;
    }


    private void showPopupMenu() {
        popupWindow = PopupBuilder.create()
                .setContext(this)
                .setLayoutRes(R.layout.popup_menu)
                .setOnInflateListener(new PopupBuilder.OnInflateListener() {
                    @Override
                    public void onInflate(View contentView) {
                        contentView.findViewById(R.id.triangle_view).setBackground(new TriangleDrawable(12, Color.WHITE));
                        contentView.findViewById(R.id.set_default_tv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Each menu item dismisses the popup before navigating; this one
                                // hands the current applet list to SetDefaultCardActivity.
                                popupWindow.dismiss();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(SetDefaultCardActivity.appletListExtraKey, (Serializable) appletList);
                                TrafficCardServiceAppSwitcher.toActicvity(MyAppletsActivity.this, bundle, SetDefaultCardActivity.class);
                            }
                        });
                        contentView.findViewById(R.id.recharge_card_tv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popupWindow.dismiss();
                                CardManageData manageData = new CardManageData();
                                // The recharge entry uses device type 2 and task type 4 with this
                                // screen's SE id, whatever deviceType was read from the intent.
                                manageData.setDeviceType(2);
                                manageData.setTaskType(4);
                                manageData.setSeid(seid);
                                TrafficCardServiceAppSwitcher.toBleRecharge(manageData);
                            }
                        });
                    }
                })
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setDimAmount(0.5f)
                .setBackgroundColor(Color.GRAY)
                .show();
    }

}
