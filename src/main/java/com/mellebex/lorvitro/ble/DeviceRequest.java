/*
 * Worker Runnable that performs one reader operation per run, chosen by operType, and reports the
 * outcome through the ResponseHandler as a numbered success or failure message. Callers set the
 * operation type and its parameters through the setters, then start the instance on a fresh
 * thread. run prepares a Looper for that thread before the operation. ConnectException and
 * TimeoutException from any operation become failure codes 135 and 136.
 */
package com.mellebex.lorvitro.ble;

import android.os.Looper;

import com.mellebex.lorvitro.tsm.ResponseHandler;
import com.mellebex.lorvitro.constant.AppConstants;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.mellebex.lorvitro.openmobile.DataConvertUtil;
import com.lorvitro.se.ConnectException;
import com.lorvitro.se.LorvitroReader;
import com.lorvitro.se.TimeoutException;

/**
 * 设备操作请求
 * 
 */
public class DeviceRequest implements Runnable {
	protected static final int OPER_OPEN = 0X00;
	protected static final int OPER_BIND = 0X01;
	protected static final int OPER_REOPEN = 0X02;
	protected static final int OPER_POWER_ON = 0X03;
	protected static final int OPER_POWER_OFF = 0X04;

	protected static final int OPER_CLOSE = 0X05;
	private String TAG = this.getClass().getSimpleName();
	// 返回操作结果
	protected ResponseHandler mHandler = null;
	// 声明全局的读卡器对象
	protected LorvitroReader mLorvitroReader;

	// 执行操作
	private int operType = -1;

	// 连接的超时时间
	private long outTime;

	// 蓝牙设备的地址
	private String address;

	// 广播数据
	private byte[] scanRecord;

	// 绑定方式
	private LorvitroReader.BindType bindType;

	// 绑定的数据
	private String bindData;
	// 绑定的手机号码
	private String bindPhone;

	public DeviceRequest(ResponseHandler handler) {
		this.mHandler = handler;
	}

	@Override
	public void run() {
		// Each run happens on a new Thread started by BleManager; prepare would throw if the same
		// thread ran it twice.
		Looper.prepare();
		try {
			switch (operType) {
			case OPER_OPEN:
				// 连接操作
				LorvitroLogUtil.i(TAG, "open,close");
				// Open always closes the reader first, so an existing connection is dropped before
				// the new address is opened.
				closeReader();
				LorvitroLogUtil.i(TAG, "open");
				open();
				break;
			case OPER_BIND:
				// 新绑定操作
				bindDevice();
				break;
			case OPER_REOPEN:
				// 重连操作
				reopenDevice();
				break;
			case OPER_POWER_ON:
				// 上电操作
				powerOnDevice();
				break;
			case OPER_POWER_OFF:
				// 下电操作
				powerOffDevice();
				break;
			case OPER_CLOSE:
				// 关闭操作
				closeReader();
				break;
			default:
				break;
			}
			// After an operation that does not throw, the thread stays here processing its message
			// queue. When an operation throws, this line is skipped and the thread ends after
			// sending the failure.
			Looper.loop();
		} catch (ConnectException e) {
			e.printStackTrace();
			LorvitroLogUtil.e(TAG, "ConnectEx:" + e);
			mHandler.sendFailureMessage(135, new Error("ConnectException:" + e));
		} catch (TimeoutException e) {
			e.printStackTrace();
			LorvitroLogUtil.e(TAG, "TimeOutEx:" + e);
			mHandler.sendFailureMessage(136, new Error("TimeoutException:" + e));
		}

	}

	/**
	 * 关闭Reader
	 */
	private void closeReader() {
		// Used both for OPER_CLOSE and at the start of OPER_OPEN.
		mLorvitroReader.close();
	}

	/**
	 * 绑定设备
	 * 
	 */
	private void bindDevice() throws ConnectException, TimeoutException {
		// With no reader set, no message is sent.
		if (this.mLorvitroReader != null) {
			boolean bind = this.mLorvitroReader.bind(bindType, bindData, bindPhone);
			LorvitroLogUtil.i(TAG, "绑定结果(bind)--->:" + bind);
			if (bind) {
				mHandler.sendSuccessMessage(128, "绑定成功");
			} else {
				mHandler.sendFailureMessage(129, new Error("绑定失败"));
			}
		}

	}

