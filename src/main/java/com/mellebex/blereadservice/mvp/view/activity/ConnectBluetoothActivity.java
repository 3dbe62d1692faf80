/*
 * Runs the screen that checks Bluetooth, scans for nearby devices and connects to the one the user
 * taps, driven by a presenter that calls back into the view methods here. Each resume re-checks
 * that an adapter exists and is enabled. Setup reads the device type from the intent, registers a
 * Bluetooth state receiver and builds the device list. The presenter's callbacks move the screen
 * between scanning, found, failed, connecting and connected states by toggling panels, the wave
 * animation and the notice text. The static scannedDevices list is shared by the list adapter and
 * these callbacks.
 */
package com.mellebex.blereadservice.mvp.view.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mellebex.blereadservice.R;
import com.mellebex.blereadservice.dao.DeviceInfo;
import com.mellebex.blereadservice.mvp.contract.ConnectBluetoothContract;
import com.mellebex.blereadservice.mvp.model.BluetoothScanModel;
import com.mellebex.blereadservice.mvp.navigation.AppNavigator;
import com.mellebex.blereadservice.mvp.presenter.BleReadPresenter;
import com.mellebex.blereadservice.mvp.view.adapter.ScanBlueDeviceAdapter;
import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.app.CrbBaseMvpFragmentActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.tsmservice.entity.CardManageData;
import com.lorvitro.cache.LorvitroReaderCacheData;
import com.lorvitro.se.LorvitroReader;

import java.util.ArrayList;
import java.util.List;

public class ConnectBluetoothActivity extends CrbBaseMvpFragmentActivity<ConnectBluetoothContract.BleReadPresenterContract, ConnectBluetoothContract.BleReadView> implements ConnectBluetoothContract.BleReadView {

    /**
     * Assigned in initData; checkBluetoothState does its own local lookup of the default adapter
     * and does not read this field.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Set only by stateReceiver: false on STATE_OFF, true on STATE_ON; intermediate states such as
     * turning on or off leave it unchanged.
     */
    private boolean bluetoothOn = false;
    private ScanBlueDeviceAdapter deviceAdapter;
    /**
     * Static, so one list is shared by every instance of this activity and outlives each of them.
     * The adapter is given this list, and item clicks index both it and the adapter data by the
     * same position.
     */
    private static List<DeviceInfo> scannedDevices = new ArrayList<>();
    @BindView(R.id.ll_fail_alert)
    LinearLayout mFailAlertView;
    @BindView(R.id.iv_bluetooth)
    ImageView bluetoothIcon;
    @BindView(R.id.tv_notice)
    TextView notice;
    @BindView(R.id.rl_scan_failure)
    RelativeLayout scanFailBottomView;
    @BindView(R.id.ll_scan_success)
    LinearLayout scanSuccessBottomView;
    @BindView(R.id.rv_device_list)
    RecyclerView deviceList;
    @BindView(R.id.tv_found_devices)
    TextView foundDeviceNotice;
    @BindView(R.id.tv_research)
    TextView research;
    @BindView(R.id.tv_how_to_get_card)
    TextView howToGet;

    @BindView(R.id.ivWave)
    ImageView ivWave;
    @BindView(R.id.ivWave1)
    ImageView ivWave1;
    @BindView(R.id.ivWave2)
    ImageView ivWave2;

