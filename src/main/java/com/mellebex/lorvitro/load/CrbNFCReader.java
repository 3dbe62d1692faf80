/*
 * Static helpers around one remembered NFC intent. enableForegroundDispatch sends IsoDep tags to
 * the foreground activity's own class. initNfcEnvironment keeps an intent only when it carries an
 * IsoDep-capable tag. getInstance wraps the last kept intent in a SmartCardNfcTag reader.
 */
package com.mellebex.lorvitro.load;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import com.mellebex.transmitapdubaseservice.nfc.SmartCardNfcTag;
import com.lorvitro.se.LorvitroReader;

/**
 * 实体卡（NFC）读卡器：界面在前台时接收贴卡，initNfcEnvironment 记下贴卡的 intent，
 * getInstance 给出经 IsoDep 与该卡交互的读卡器（{@link SmartCardNfcTag}）。
 */
public class CrbNFCReader {

	/** initNfcEnvironment 的结果：0 成功，1 intent 里没有支持 IsoDep 的卡 */
	private static final int NFC_OK = 0;
	private static final int NFC_NO_CARD = 1;

	/**
	 * Null until a tag is first accepted and shared by all callers; each accepted intent replaces
	 * it, and a rejected one leaves the previous intent in place.
	 */
	private static Intent tagIntent;

	private CrbNFCReader() {
	}

	/**
	 * 记下贴卡的 intent
	 * @return 0 成功，1 intent 里没有支持 IsoDep 的卡
	 */
	public static int initNfcEnvironment(Intent intent) {
		Tag tag = intent == null ? null : (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		if (tag == null || IsoDep.get(tag) == null) {
			return NFC_NO_CARD;
		}
		tagIntent = intent;
		return NFC_OK;
	}

	/** 最近一次贴卡的读卡器 */
	public static LorvitroReader getInstance() {
		return SmartCardNfcTag.getInstance(tagIntent);
	}

	public static boolean isNfcEnabled(Context context) {
		NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
		return adapter != null && adapter.isEnabled();
	}

	/** 界面在前台时，贴卡交给该界面的 onNewIntent */
	public static void enableForegroundDispatch(Activity activity) {
		NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
		if (adapter == null) {
			return;
		}
		Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// FLAG_MUTABLE lets the system add the tag extras to the intent it delivers.
		PendingIntent pending = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE);
		// The tech list restricts dispatch to tags offering IsoDep.
		adapter.enableForegroundDispatch(activity, pending, null, new String[][]{{IsoDep.class.getName()}});
	}

	public static void disableForegroundDispatch(Activity activity) {
		NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
		if (adapter != null) {
			adapter.disableForegroundDispatch(activity);
		}
	}
}
