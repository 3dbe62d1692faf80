/*
 * Defines the MVP contract for finding and linking a BLE reader or band: the presenter scans,
 * connects or reconnects in a connect mode chosen by the caller, and reports through the view's
 * scanning, connecting, binding and connected callbacks.
 */
package com.mellebex.blereadservice.mvp.contract;

import com.mellebex.blereadservice.dao.DeviceInfo;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.commonui.app.Presenter;

/**
 * 扫描并连接蓝牙读卡器或手环
 */
public interface ConnectBluetoothContract {

    interface BleReadView extends MvpView {
        void showScanning();

        //扫描到一个设备
        void showDevice(DeviceInfo device);

        //扫描时间到
        void showNoDevice();

        void showScanError(String message);

        void showConnecting(DeviceInfo device);

        //连接失败等提示
        void showMessage(String message);

        void onConnected();

        //按键绑定
        void showPressButton();

        //敲击绑定
        void showKnockBand();

        //已绑定
        void showBound();
    }

    interface BleReadPresenterContract extends Presenter<BleReadView> {
        void startScan2(int connectMode);

        void stopScan2();

        void connectDevice(int connectMode, DeviceInfo deviceInfo);

        void reconnect(int connectMode);
    }

    /**
     * Declares no members, so an implementing model has nothing to provide.
     */
    interface BleReadContractCallback extends IModel {
    }
}