	/**
	 * 连接通道
	 */
	protected void open() throws ConnectException, TimeoutException {
		// Nothing is reported when no reader is set.
		if (this.mLorvitroReader == null)
			return;
		try {
			// Pauses one second between the close in run and this open; an interrupt only cuts the
			// pause short.
			Thread.sleep(1*1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		LorvitroLogUtil.i(TAG, "scanRecord is null:"+(scanRecord == null));
		byte[] response = mLorvitroReader.open(address, outTime, scanRecord);
		LorvitroLogUtil.i(TAG, "连接结果(open)--->:" + DataConvertUtil.ba2HexString(response));
		// Traced through the branches: {0x00,0x80,0x02} reaches code 133, {0x00,0x10} gives 130,
		// {0x00} gives 128, any response starting 0x01 gives 129, and null sends nothing.
		if (response != null && response.length >= 0) {
			if (response.length > 1) {
				if (response[0] == 0X01) {
					LorvitroLogUtil.d(TAG, "连接失败");
					mHandler.sendFailureMessage(129, new Error("连接失败"));

				} else {

					// The cast is needed because bytes are signed: 0X80 as an int is 128, while
					// the stored byte reads as -128, so without the cast the test would never
					// match.
					if (response[1] != (byte) 0X80) {
						LorvitroLogUtil.d(TAG, "已经绑定");
						mHandler.sendSuccessMessage(130, "已经绑定");
					} else {
						// Only the third-byte values 1, 2 and 4 send a message; any other value
						// leaves the caller without a reply.
						if (response[2] == 0X01) {
							// 等待点击按钮
							LorvitroLogUtil.i(TAG, "点击按钮绑定");
							mHandler.sendSuccessMessage(132, "点击按钮绑定");

						} else if (response[2] == 0x02) {
							// 等待敲击手环
							LorvitroLogUtil.i(TAG, "敲击手环绑定");
							mHandler.sendSuccessMessage(133, "敲击手环绑定");
						} else if (response[2] == 0X04) {
							// 等待输入认证码
							LorvitroLogUtil.i(TAG, "输入认证绑定");
							mHandler.sendSuccessMessage(134, "输入认证绑定");

						}
					}
				}
			} else {
				LorvitroLogUtil.i(TAG, "结果 只有一组");
				if (response[0] == 0) {
					mHandler.sendSuccessMessage(128, "只有一组结果");
				} else {
					mHandler.sendFailureMessage(129, new Error("连接失败"));

				}
			}
		}
	}

	/**
	 * 重连设备
	 */
	private void reopenDevice() throws ConnectException, TimeoutException {
		LorvitroLogUtil.i(TAG, "重连中...");
		// Times out after AppConstants.OUTIME. Success and failure both use code 145 and are told
		// apart by the handler's success or failure path.
		boolean reopen = this.mLorvitroReader.reopen(AppConstants.OUTIME);
		LorvitroLogUtil.i(TAG, "重连结果:" + reopen);
		if (reopen) {
			//成功
			mHandler.sendSuccessMessage(145, "重连成功");

		} else {
			//失败
			mHandler.sendFailureMessage(145, new Error("重连失败"));

		}
	}

	/**
	 * 上电操作
	 */
	private void powerOnDevice() throws ConnectException, TimeoutException {

		// On success, the hex form of the returned bytes is the message payload.
		byte[] response = mLorvitroReader.powerOn(outTime);
		//如果成功
		if (response != null) {
			LorvitroLogUtil.i(TAG, "上电(powerOn)成功----->" + DataConvertUtil.ba2HexString(response));
			mHandler.sendSuccessMessage(137, DataConvertUtil.ba2HexString(response));
		} else {
			//如果返回null
			LorvitroLogUtil.e(TAG, "上电(powerOn)失败");
			mHandler.sendFailureMessage(137, new Error("上电失败"));

		}

	}

	/**
	 * 下电操作
	 */
	private void powerOffDevice() {

		// powerOff declares no checked exception, so this case never reaches the catch blocks in
		// run.
		boolean powerOff = mLorvitroReader.powerOff();
		if (powerOff) {
			//成功
			LorvitroLogUtil.i(TAG, "下电(powerOff)成功----->");
			mHandler.sendSuccessMessage(144, "下电成功");

		} else {
			//失败
			LorvitroLogUtil.e(TAG, "下电(powerOff)失败");
			mHandler.sendFailureMessage(144, new Error("下电失败"));

		}

	}

	/**
	 * 设置操作类型<br>
	 * {@link #OPER_OPEN}<br>
	 * {@link #OPER_BIND}<br>
	 * {@link #OPER_REOPEN}<br>
	 * {@link #OPER_POWER_ON}<br>
	 * {@link #OPER_POWER_OFF}<br>
	 * {@link #OPER_CLOSE}
	 * 
	 * @param operType
	 *            操作类型
	 */
	public void setType(int operType) {
		this.operType = operType;
	}

	public void setOuTime(long outTime) {
		this.outTime = outTime;
	}

	/**
	 * @param address
	 *            the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @param scanRecord
	 *            the scanRecord to set
	 */
	public void setScanRecord(byte[] scanRecord) {
		this.scanRecord = scanRecord;
	}

	/**
	 * @param bindData
	 *            the bindData to set
	 */
	public void setBindData(String bindData) {
		this.bindData = bindData;
	}

	/**
	 * @param bindPhone
	 *            the bindPhone to set
	 */
	public void setBindPhone(String bindPhone) {
		this.bindPhone = bindPhone;
	}

	/**
	 * @param mLorvitroReader
	 *            the mLorvitroReader to set
	 */
	public void setLorvitroReader(LorvitroReader mLorvitroReader) {
		this.mLorvitroReader = mLorvitroReader;
	}

	/**
	 * @param bindType
	 *            the bindType to set
	 */
	public void setBindType(LorvitroReader.BindType bindType) {
		this.bindType = bindType;
	}
	
	
}
