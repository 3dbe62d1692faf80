/*
 * Turns GATT broadcast actions into provider state codes and handler messages. Each broadcast
 * bumps a receive counter, and its action then selects one branch. Connected sets state 1.
 * Disconnected sets 0 and closes the wrapper. Discovered sets 2 when the status is 0. Failed sets
 * 3 and connecting sets 4. Disconnected, failed and connecting each send a message when mHandler
 * is non-null, while discovered sends one only when its data flag is false.
 */
package com.example.android.bluetoothlegatt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.android.bluetoothlegatt.utils.OwnLog;

import java.text.SimpleDateFormat;
import java.util.Date;

class BLEProvider$7 extends BroadcastReceiver {

    BLEProvider$7(BLEProvider bleProvider) {
        provider = bleProvider;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        StringBuilder tagBuilder = (new StringBuilder())
                .append(BLEProvider.TAG)
                .append("on");
        String receiveMessage = "intent.getAction():  " + intent.getAction()
                + "------------------------BLEreceiveCnt:  " + provider.BLEreceiveCnt;
        // The log text was built before this increment, so it shows the count as it stood before
        // this broadcast.
        provider.BLEreceiveCnt++;
        Log.e(tagBuilder.toString(), receiveMessage);
        String action = intent.getAction();
        String statusKey = "com.example.bluetooth.le.EXTRA_STATUS";
        // A missing status extra reads as 0, and the discovered branch treats 0 as success.
        int status = intent.getIntExtra(statusKey, 0);

        String dataKey = "com.example.bluetooth.le.EXTRA_DATA";
        // A missing data extra defaults to true, which keeps message 22 from being sent.
        boolean dataFlag = intent.getBooleanExtra(dataKey, true);
        if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
            provider.setState(1);
            OwnLog.e(BLEProvider.TAG, ".....................connected(接收到连接成功的广播)......................");
        } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
            String tag = BLEProvider.TAG;
            provider.setState(0);
            if (provider.mHandler != null) {
                provider.mHandler.sendEmptyMessage(21);
            }

            provider.mBlEWapper.close();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = dateFormat.format(new Date());
            OwnLog.e(tag, ".....................disconnected................................" + time);
        } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
            if (status == 0) {
                provider.setState(2);
                StringBuilder discoveredBuilder = (new StringBuilder()).append("..........discovered....rec..");
                // Post-increment: if count is 3, then 3 is logged and count becomes 4.
                int discoveredCount = provider.count++;
                String discoveredMessage = discoveredBuilder.append(discoveredCount)
                        .append("...")
                        .append(dataFlag)
                        .toString();
                OwnLog.e(BLEProvider.TAG, discoveredMessage);
                // Message 22 needs both a non-null handler and an explicit false data flag.
                if (provider.mHandler != null && !dataFlag) {
                    provider.mHandler.sendEmptyMessage(22);
                    OwnLog.e(BLEProvider.TAG, ".....................discovered................................");
                }
            } else {
                OwnLog.e(BLEProvider.TAG, "Service discovery failed");
            }
        } else if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED_FAILED".equals(action)) {
            provider.setState(3);
            if (provider.mHandler != null) {
                provider.mHandler.sendEmptyMessage(20);
            }

            OwnLog.e(BLEProvider.TAG, ".....................connect failed................................");
        } else if ("com.example.bluetooth.le.ACTION_GATT_CONNECTING".equals(action)) {
            provider.setState(4);
            if (provider.mHandler != null) {
                provider.mHandler.sendEmptyMessage(30);
            }

            OwnLog.e(BLEProvider.TAG, ".....................connecting................................");
        } else if ("com.example.bluetooth.le.ACTION_DATA_NOTIFY".equals(action)) {
            // Data-notify broadcasts are matched but cause no action here.
            ;
        }
    }

    final BLEProvider provider;
}
