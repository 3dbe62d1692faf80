/*
 * Turns a ResultInfo message into the reader's asyncResult: its result code for a non-null object,
 * -5 when msg.obj is null.
 */
package com.mellebex.lorvitro.devices;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.jalmetro.walletservice.ResultInfo;

/**
 * Runs on the looper given, which is the main looper in NubiaLorvitroReader. Writing asyncResult ends
 * open()'s polling loop.
 */
class NubiaResultHandler extends Handler{
	
	final NubiaLorvitroReader reader;
	
	NubiaResultHandler(NubiaLorvitroReader reader, Looper looper){
		super(looper);
		this.reader = reader;
	}

	@Override
	public void handleMessage(Message msg) {
		LorvitroLogUtil.i("NubiaLorvitroReader", "handler");
		// msg.obj must be a ResultInfo or null; any other type makes this cast throw
		// ClassCastException.
		ResultInfo resultInfo = (ResultInfo) msg.obj;
		if(resultInfo != null){
			LorvitroLogUtil.i("NubiaLorvitroReader", "resultCode:" + resultInfo.getResultCode()+"-->resultDesc:"+resultInfo.getResultDesp());
			reader.asyncResult = resultInfo.getResultCode();
		}else{
			LorvitroLogUtil.i("NubiaLorvitroReader", "resultInfo is null:"+resultInfo);
			// -5 differs from the pending value -6, so open stops waiting and treats it as
			// failure.
			reader.asyncResult = -5;
		}
	}
}
