package com.mellebex.lorvitro.load;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import com.lorvitro.se.ConnectCallback;
import com.lorvitro.se.ConnectException;
import com.lorvitro.se.DeleteDeviceException;
import com.lorvitro.se.LorvitroReader;
import com.lorvitro.se.TimeoutException;
import com.lorvitro.se.TransportException;
import com.mellebex.transmitapdubaseservice.nfc.SmartCardNfcTag;

/**
 * 手机NFC读卡器：贴卡的Intent由 {@link #initNfcEnvironment} 交给它，APDU经该卡的IsoDep收发
 * （{@link SmartCardNfcTag}）；前台分发让贴卡的Intent送到当前界面的onNewIntent。
 */
public class CrbNFCReader implements LorvitroReader {

	private static final CrbNFCReader INSTANCE = new CrbNFCReader();

	private SmartCardNfcTag tag;

	private CrbNFCReader() {
	}

	public static CrbNFCReader getInstance() {
		return INSTANCE;
	}

	/**
	 * 取贴卡Intent里的卡：0为可用（带IsoDep的卡），-1为Intent里没有这样的卡。
	 */
	public static int initNfcEnvironment(Intent intent) {
		Tag card = intent == null ? null : (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		if (card == null || IsoDep.get(card) == null) {
			return -1;
		}
		INSTANCE.tag = SmartCardNfcTag.getInstance(intent);
		return 0;
	}

	public static boolean isNfcEnabled(Context context) {
		NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
		return adapter != null && adapter.isEnabled();
	}

	/** 贴卡的Intent送到activity（SINGLE_TOP，即它的onNewIntent） */
	public static void enableForegroundDispatch(Activity activity) {
		NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
		if (adapter != null) {
			Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent pending = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE);
			adapter.enableForegroundDispatch(activity, pending, null, null);
		}
	}

	public static void disableForegroundDispatch(Activity activity) {
		NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
		if (adapter != null) {
			adapter.disableForegroundDispatch(activity);
		}
	}

	@Override
	public byte[] open(String macAddr, long timeoutMillis, byte[] advertisingData) {
		return new byte[]{0};
	}

	@Override
	public void registerConnectCallback(ConnectCallback callback) {
	}

	@Override
	public boolean bind(BindType bindType, String deviceId, String pinCode) {
		return true;
	}

	@Override
	public void close() {
		powerOff();
	}

	@Override
	public boolean reopen(long timeoutMillis) {
		return tag != null;
	}

	@Override
	public boolean deleteDevice(String phoneNumber) throws DeleteDeviceException {
		return false;
	}

	@Override
	public String getAPIVersion() {
		return null;
	}

	@Override
	public String getDeviceVersion() {
		return null;
	}

	@Override
	public byte[] getDeviceId() {
		return null;
	}

	/** 连上卡；没有贴过卡时抛ConnectException */
	@Override
	public byte[] powerOn(long timeout) throws ConnectException, TimeoutException {
		if (tag == null) {
			throw new ConnectException("no card");
		}
		return tag.powerOn(timeout);
	}

	@Override
	public boolean isPowerOn() throws ConnectException {
		return tag != null && tag.isPowerOn();
	}

	@Override
	public boolean powerOff() {
		return tag == null || tag.powerOff();
	}

	/** 未连上卡时先连上 */
	@Override
	public byte[] exchangeWithData(byte[] cmd, long timeout) throws ConnectException, TimeoutException, TransportException {
		if (!isPowerOn()) {
			powerOn(timeout);
		}
		return tag.exchangeWithData(cmd, timeout);
	}
}
