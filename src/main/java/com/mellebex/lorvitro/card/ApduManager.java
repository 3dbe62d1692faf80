/*
 * One shared instance holds the target device and the result callback. Each doInstallApplet,
 * doDeleteApplet or doSyncApplet call reads both at that moment, starts a new thread running
 * ApduRequestUtil and returns that thread. Results are relayed through a ResponseHandler built on
 * the calling thread, whose success and failure methods pass straight to the captured callback.
 */
package com.mellebex.lorvitro.card;

import com.mellebex.lorvitro.tsm.ResponseCallback;
import com.mellebex.lorvitro.tsm.ResponseHandler;
import com.lorvitro.se.LorvitroReader;

/**
 * 应用下载、删除与信息同步：把首条报文交给TSM，按TSM下发的指令操作设备上的SE，直到TSM结束流程。
 * 每项操作在自己的线程里进行，结果按操作类型（112下载、113删除、114同步）交给
 * {@link ApduResponseCallback}，在调用线程的Looper上回调；须在有Looper的线程上调用。
 */
public class ApduManager {

	static final int TYPE_INSTALL = 112;
	static final int TYPE_DELETE = 113;
	static final int TYPE_SYNC = 114;

	/** 操作结果回调 */
	public interface ApduResponseCallback {
		void onApduFail(int apduType, Error e);

		void onApduSuccess(int apduType, Object object);
	}

	private static final ApduManager instance = new ApduManager();

	private LorvitroReader device;
	private ApduResponseCallback callback;

	private ApduManager() {
	}

	public static ApduManager getInstance() {
		return instance;
	}

	/** 指令发往的设备 */
	public void setBaseDevice(LorvitroReader device) {
		this.device = device;
	}

	public void setApduResponseCallback(ApduResponseCallback callback) {
		this.callback = callback;
	}

	/**
	 * 应用下载（业务24）
	 * @param xml 首条报文
	 */
	public Thread doInstallApplet(String xml) {
		return start(TYPE_INSTALL, "24", xml);
	}

	/**
	 * 应用删除（业务24）
	 * @param xml 首条报文
	 */
	public Thread doDeleteApplet(String xml) {
		return start(TYPE_DELETE, "24", xml);
	}

	/**
	 * 信息同步（业务60）
	 * @param xml 首条报文
	 */
	public Thread doSyncApplet(String xml) {
		return start(TYPE_SYNC, "60", xml);
	}

	private Thread start(int type, String business, String xml) {
		// Captured before the thread starts, so a later setApduResponseCallback affects only later
		// operations, and a null callback drops the results.
		final ApduResponseCallback resultCallback = callback;
		ResponseHandler handler = new ResponseHandler(new ResponseCallback() {
			@Override
			public void onOperSuccess(int operationId, Object result) {
				if (resultCallback != null) {
					resultCallback.onApduSuccess(operationId, result);
				}
			}

			@Override
			public void onOperFailure(int operationId, Error error) {
				if (resultCallback != null) {
					resultCallback.onApduFail(operationId, error);
				}
			}
		});
		// device is read here, so setBaseDevice must come first; ApduRequestUtil and its handlers
		// are created on the calling thread, not on the new one.
		Thread thread = new Thread(new ApduRequestUtil(type, business, xml, device, handler));
		thread.start();
		return thread;
	}
}
