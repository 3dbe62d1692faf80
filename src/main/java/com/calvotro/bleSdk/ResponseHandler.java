/*
 * Routes reader events from the BLE layer to callbacks waiting per action index. registerCallback
 * and registerResponseCallback queue callbacks first in, first out in the callbacks map, and each
 * event removes the head of the matching queue: 1000 for APDU replies, 1005 card search, 1006 RF
 * power, 1001 or 1003 polling, 1007 device info. Connection changes also update the session's
 * connected and rfmActive flags and, on loss, fail and clear the queues.
 */
package com.calvotro.bleSdk;

import android.util.Log;

import com.lorvitro.se.ConnectCallback;
import com.calvotro.bleSdk.callback.DeviceInfoCallback;
import com.calvotro.bleSdk.callback.ResponseCallback2;
import com.calvotro.bleSdk.callback.ResponseListener;

import java.util.Iterator;
import java.util.LinkedList;

final class ResponseHandler implements ResponseListener {

	private BleConnection session;
	private ConnectCallback callback;
	private String tag;

	ResponseHandler(BleConnection session) {
		this.session = session;
		tag = getClass().getSimpleName();
	}

	/**
	 * Returns without effect when nothing waits on the index, so an unsolicited reply is dropped.
	 */
	private final void dispatchResponse(int actionIndex, byte[] resp) {
		LinkedList<ResponseCallback2> pending = (LinkedList<ResponseCallback2>) callbacks
				.get(actionIndex);
		if ((pending == null) || (pending.isEmpty()))
			return;
		ResponseCallback2 callback = pending.removeFirst();
		if (callback != null) {
			callback.onResponse(resp);
			return;
		}

		Log.i(tag, "dealResponseData: " + callback.getClass().getSimpleName()
				+ "=null");
	}

	/**
	 * Creates the queue for an index on first use; one map holds both callback kinds, so index
	 * 1007 must only get DeviceInfoCallback entries and the other indices ResponseCallback2,
	 * matching the casts where queues are read.
	 */
	private static void addCallback(int index, Object callback) {
		if (!callbacks.containsKey(index))
			callbacks.put(index, new LinkedList());
		((LinkedList) callbacks.get(index)).add(callback);
	}

	@Override
	public final void onConnectStatusChanged(int status) {
		// Nothing happens, not even the session flag update, until setConnectCallback has supplied
		// a callback.
		if (callback != null) {
			// Status 2 means connected; every other value is handled as a disconnect.
			if (2 == status) {
				session.connected = true;
			} else {
				session.connected = false;
				session.rfmActive = false;
				// Fail every pending callback except those of actions 1001 and 1002
				Iterator<Integer> iterator = callbacks.keySet().iterator();
				int index = 0;
				while (iterator.hasNext()) {
					index = iterator.next();
					switch (index) {
					case 1001:
					case 1002:
						continue;
					case 1007:
						LinkedList<DeviceInfoCallback> _callbacks = (LinkedList<DeviceInfoCallback>) callbacks
								.get(index);
						if ((_callbacks != null) && (!_callbacks.isEmpty())) {
							for (DeviceInfoCallback infoCallback : _callbacks) {
								infoCallback.onFailure(-1);
							}
						}
						break;
					default:
						LinkedList<ResponseCallback2> responseCallbacks = (LinkedList<ResponseCallback2>) callbacks
								.get(index);
						if ((responseCallbacks != null) && (!responseCallbacks.isEmpty())) {
							for (ResponseCallback2 callback : responseCallbacks) {
								callback.onFailure(-1);
							}
						}
						break;
					}
				}
				// Clears all queues, including those of 1001 and 1002, which were not failed.
				session.responseHandler.clearCallbacks();
			}
			callback.setConnectStatus(session.connected);
		}
	}

	@Override
	public final void onRfmSearchCard(boolean flag, byte[] uid, byte[] atr) {
		if (flag) {
			session.rfmActive = true;
			// A found card is reported to the 1005 waiter with its uid; without an atr the waiter
			// stays queued.
			if (atr != null) {
				dispatchResponse(1005, uid);
				return;
			}

			Log.i(tag, "onReceiveRfmSearchCard: " + uid + "=null");
			return;
		}

		Log.i(tag, "onReceiveRfmSearchCard: " + flag);
		session.rfmActive = false;
		((ResponseCallback2) ((LinkedList) callbacks.get(1005)).removeFirst())
				.onFailure(-1);
	}

	@Override
	public final void onRfmSentApdu(byte[] response) {

		Log.i("测试", "onReceiveRfmSentApduCmd: "
				+ Utils.bytesToHexString(response));
		// A reply whose first two bytes are both 106 fails the APDU waiter with -3, which
		// CardTransmitter turns into TransportException.
		boolean powerDown = (response.length <= 2)
				&& (response[0] == 106)&&(response[1] == 106);

		if (powerDown) {
			((ResponseCallback2) ((LinkedList) callbacks.get(1000)).removeFirst())
					.onFailure(-3);
			return;
		}

		dispatchResponse(1000,response);
	}

	@Override
	public final void onReaderReady() {
	}

	@Override
	public final void onCardRemoved() {
	}

	@Override
	public final void setRfmPowerCommand(boolean isSuccess) {
		if (isSuccess) {
			session.rfmActive = false;
			// The RF power waiter gets a one-byte status: 0 on success, which also clears
			// rfmActive, and 1 on failure.
			dispatchResponse(1006,
					new byte[] { 0 });
			return;
		}

		dispatchResponse(1006,
				new byte[] { 1 });
	}

	@Override
	public final void onPolled() {
	}

	@Override
	public final void onSessionClosed() {
	}

	@Override
	public final void onAbort() {
	}

	@Override
	public final void onRelease() {
	}

	@Override
	public final void sendPollingCommand(boolean isSuccess) {
		int key = 0;
		// session.type is one-based: type 1 reads actionOrdinals[0], which ActionIndexMap sets to
		// 1 and so selects key 1001; a 2 selects 1003, and any other value leaves key 0. The
		// reply's first byte is 0 on success and 1 on failure.
		switch (ActionIndexMap.actionOrdinals[(session.type - 1)]) {
		case 1:
			key = 1001;
			break;
		case 2:
			key = 1003;
			break;
		default:
			break;
		}
		if (isSuccess) {
			dispatchResponse(key, new byte[] { 0, 0, 0 });
			return;
		}
		dispatchResponse(key, new byte[] { 1, 0, 0 });
	}

	@Override
	public final void dispatchDeviceInfo(DeviceInfo2 info) {
		DeviceInfoCallback callback = (DeviceInfoCallback) ((LinkedList) callbacks
				.get(1007)).removeFirst();

		if (callback != null) {
			callback.onDeviceInfo(info);
			return;
		}
		Log.i(tag, "dealResponseDeviceInfoData: "
				+ callback.getClass().getSimpleName() + "=null");
	}

	@Override
	public final void registerCallback(int index, DeviceInfoCallback callback) {
		addCallback(index, callback);
	}

	@Override
	public final void registerResponseCallback(int index, ResponseCallback2 callback) {
		addCallback(index, callback);
	}

	@Override
	public final void clearCallbacks() {
		callbacks.clear();
	}

	@Override
	public final void setConnectCallback(ConnectCallback callback) {
		this.callback = callback;
	}
}
