/*
 * Android Handler that takes a message with what == 1 and an Object[] payload and moves the work
 * off its Looper thread by running an ApduSendTask on a newly created single-thread executor;
 * other message codes are ignored.
 */
package com.mellebex.lorvitro.card;

import android.os.Handler;
import android.os.Message;

import com.mellebex.lorvitro.util.LorvitroLogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 消息事件
 *
 */
class ApduMessageHandler extends Handler {
	
	final ApduRequestUtil util;
	
	ApduMessageHandler(ApduRequestUtil apduRequestUtil) {
		this.util = apduRequestUtil;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Object[] responseBody = (Object[]) msg.obj;
			LorvitroLogUtil.e(util.tag, "==handleMessage:success");
			
			if (responseBody.length >= 1) {
				LorvitroLogUtil.i(util.tag, "handler");

				ExecutorService mService = Executors.newSingleThreadExecutor();
				mService.execute(new ApduSendTask(this, responseBody));
			}
			break;
		default:
			break;
		}
	}
}
