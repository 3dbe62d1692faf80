/*
 * Each start request gets its own worker thread. The main thread returns at once with
 * START_NOT_STICKY, so a killed process does not restart the read.
 */
package com.mellebex.lorvitro.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.devices.CrbLorvitroReader;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.mellebex.trafficcardservice.utils.SetDefaultCardUtils.DefaultCard;

import java.util.List;

/**
 * 读取绑定设备上的默认卡：在工作线程里问设备，结果记入BaseApplication的默认卡列表，并广播
 * com.mellebex.lorvitro.refresh.card.defaultlist 让界面刷新；读完即停。没有绑定设备时不读。
 */
public class DefaultCardService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final CrbLorvitroReader reader = BaseApplication.getInstance().getBleReader();
		// With no reader there is nothing to query, so this start request is stopped right away.
		if (reader == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		// startId is copied into a final variable so the thread can pass it to stopSelf.
		// stopSelf(id) stops the service only if no later start request has arrived, so
		// overlapping reads do not cut each other short.
		final int id = startId;
		new Thread(new Runnable() {
			@Override
			public void run() {
				List defaults = new DefaultCard(reader).getAllDefaultCard();
				LorvitroLogUtil.i("DefaultCardService", "default cards:" + defaults);
				// A null result leaves the previously stored list in place, and the broadcast
				// below still goes out.
				if (defaults != null) {
					BaseApplication.getInstance().setListDefault(defaults);
				}
				sendBroadcast(new Intent("com.mellebex.lorvitro.refresh.card.defaultlist"));
				stopSelf(id);
			}
		}).start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