    /**
     * Registered in initData and unregistered in onDestroy, so it listens for the whole life of
     * the activity, not only while it is resumed.
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra yields 0, which matches neither case below, so bluetoothOn
                    // keeps its previous value.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_OFF://蓝牙已关闭
                            bluetoothOn = false;
                            break;
                        case BluetoothAdapter.STATE_ON://蓝牙已开启
                            bluetoothOn = true;
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Runs on every return to the screen, so a user coming back from the Bluetooth settings page
     * opened by the dialog below is checked again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkBluetoothState();
    }

    /**
     * Three outcomes: no adapter shows a dialog whose only button closes the screen; an adapter
     * that is off offers settings or exit; an enabled adapter shows nothing and lets scanning
     * proceed.
     */
    private void checkBluetoothState() {
        //判断设备是否有蓝牙功能
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            new SweetAlertDialog(ConnectBluetoothActivity.this, 3)
                    .setTitleText("提醒")
                    .setContentText("您的设备不支持蓝牙功能，该功能无法使用。")
                    .setConfirmText("退出")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            finish();
                        }
                    })
                    .show();
        } else if (!bluetoothAdapter.isEnabled()) {//判断蓝牙开关是否打开
            new SweetAlertDialog(ConnectBluetoothActivity.this, 3)
                    .setTitleText("提醒")
                    .setContentText("您未打开蓝牙开关，该功能无法使用，现在设置？")
                    .setConfirmText("设置")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            // Opening settings does not finish this activity, so when the user
                            // returns, onResume repeats the check.
                            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                        }
                    })
                    .setCancelText("退出")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            finish();
                        }
                    })
                    .show();
        }
    }

    /**
     * Builds the device list over scannedDevices and wires item taps to a connect request.
     */
    private void initDeviceList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        deviceAdapter = new ScanBlueDeviceAdapter(R.layout.item_scan_device, scannedDevices);
        deviceList.setLayoutManager(layoutManager);
        deviceList.setAdapter(deviceAdapter);
        deviceList.setHasFixedSize(true);
        deviceList.setNestedScrollingEnabled(false);
        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //标记为连接中
                scannedDevices.get(position).setConnectState(1);
                deviceAdapter.notifyDataSetChanged();
                DeviceInfo device = (DeviceInfo) adapter.getData().get(position);
                // The stored device type goes with the request so the presenter can handle each
                // kind of device in its own way.
                presenter.connectDevice(deviceType, device);
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_bluetooth_connect_main;
    }

    @Override
    public void initView() {

    }

    /**
     * Filled in initData, defaulting to 3; the values 2 and 3 choose the branches in setTitle,
     * onConnected, toBugDevice and initDataMVP.
     */
    private int deviceType;

    @Override
    public void initData() {
        //设备类型
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Example: extras present without the key gives 3, and the else branch gives 3 when
            // there are no extras at all, so only an explicit value such as 2 changes the
            // behaviour.
            deviceType = bundle.getInt("ble_device_type", 3);
        } else {
            deviceType = 3;
        }
        IntentFilter bluetoothIntentFilter = new IntentFilter();
        bluetoothIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Must stay paired with the unregisterReceiver call in onDestroy; registering twice or
        // never would make that call misbehave.
        registerReceiver(stateReceiver, bluetoothIntentFilter);
        //获取蓝牙适配器
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        //设备列表
        initDeviceList();
    }

    /**
     * Type 2 gets its own title text and every other value gets the other one; if this runs before
     * initData, deviceType is still 0 and takes the else branch.
     */
    @Override
    public void setTitle(CommonTitleBar titlebar) {
        if (2 == deviceType) {
            titlebar.getCenterTextView().setText("连接手环设备");
        } else {
            titlebar.getCenterTextView().setText("连接蓝牙设备");
        }
    }

    @OnClick(R.id.tv_research)
    public void research() {
        // The button is visible only in the finished, failed and error states, so a new scan is
        // offered only once the previous one has ended.
        presenter.startScan2(deviceType);
    }

    /**
     * Enters the scanning state: waves run, the success panel is hidden until a device arrives,
     * and the rescan button and failure alert are hidden.
     */
    @Override
    public void showScanning() {
        startWaveAnimation();
        // Clears devices from the previous scan before new results arrive through
        // showDevice.
        scannedDevices.clear();
        notice.setText("搜索设备中...");
        bluetoothIcon.setImageResource(R.drawable.icon_wireless_gray);
        notice.setTextColor(Color.parseColor("#FFC543"));
        scanSuccessBottomView.setVisibility(View.GONE);
        scanFailBottomView.setVisibility(View.VISIBLE);
        research.setVisibility(View.GONE);
        mFailAlertView.setVisibility(View.GONE);
    }

    /**
     * Each found device is appended and the whole list redrawn; there is no duplicate check, so a
     * device reported twice shows up twice.
     */
    @Override
    public void showDevice(DeviceInfo device) {
        // The first result switches from the failure panel to the success panel, while the wave
        // animation keeps running until the scan ends.
        scanSuccessBottomView.setVisibility(View.VISIBLE);
        scanFailBottomView.setVisibility(View.GONE);
        research.setVisibility(View.GONE);
        scannedDevices.add(device);
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * Error state: stops the waves, shows the failure panel with the given message and offers a
     * rescan; showMessage routes here too.
     */
    @Override
    public void showScanError(String message) {
        stopWaveAnimation();
        scanSuccessBottomView.setVisibility(View.GONE);
        scanFailBottomView.setVisibility(View.VISIBLE);
        research.setVisibility(View.VISIBLE);
        bluetoothIcon.setImageResource(R.drawable.icon_wireless_red);
        notice.setText(message);
        notice.setTextColor(Color.parseColor("#D0021B"));
        mFailAlertView.setVisibility(View.VISIBLE);
    }

    /**
     * Called when the scan ends; the outcome is decided by the list, not by the presenter.
     * Example: three devices found before the end gives the success state, none gives the failure
     * state.
     */
    @Override
    public void showNoDevice() {
        if (scannedDevices.isEmpty()) {
            showScanFailState();
        } else {
            showScanSuccessState();
        }
    }

    /**
     * Leaves the list panel visible with the devices found so far and offers a rescan.
     */
    private void showScanSuccessState() {
        stopWaveAnimation();
        scanSuccessBottomView.setVisibility(View.VISIBLE);
        scanFailBottomView.setVisibility(View.GONE);
        research.setVisibility(View.VISIBLE);
        bluetoothIcon.setImageResource(R.drawable.icon_wireless_gray);
        notice.setText("搜索完成");
        notice.setTextColor(Color.parseColor("#008078"));
    }

    /**
     * Same layout as showScanError but with fixed failure text instead of a presenter message.
     */
    private void showScanFailState() {
        stopWaveAnimation();
        scanSuccessBottomView.setVisibility(View.GONE);
        scanFailBottomView.setVisibility(View.VISIBLE);
        research.setVisibility(View.VISIBLE);
        bluetoothIcon.setImageResource(R.drawable.icon_wireless_red);
        notice.setText("搜索失败");
        notice.setTextColor(Color.parseColor("#D0021B"));
        mFailAlertView.setVisibility(View.VISIBLE);
    }

    /**
     * Stops scanning first so no new results are added to the list while the connection is made.
     */
    @Override
    public void showConnecting(DeviceInfo device) {
        presenter.stopScan2();
        if (device != null) {
            // A null device falls back to the generic connecting text below.
            notice.setText("正在连接" + device.getDeviceName());
        } else {
            notice.setText("正在连接...");
        }
        notice.setTextColor(Color.parseColor("#FFC543"));
        bluetoothIcon.setImageResource(R.drawable.icon_wireless_red);
        scanSuccessBottomView.setVisibility(View.VISIBLE);
        scanFailBottomView.setVisibility(View.GONE);
        research.setVisibility(View.GONE);
        mFailAlertView.setVisibility(View.GONE);

    }

    /**
     * Stops any running scan and removes the receiver registered in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.stopScan2();
        unregisterReceiver(stateReceiver);
    }

    /**
     * Shows the connected state, then leaves: type 2 only finishes, while every other type first
     * opens the card check page.
     */
    @Override
    public void onConnected() {
        stopWaveAnimation();
        bluetoothIcon.setImageResource(R.drawable.icon_wireless_gray);
        scanSuccessBottomView.setVisibility(View.VISIBLE);
        scanFailBottomView.setVisibility(View.GONE);
        research.setVisibility(View.GONE);
        notice.setText("连接成功");
        notice.setTextColor(Color.parseColor("#5495FA"));
        switch (deviceType) {
            case 2:
                finish();
                break;
            case 3:
            default:
                //跳转至查询卡片页
                CardManageData cardManageData = new CardManageData();
                cardManageData.setDeviceType(3);
                cardManageData.setTaskType(0);
                AppNavigator.openCheckCard(this,cardManageData);
                break;
        }
        // Runs after the switch for every type, so the activity always ends once connected.
        finish();
    }

    @Override
    public void showMessage(String message) {
        showScanError(message);
    }

    /**
     * The three rings run at the same time; their scale ranges chain (1 to 1.6, 1.6 to 2.4, 2.4 to
     * 3.4), so together they form one widening ripple.
     */
    private void startWaveAnimation() {
        ivWave.setVisibility(View.VISIBLE);
        ivWave1.setVisibility(View.VISIBLE);
        ivWave2.setVisibility(View.VISIBLE);
        animateWave1();
        animateWave2();
        animateWave3();
    }

    /**
     * clearAnimation is needed because every ring repeats forever; hiding the views alone would
     * not stop them.
     */
    private void stopWaveAnimation() {
        ivWave.clearAnimation();
        ivWave1.clearAnimation();
        ivWave2.clearAnimation();
        ivWave.setVisibility(View.GONE);
        ivWave1.setVisibility(View.GONE);
        ivWave2.setVisibility(View.GONE);
    }

    private void animateWave1() {
        AnimationSet animationSet = new AnimationSet(true);
        // Pivot 0.5 relative to itself on both axes, so the ring grows from its centre, from 1x to
        // 1.6x over 1200 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.6f, 1, 1.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 0.05f);
        scaleAnimation.setDuration(1200);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        // AnimationSet passes its duration to its children, so the alpha fade also takes 1200 ms
        // even though it sets no duration of its own.
        animationSet.setDuration(1200);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        ivWave.startAnimation(animationSet);
    }

    private void animateWave2() {
        AnimationSet animationSet = new AnimationSet(true);
        // Starts where the inner ring ends (1.6x) and grows to 2.4x over the same period.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.6f, 2.4f, 1.6f, 2.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 0.05f);
        scaleAnimation.setDuration(1200);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        animationSet.setDuration(1200);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        ivWave1.startAnimation(animationSet);
    }

    private void animateWave3() {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(2.4f, 3.4f, 2.4f, 3.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The outer ring starts fainter than the other two and fades fully out as it reaches 3.4x.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.05f, 0f);
        scaleAnimation.setDuration(1200);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        animationSet.setDuration(1200);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        ivWave2.startAnimation(animationSet);
    }

    /**
     * Information only: the dialog tells the user how to bind the device and does not call the
     * presenter.
     */
    @Override
    public void showKnockBand() {
        new SweetAlertDialog(this)
                .setTitleText("敲击绑定")
                .setContentText("请等设备灯亮后，敲击设备进行绑定")
                .setConfirmText("知道了")
                .show();
    }

    @Override
    public void showPressButton() {
        new SweetAlertDialog(this)
                .setTitleText("按键绑定")
                .setContentText("请等设备灯亮后，点击设备按键进行绑定")
                .setConfirmText("知道了")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Left empty: a bound device changes nothing on this screen.
     */
    @Override
    public void showBound() {

    }

    /**
     * Only type 3 consults the cached reader; a cached reader prompts a dialog first, and
     * otherwise scanning starts at once.
     */
    @Override
    public void initDataMVP() {
        //判断缓存中是否有读卡器的信息, 如果有提示是否连接
        if (3 == deviceType) {
            //读取缓存
            LorvitroReader lorvitroReader = LorvitroReaderCacheData.getBleReaderDevices();
            if (lorvitroReader != null) {
                //提示窗口
                showReconnectDialog(lorvitroReader);
            } else {
                //开始扫描
                presenter.startScan2(deviceType);
            }
        } else {
            //开始扫描
            presenter.startScan2(deviceType);
        }
    }

    /**
     * Whichever button is pressed, the dialog is dismissed, the cached reader is closed and
     * removed from the cache, and a fresh scan starts.
     */
    private void showReconnectDialog(final LorvitroReader lorvitroReader) {
        new SweetAlertDialog(this)
                .setTitleText("重新连接")
                .setContentText("是否自动连接您上次使用的读卡设备？")
                .setConfirmText("连接")
                .setCancelText("扫描")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        //释放读卡器
                        lorvitroReader.close();
                        LorvitroReaderCacheData.removeBleReaderDevices();
                        //开始扫描
                        presenter.startScan2(deviceType);
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        //释放读卡器
                        lorvitroReader.close();
                        LorvitroReaderCacheData.removeBleReaderDevices();
                        //开始扫描
                        presenter.startScan2(deviceType);
                    }
                })
                .show();
    }

    /**
     * Type 2 opens the equipment page; type 3 and every other value open the card page.
     */
    @OnClick(R.id.tv_how_to_get_card)
    public void toBugDevice() {
        switch (deviceType) {
            case 2:
                AppNavigator.openEquipmentPage();
                break;
            case 3:
                AppNavigator.openCardPage();
                break;
            default:
                AppNavigator.openCardPage();
                break;
        }
    }

    /**
     * Supplies the presenter through a loader; the factory pairs a new BleReadPresenter with a new
     * BluetoothScanModel, and this is the presenter that every call in this class uses.
     */
    @Override
    public Loader onCreateLoader(int i, Bundle bundle) {
        return new PresenterLoader<>(this, new PresenterFactory() {
            @Override
            public Presenter create() {
                return new BleReadPresenter(new BluetoothScanModel());
            }
        });
    }
}
