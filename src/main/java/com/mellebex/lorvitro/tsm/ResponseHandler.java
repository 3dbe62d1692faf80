/*
 * Both send methods put the operation id in arg1 and the payload in obj, and handleMessage unpacks
 * them for the callback.
 */
package com.mellebex.lorvitro.tsm;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 把工作线程里的操作结果交给 {@link ResponseCallback}：在创建本对象的线程的 Looper 上回调；
 * 该线程没有 Looper 时就在发送结果的线程里直接回调。
 */
public class ResponseHandler extends Handler {

	private static final int MSG_SUCCESS = 0;
	private static final int MSG_FAILURE = 1;

	private final ResponseCallback callback;
	private final boolean posted;

	public ResponseHandler(ResponseCallback callback) {
		// The main looper is a fallback only because Handler needs a looper. When the creating
		// thread has none, posted is false and messages never go through the queue.
		super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
		this.callback = callback;
		this.posted = Looper.myLooper() != null;
	}

	public void sendSuccessMessage(int operationId, Object result) {
		deliver(obtainMessage(MSG_SUCCESS, operationId, 0, result));
	}

	public void sendFailureMessage(int operationId, Error error) {
		deliver(obtainMessage(MSG_FAILURE, operationId, 0, error));
	}

	private void deliver(Message msg) {
		if (posted) {
			sendMessage(msg);
		} else {
			// Direct call: the callback runs on the worker thread that sent the result.
			handleMessage(msg);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// With a null callback, results are dropped silently.
		if (callback == null) {
			return;
		}
		if (msg.what == MSG_SUCCESS) {
			callback.onOperSuccess(msg.arg1, msg.obj);
		} else {
			// Any what other than MSG_SUCCESS is treated as a failure, so obj must be an Error.
			callback.onOperFailure(msg.arg1, (Error) msg.obj);
		}
	}
}
