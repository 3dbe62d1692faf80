/*
 * The location client is created and started in onCreate, so a start request that arrives while
 * the service is already running does not ask for a new fix. onDestroy releases the client after
 * the listener has called stopSelf.
 */
package com.mellebex.lorvitro.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.mellebex.lorvitro.util.AppConfig;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

/**
 * 定位一次当前城市：得到后记入AppConfig.city并广播 com.mellebex.lorvitro.location.city，然后停止。
 */
public class LocationService extends Service {

	private AMapLocationClient client;

	@Override
	public void onCreate() {
		super.onCreate();
		client = new AMapLocationClient(getApplicationContext());
		AMapLocationClientOption option = new AMapLocationClientOption();
		// One-shot mode, so the listener runs once per created service.
		option.setOnceLocation(true);
		client.setLocationOption(option);
		client.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation location) {
				// Error code 0 means success. On failure the city is left unchanged and nothing is
				// broadcast, but the service still stops.
				if (location != null && location.getErrorCode() == 0) {
					AppConfig.city = location.getCity();
					LorvitroLogUtil.i("LocationService", "city:" + AppConfig.city);
					sendBroadcast(new Intent("com.mellebex.lorvitro.location.city"));
				}
				stopSelf();
			}
		});
		client.startLocation();
	}

	@Override
	public void onDestroy() {
		// Both calls are needed: the first stops location updates and the second frees the client.
		client.stopLocation();
		client.onDestroy();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
