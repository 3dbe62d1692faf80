/*
 * Starts a reconnect check on a new thread and returns at once. The result comes back through
 * ReconnectCallback on the thread whose Looper the handler field was created with.
 */
package com.mellebex.lorvitro.ble;

import android.os.Handler;
import android.os.Message;

import com.mellebex.lorvitro.devices.CrbLorvitroReader;
import com.mellebex.lorvitro.enums.EnumDeviceType;

/**
 * 设备连接检测工具类
 * 
 */
public class ScanDeviceUtil {
	/**
	 * The no-argument Handler constructor binds to the constructing thread's Looper, so
	 * ScanDeviceUtil must be created on a thread that has one.
	 */
	Handler handler = new ReconnectHandler(this);
	ReconnectCallback reconnectCallback;

	public static String[] lorvitroWatchName = {"CrbNFC", "Shark", "Tunion", "W1","联通SIM卡","移动SIM卡","电信SIM卡","NUBIA手机"};
	static String TAG = "ScanDeviceUtil";
	/**
	 * 声明全局的读卡器对象
	 */
	CrbLorvitroReader reader = null;


	public void isConnect(final EnumDeviceType type, ReconnectCallback callback) {
		this.reconnectCallback = callback;
		final Message message = Message.obtain();
		
		new Thread(new ReconnectTask(this, type, message)).start();
		
	}

	/**
	 * 重连结果回调
	 * 
	 */
	public interface ReconnectCallback {
	    void onReconnectResult(boolean result);
	}

}
