/*
 * Turns each broadcast it receives into one call telling the listener whether a network is
 * available right now.
 */
package com.mellebex.lorvitro.recevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mellebex.lorvitro.utils.NetworkUtils;

/**
 * 网络变化广播：把当前是否有网告诉监听者
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    public interface NetChangeListener {
        void onChangeListener(boolean isNet);
    }

    /**
     * Set once in the constructor; it may be null, and then broadcasts are ignored.
     */
    private final NetChangeListener listener;

    public NetBroadcastReceiver(NetChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            // The intent's contents are not read; availability is checked again when the broadcast
            // arrives.
            listener.onChangeListener(NetworkUtils.isNetworkAvailable(context));
        }
    }
}
