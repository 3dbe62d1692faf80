/*
 * Turns the asynchronous BleConnection request API into blocking calls. Each request resets the
 * shared outcome fields, then sends with a callback that holds a one-shot latch, and waits up to
 * the timeout. It then reads done, errorCode and response or lastResult as the callback left them,
 * and maps failures to ConnectException, TimeoutException or TransportException.
 */
package com.calvotro.bleSdk;

import android.content.Context;
import android.util.Log;

import com.lorvitro.se.ConnectException;
import com.lorvitro.se.TimeoutException;
import com.lorvitro.se.TransportException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class CardTransmitter {
	private BleConnection transport;
	int errorCode;
	/**
	 * The outcome fields below are written by SyncResponseCallback or SyncDeviceInfoCallback and
	 * read once the latch opens; reset clears them before each send so an earlier result is not
	 * returned.
	 */
	Boolean done = true;
	byte[] response;
	DeviceInfo2 lastResult;

	public CardTransmitter(Context context) {
		transport = new BleConnection(context);
	}

	private byte[] transmitAndWait(CountDownLatch latch, int index, byte[] data,
			long timeout) throws ConnectException, TimeoutException,
			TransportException {
		reset();
		transport.sendCommand(index, data, new SyncResponseCallback(this,
				index, latch));
		try {
			// If the wait runs out with no callback, done stays false and errorCode stays 0 from
			// reset, so the finally block throws TimeoutException.
			latch.await(timeout, TimeUnit.MILLISECONDS);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Error codes: -3 transport failure, -1 disconnected, -2 or 0 timeout
			if (!done) {
				if (errorCode == -3) {
					throw new TransportException();
				}
				if (errorCode == -1) {
					throw new ConnectException();
				}
				if ((errorCode == -2)
						|| (errorCode == 0)) {
					Log.e("ContentValues",
							"excuteTransmitData: " + errorCode);
					throw new TimeoutException(
							"Timeout Exception Occurred!");
				}
			}
			// Reached when done is true, or when done is false with a code other than -3, -2, -1
			// or 0, in which case response is still null from reset.
			return response;
		}
	}

	private DeviceInfo2 waitForResult(CountDownLatch latch, int index,
			byte[] data, long timeout) throws ConnectException, TimeoutException {
		DeviceInfo2 result = null;
		reset();
		transport.sendDeviceInfo(index, new SyncDeviceInfoCallback(
				this, index, latch));
		try {
			latch.await(timeout, TimeUnit.MILLISECONDS);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (!done) {
				if ((errorCode == -2)
						|| (errorCode == 0)) {
					throw new TimeoutException(
							"Timeout Exception Occurred!");
				}
				if (errorCode == -1) {
					throw new ConnectException();
				}
			}	
			// lastResult is returned only after onDeviceInfo; SyncDeviceInfoCallback reports every
			// failure as -1, which lands in the ConnectException branch.
			if (done)  result = lastResult;
			return result;
		}
	}

	private void reset() {
		done = false;
		errorCode = 0;
		response = null;
		lastResult = null;
	}

	public final BleConnection getTransport() {
		return transport;
	}

	public final byte[] transmit(int index, byte[] data, long timeout)
			throws ConnectException, TimeoutException, TransportException {
		// Indices 1001 to 1003 are sent without checking the link; every other index needs a live
		// connection first.
		switch (index) {
		case 1001:
		case 1002:
		case 1003:
			break;
		default:
			if (!transport.isConnected())
				throw new ConnectException();
			break;
		}
		return transmitAndWait(new CountDownLatch(1), index, data, timeout);
	}

	public final DeviceInfo2 transmitForResult(int index, byte[] data,
			long timeout) throws ConnectException, TimeoutException {
		if (!transport.isConnected()) throw new ConnectException();
		return waitForResult(new CountDownLatch(1), 1007,
				null, 3500L);
	}
}
