/*
 * Android service that hands out one LocalBinder on each bind and logs bind and unbind.
 */
package com.unionpay.blepayservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PayService extends Service {
	static final String TAG = PayService.class.getSimpleName();
	static final Logger LOGGER = LoggerFactory.getLogger(TAG);

	WdBleFunc wdBleFunc;

	/**
	 * Initializers run in declaration order and wdBleFunc has none, so the value the binder
	 * assigns here is not overwritten.
	 */
	private final IBinder mBinder = new PayService$LocalBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		LOGGER.info(TAG + " - onBind, enter");

		return mBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		LOGGER.info(TAG + " - onUnbind, enter");

		return super.onUnbind(intent);
	}

}
