/*
 * Reads network availability once when the service is created, then again on every connectivity
 * broadcast while it runs.
 */
package com.mellebex.lorvitro.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.mellebex.lorvitro.util.AppConfig;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.mellebex.lorvitro.utils.NetworkUtils;

/**
 * 监听网络变化，保持AppConfig.isNetwordAvailable与当前连接一致。
 */
public class NetworkService extends Service {

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			update();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// Setting the value before registering makes it current even before the first broadcast
		// arrives.
		update();
		registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate; without it the receiver would outlive the
		// service.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void update() {
		// Called on the main thread, both from onCreate and from the receiver.
		AppConfig.isNetwordAvailable = NetworkUtils.isNetworkAvailable(this);
		LorvitroLogUtil.i("NetworkService", "network available:" + AppConfig.isNetwordAvailable);
	}
}
