/*
 * Binds each DeviceInfo to one list row: the name, the MAC, and a state label whose text and
 * colour follow the device's connect state.
 */
package com.mellebex.blereadservice.mvp.view.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellebex.blereadservice.R;
import com.mellebex.blereadservice.dao.DeviceInfo;

import java.util.List;

/**
 * 扫描到的蓝牙设备：名称、MAC 和连接状态
 */
public class ScanBlueDeviceAdapter extends BaseQuickAdapter<DeviceInfo, BaseViewHolder> {

    public ScanBlueDeviceAdapter(int layoutResId, @Nullable List<DeviceInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceInfo item) {
        helper.setText(R.id.tv_device_name, item.getDeviceName());
        helper.setText(R.id.tv_device_mac, item.getDeviceMac());
        TextView state = helper.getView(R.id.tv_connect_state);
        // Only the ongoing and connected states get their own label; every other state value falls
        // to the default and shows the blue connect prompt.
        switch (item.getConnectState()) {
            case DeviceInfo.CONNECT_STATE_ONGOING:
                state.setText("连接中");
                // Color.parseColor reads the #RRGGBB string on each bind; a malformed string would
                // throw IllegalArgumentException.
                state.setTextColor(Color.parseColor("#FFC543"));
                break;
            case DeviceInfo.CONNECT_STATE_YES:
                state.setText("已连接");
                state.setTextColor(Color.parseColor("#008078"));
                break;
            default:
                state.setText("连接");
                state.setTextColor(Color.parseColor("#5495FA"));
                break;
        }
    }
}
