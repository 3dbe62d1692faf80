/*
 * Translates BluetoothGatt callbacks into numbered Messages posted to the owning ApduTransport's
 * handler, so connection, service discovery and notification events are handled on the handler's
 * thread. Each event builds a fresh Message in the owner's shared message field, sets what and
 * obj, then sends it.
 */
package com.calvotro.bleSdk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.os.Message;
import android.util.Log;

final class GattCallback extends BluetoothGattCallback {
	private ApduTransport owner;

	GattCallback(ApduTransport owner) {
		this.owner = owner;
	}

	@Override
	public final void onConnectionStateChange(BluetoothGatt gatt, int status,
			int newState) {
		Log.i("onConnectionStateChange", "oldStatus=" + status + " NewStates="
				+ newState);
		// Any status other than GATT_FAILURE reports the new state: what 1 for connected, 2 for
		// disconnected; any other state leaves what at 0 but is still sent.
		if (status != BluetoothGatt.GATT_FAILURE) {
			owner.message = new Message();
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				owner.message.what = 1;
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				Log.i("onConnectionStateChange", "Disconnected from GATT server.");
				owner.message.what = 2;
			}
			owner.message.obj = gatt;
			owner.handler.sendMessage(owner.message);
		} else if (owner.pendingAction == 2) {
			Log.i("onConnectionStateChange", "disConnect failed.");
			owner.message = new Message();
			owner.message.what = 7;
			owner.message.obj = gatt;
			owner.handler.sendMessage(owner.message);
		} else if (owner.pendingAction == 0) {
			owner.message = new Message();
			Log.i("onConnectionStateChange", "Connect failed.");
			owner.message.what = 6;
			owner.message.obj = gatt;
			owner.handler.sendMessage(owner.message);
		}
	}

	@Override
	public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
		owner.message = new Message();
		owner.message.obj = gatt;
		// what 3 signals discovered services and 8 a failed discovery; obj carries the gatt in
		// both cases.
		if (status == BluetoothGatt.GATT_SUCCESS) {
			Log.w("onServicesDiscovered", "received: " + status);
			owner.message.what = 3;
		} else {
			Log.e("onServicesDiscovered", "received: failed");
			owner.message.what = 8;
		}

		owner.handler.sendMessage(owner.message);
	}

	@Override
	public final void onCharacteristicChanged(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic) {
		// Notifications are dropped unless the static enabled flag is set; otherwise the
		// characteristic's bytes go out as what 4.
		if (ApduTransport.enabled) {
			owner.message = new Message();
			owner.message.what = 4;
			byte[] response = characteristic.getValue();
			if (ApduTransport.debugEnabled) {
				Log.i("onCharacteristicChanged",
						HexAscByteUtil.byteArr2HexStr(response));
			}
			owner.message.obj = response;
			owner.handler.sendMessage(owner.message);
		}
	}

	@Override
	public final void onCharacteristicWrite(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status) {
	}

}
