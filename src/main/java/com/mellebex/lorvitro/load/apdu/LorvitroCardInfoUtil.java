/*
 * Reads card data by sending APDU command strings through an ApduLocalMultiExeCallback.
 * getCardInfo sends three commands, takes an identifier from the second response and a balance
 * from the third, closes the channel, then calls getTradeInfo. getTradeInfo selects again and
 * reads up to ten transaction records, slicing each into a LorvitroTradeInfo. Every command passes
 * through sendApdu, which yields a response only when the status word is "9000".
 */
package com.mellebex.lorvitro.load.apdu;

import android.text.TextUtils;

import com.mellebex.lorvitro.load.bean.LorvitroCardInfo;
import com.mellebex.lorvitro.load.bean.LorvitroTradeInfo;
import com.mellebex.lorvitro.load.bean.Rapdu;
import com.mellebex.lorvitro.load.util.LogUtilLoad;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class LorvitroCardInfoUtil {
	private static String TAG = "LorvitroCardInfoUtil";

	/**
	 * Slices a record of at least 46 hex characters at fixed offsets: 0-4 number, 4-10 overdraft,
	 * 10-18 amount, 18-20 type, 20-32 device, 32-40 date, 40-46 time.
	 */
	private static LorvitroTradeInfo parseTradeInfo(String rapdu) {
		LorvitroTradeInfo info = null;
		if (true) {
			String tradeNo = rapdu.substring(0, 4).trim();
			String tradeOverdraft = rapdu.substring(4, 10).trim();
			String tradeMoney = rapdu.substring(10, 18).trim();
			// Parses hex, so "000003E8" gives 1000. An amount with the top bit set, such as
			// "80000000", exceeds int and throws NumberFormatException.
			int money = Integer.parseInt(tradeMoney, 16);
			String tradeType = rapdu.substring(18, 20);
			String tradeDeviceId = rapdu.substring(20, 32);
			String tradeDate = rapdu.substring(32, 40).trim();
			String tradeTime = rapdu.substring(40, 46).trim();
			info = new LorvitroTradeInfo();
			info.setTradeNo(tradeNo);
			info.setTradeOverdraft(tradeOverdraft);
			info.setTradeMoney(money);
			info.setTradeType(tradeType);
			info.setTradeDeviceId(tradeDeviceId);
			info.setTradeDate(tradeDate);
			info.setTradeTime(tradeTime);
			LogUtilLoad.i(TAG, "info:" + info);

		}
		return info;

	}

	/**
	 * Sends the fixed first selection command and returns null unless the card answers "9000".
	 */
	private static Rapdu selectPse(ApduLocalMultiExeCallback lorvitroCallback) {
		return sendApdu(lorvitroCallback, "00A404000E325041592E5359532E4444463031");

	}

	/**
	 * Returns the card response only when its status word is "9000"; any other outcome returns
	 * null.
	 */
	private static Rapdu sendApdu(ApduLocalMultiExeCallback lorvitroCallback, String apdu) {
		Rapdu rapdu = null;
		Rapdu result = null;
		result = lorvitroCallback.transiveAPDU(apdu);
		if (result == null || TextUtils.isEmpty(result.getSw())) {
			// Only a missing response or empty status word closes the channel; a non-"9000" status
			// returns null and leaves the channel open.
			lorvitroCallback.closeSEChannel();
			return rapdu;
		} else {
			if ("9000".equals(result.getSw())) {
				rapdu = result;
			} else {
				return rapdu;
			}
		}
		return rapdu;

	}

	/**
	 * The length byte is half the id's character count in hex, padded to two digits. A
	 * 16-character id gives "08"; "3f00" gives "02" and uses its own header prefix.
	 */
	private static String buildSelectCommand(String id) {
		String result;
		String lh, ll;
		String hl = Integer.toHexString(id.length() / 2);
		// A one-digit length gets a leading "0". An id over 510 characters yields three digits,
		// and this substring throws StringIndexOutOfBoundsException.
		lh = "00".substring(0, "00".length() - hl.length());
		ll = lh + hl;
		if (id.equalsIgnoreCase("3f00"))
			result = "00A40000" + ll + id;
		else
			result = "00A40400" + ll + id;
		return result;
	}

	/**
	 * 
	 * 获取卡基本信息
	 */
	public static LorvitroCardInfo getCardInfo(String id, ApduLocalMultiExeCallback lorvitroCallback) {

		if (lorvitroCallback == null) {
			return null;
		}
		LorvitroCardInfo info = new LorvitroCardInfo();
		// A null or empty id falls back to the built-in default, and the resulting id is also
		// passed to getTradeInfo.
		if (id == null || "".equals(id))
			id = "A000000632010105";
		String[] apdus = new String[] { "00A404000E325041592E5359532E4444463031", buildSelectCommand(id),
				"805C000204", };

		Rapdu[] rapduRapdus = new Rapdu[apdus.length];
		// All three commands are sent even when an earlier one fails.
		for (int i = 0; i < apdus.length; i++) {
			rapduRapdus[i] = sendApdu(lorvitroCallback, apdus[i]);
		}

		// The second response must be at least 82 characters, because the identifier slice below
		// ends at index 82.
		if (rapduRapdus[0] == null || rapduRapdus[1] == null) {
			return null;
		} else if (rapduRapdus[1] != null) {
			if (rapduRapdus[1].getRapdu().length() < 82) {
				return null;
			}
		}
		LogUtilLoad.i(TAG, "rapdu:" + rapduRapdus + "--" + rapduRapdus[1].getRapdu());
		if (rapduRapdus[1] != null && !TextUtils.isEmpty(rapduRapdus[1].getRapdu())) {
			// Takes the 19 characters at offsets 63 to 82.
			info.setAppSid(rapduRapdus[1].getRapdu().substring(63, 82));
		}
		if (rapduRapdus[2] != null && !TextUtils.isEmpty(rapduRapdus[2].getRapdu())) {
			// The third response is read as hex, so "000003E8" is stored as "1000". intValue keeps
			// only the low 32 bits. If the third command fails, the balance is never set.
			int balance = new BigInteger(rapduRapdus[2].getRapdu(), 16).intValue();
			info.setBalance(balance + "");
		}
		LogUtilLoad.d("cardInfo:" + info.toString());
		// The channel is closed before the trade read, and getTradeInfo starts its selection over
		// from the first command.
		lorvitroCallback.closeSEChannel();
		// Null when the re-selection fails, so the card info then carries no trade list.
		List tradeList = getTradeInfo(id, lorvitroCallback);
		LogUtilLoad.i(TAG, "tradeInfo:" + tradeList);
		info.setTradeInfo(tradeList);

		return info;
	}

	/**
	 * 读取交易记录信息
	 * 
	 */
	public static List getTradeInfo(String id, ApduLocalMultiExeCallback lorvitroCallback) {

		if (lorvitroCallback == null) {
			return null;
		}
		List tradeList = null;

		// Because sendApdu only returns "9000" responses, any non-null result passes the status
		// check below.
		Rapdu rapduSelectPSE = selectPse(lorvitroCallback);

		if (rapduSelectPSE == null || !rapduSelectPSE.getSw().equalsIgnoreCase("9000")) {
			return tradeList;
		}
		String aid = id;
		if (aid == null || "".equals(aid)) {
			aid = "A000000632010105";
		}

		String initCmd;
		// Both branches give the same command for the default id: buildSelectCommand adds "08" for
		// its 16 characters, matching the fixed prefix.
		if (id != null && !"".equals(id)) {
			initCmd = buildSelectCommand(aid);
		} else {
			initCmd = "00A4040008" + aid;
		}
		Rapdu initRapdu = sendApdu(lorvitroCallback, initCmd);

		LogUtilLoad.i(TAG, "initRapdu:" + initRapdu);
		// Returns null when selection fails, as distinct from an empty list, which means no
		// records were found.
		if (initRapdu == null) {
			return null;
		}
		tradeList = new ArrayList<>();
		// Reads records 1 to 10. Keeping i below 16 makes toHexString give one digit, so i=1 gives
		// "00B201C417" and i=10 gives "00B20aC417".
		for (int i = 1; i < 11; i++) {
			Rapdu tradeRapdu = sendApdu(lorvitroCallback, "00B20" + Integer.toHexString(i) + "C417");
			LogUtilLoad.i(TAG, "00b2rapdu:" + tradeRapdu);
			if (tradeRapdu == null) {
				break;
			}
			// 46 characters is exactly what parseTradeInfo slices, so shorter replies end the loop
			// before any parsing.
			if (tradeRapdu.getRapdu().length() < 46) {
				break;
			}

			LorvitroTradeInfo tradeInfo = parseTradeInfo(tradeRapdu.getRapdu());
			// An all-zero date and time marks an empty record slot, which ends reading.
			if ("00000000".equals(tradeInfo.getTradeDate()) && "000000".equals(tradeInfo.getTradeTime())) {
				break;
			}
			tradeList.add(tradeInfo);

		}
		lorvitroCallback.closeSEChannel();
		return tradeList;

	}

}
