/*
 * Base class that turns operation results into Android Messages and routes them to onSuccess or
 * onFailure. Each result is packed as Object[]{type, payload}, with what 0 for success and 2 for
 * failure. In asynchronous mode a CardMessageHandler bound to the creating thread's Looper
 * receives the message, so callbacks run on that thread. In sync mode, or when no handler exists,
 * handleMessage runs at once on the calling thread.
 */
package com.mellebex.lorvitro.card;

import android.os.Looper;
import android.os.Message;

import com.mellebex.lorvitro.util.LorvitroLogUtil;

/**
 * 分发各种事件
 */
abstract class CardResultHandler {

	private CardMessageHandler handler;
	
	private boolean sync;
	
	public CardResultHandler() {
		this.setSync(false);
	}
	
	private void dispatch(Message msg) {
		if (this.isSync() || this.handler == null) {
			
			LorvitroLogUtil.i("DefaultCardHandler", "handler--send:" + this.handler);
			this.handleMessage(msg);
		} else if(!Thread.currentThread().isInterrupted()){
			handler.sendMessage(msg);
		}
		
		LorvitroLogUtil.i("DefaultCardHandler", "handler--send--:" + this.handler);
	}
	
	private Message obtainMessage(int responseMessage, Object response) {
		Message msg = null;
		if(handler == null) {
			msg = Message.obtain();
			if (msg != null) {
				msg.what = responseMessage;
				msg.obj = response;
			}
		} else {
			msg = Message.obtain(handler, responseMessage, response);
		}
		return msg;
	}
	
	public void notifyFailure(int type, Error error) {
		dispatch(obtainMessage(2, new Object[] {type, error}));
	}
	
	public void notifySuccess(int type, Object response) {
		dispatch(obtainMessage(0, new Object[] {type, response}));
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			Object[] responsePos = (Object[]) msg.obj;
			if(responsePos != null && responsePos.length >= 2) {
				// The type was boxed as an Integer, so toString then parseInt gives back the same
				// int; payloads shorter than two elements are ignored.
				int typeOfError = Integer.parseInt(responsePos[0].toString());
				onFailure(typeOfError, (Error)responsePos[1]);
			}
			break;
		case 0:
			Object[] responsePos2 = (Object[]) msg.obj;
			if(responsePos2 != null && responsePos2.length >= 2) {
				onSuccess(Integer.parseInt(responsePos2[0].toString()), responsePos2[1] == null ? null
						: responsePos2[1]);
			}
			break;
		default:
			break;
		}
	}
	
	public abstract void onSuccess(int type, Object result);
	public abstract void onFailure(int type, Error error);

	public void setSync(boolean sync) {
		
		// Without a Looper on the calling thread no handler could be built, so asynchronous mode
		// falls back to sync: a constructor run on a plain worker thread ends with sync true and
		// handler null.
		if(!sync && Looper.myLooper() == null) {
			sync = true;
		}
		
		if (!sync && handler == null) {
			handler = new CardMessageHandler(this);
		} else if (sync && handler != null) {
			handler = null;
		}
		
		LorvitroLogUtil.i("DefaultCardHandler", "handler:" + this.handler);
		
		this.sync = sync;
	}

	public boolean isSync() {
		return sync;
	}
}
