/*
 * Lists the devices stored in the device table: initData loads them through DeviceManageDao, and
 * initView shows them with the scan adapter, or shows the empty text when there are none.
 */
package com.mellebex.blereadservice.mvp.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mellebex.blereadservice.R;
import com.mellebex.blereadservice.dao.DeviceInfo;
import com.mellebex.blereadservice.dao.DeviceManageDao;
import com.mellebex.blereadservice.mvp.view.adapter.ScanBlueDeviceAdapter;
import com.mellebex.commonui.app.CrbBaseActivity;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;

import java.util.List;

/**
 * 设备管理：已绑定过的蓝牙设备
 */
public class DevicesManageActivity extends CrbBaseActivity {

    private RecyclerView deviceList;
    private TextView emptyView;
    private List<DeviceInfo> devices;

    @Override
    public int setLayout() {
        return R.layout.ble_activity_devices_manage;
    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getCenterTextView().setText("设备管理");
    }

    @Override
    public void initView() {
        deviceList = (RecyclerView) findViewById(R.id.rv_device_list);
        emptyView = (TextView) findViewById(R.id.tv_no_device);
        deviceList.setLayoutManager(new LinearLayoutManager(this));
        // devices must already be set by initData at this point: if it were still null, the
        // isEmpty call below would throw a NullPointerException.
        deviceList.setAdapter(new ScanBlueDeviceAdapter(R.layout.item_scan_device, devices));
        // The empty text is decided once here and does not follow later changes to the list.
        emptyView.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        devices = DeviceManageDao.getDevices();
    }
}
