/*
 * Background check behind ScanDeviceUtil.isConnect. It picks the reader for the device type and
 * reopens it only when the application does not already report a connection. It then posts the
 * Boolean result in the given Message through ScanDeviceUtil's handler.
 */
package com.mellebex.lorvitro.ble;

import android.os.Message;

import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.enums.EnumDeviceType;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.lorvitro.se.ConnectException;
import com.lorvitro.se.TimeoutException;

/**
 * 设备重连线程<br>
 * 设备类型{@link EnumDeviceType}<br>
 * 消息{@link Message}<br>
 * 
 */
class ReconnectTask implements Runnable {
	// 操作的设备类型
	private final EnumDeviceType deviceType;
	// 发送的消息
	private final Message message;
	final ScanDeviceUtil scanDeviceUtil;

	/**
	 * 设备重连<br>
	 * 设备类型{@link EnumDeviceType}<br>
	 * 消息{@link Message}<br>
	 * 
	 * @param deviceType
	 *            设备类型
	 * @param message
	 *            消息
	 */
	ReconnectTask(ScanDeviceUtil scanDeviceUtil, EnumDeviceType deviceType, Message message) {
		this.scanDeviceUtil = scanDeviceUtil;
		this.deviceType = deviceType;
		this.message = message;
	}

	@Override
	public void run() {
		switch (deviceType) {
		case DEVICE_WEARABLE:
			// Stores the reader on the shared ScanDeviceUtil. Other device types leave the
			// previous reader in place and go on to use it.
			scanDeviceUtil.reader = BaseApplication.getInstance().getBleReader();
			break;
		case DEVICE_READER:
			scanDeviceUtil.reader = BaseApplication.getInstance().getCardReader();
			break;
		default:
			break;
		}
		// 检查读卡器
		if (scanDeviceUtil.reader == null) {
			// A missing reader reports false without any connect attempt.
			message.obj = false;
			scanDeviceUtil.handler.sendMessage(message);
			return;
		}
		// 是否连接
		boolean b;
		if (BaseApplication.getInstance().isConnected()) {
			// 是否已经连接
			LorvitroLogUtil.i(ScanDeviceUtil.TAG, "该设备已连接");
			b = true;
		} else {
			// 去连接
			LorvitroLogUtil.i(ScanDeviceUtil.TAG, "该设备未连接,去连接");
			try {
				// Registered before reopen so that status changes during the reconnect update
				// BaseApplication's connected flag.
				scanDeviceUtil.reader.registerConnectCallback(new ConnectStatusCallback(ReconnectTask.this));
				LorvitroLogUtil.i(ScanDeviceUtil.TAG, "设备重接");
				// 20 * 1000 = 20000 is passed as the reopen timeout; a caught connect or timeout
				// failure turns into false below.
				b = scanDeviceUtil.reader.reopen(20 * 1000);
				LorvitroLogUtil.i(ScanDeviceUtil.TAG, "设备是否重连成功:" + b);
			} catch (TimeoutException | ConnectException e) {
				e.printStackTrace();
				LorvitroLogUtil.e(ScanDeviceUtil.TAG, "连接超时");
				b = false;
			}

		}
		// ConnectState
		message.obj = b;
		scanDeviceUtil.handler.sendMessage(message);
		return;
	}

}
