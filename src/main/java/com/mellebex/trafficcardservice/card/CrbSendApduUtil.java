/*
 * Sends hex command strings to the card reader and splits each reply into data and status word.
 * One process-wide instance holds the reader in a static field that every getInstance call
 * replaces, so all callers share whichever reader was passed last. transiveAPDUHexString powers
 * the card on when needed and does the raw exchange, transiveAPDU wraps its reply in an RAPDU, and
 * the two batch methods stop at the first missing or unwanted status.
 */
package com.mellebex.trafficcardservice.card;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.mellebex.tsmservice.entity.CAPDU;
import com.mellebex.tsmservice.entity.RAPDU;
import com.lorvitro.se.LorvitroReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CrbSendApduUtil {
    private String TAG = "CrbSendApduUtil";
    private static LorvitroReader mSmartCard;
    private static CrbSendApduUtil crbSendApduUtil;
    /**
     * Power-on timeout of 10 000 ms; the exchange itself passes a separate value of 1000.
     */
    private final long SEND_APDU_TIME_OUT = 10 * 1000;

    private CrbSendApduUtil() {
    }

    public static synchronized CrbSendApduUtil getInstance(LorvitroReader reader) {
        mSmartCard = reader;
        if (crbSendApduUtil == null) {
            crbSendApduUtil = new CrbSendApduUtil();
        }
        return crbSendApduUtil;
    }

    /**
     * Sends each command in order and keeps every response received, including the first non-9000
     * one, which ends the batch; a null reply ends it without being added.
     */
    public List<RAPDU> transiveAPDUS(String... capdu) {
        List<String> apdus = Arrays.asList(capdu);
        List<RAPDU> rapdus = new ArrayList<>();
        for (String capdu1 : apdus) {
            RAPDU rapdu = transiveAPDU(capdu1);
            if (rapdu == null) {
                break;
            }
            rapdus.add(rapdu);
            if (!rapdu.getSw().equals("9000")) {//如果流程终止
                break;
            }
        }
        return rapdus;
    }

    /**
     * Each response gets its command's index, and the batch goes on only while the command's
     * expected status text contains the returned status word.
     */
    public List<RAPDU> transiveAPDUSCheckSw(List<CAPDU> list) {
        List<RAPDU> rapdus = new ArrayList<>();
        for (CAPDU capdu1 : list) {
            RAPDU rapdu = transiveAPDU(capdu1);
            if (rapdu == null) {
                break;
            }
            rapdu.setIndex(capdu1.getIndex());
            rapdus.add(rapdu);
            if (!capdu1.getSw().contains(rapdu.getSw())) {//如果流程终止
                break;
            }
        }
        return rapdus;
    }

    public RAPDU transiveAPDU(CAPDU capdu) {
        return transiveAPDU(capdu.getCapdu());
    }

    /**
     * The last 4 hex characters are the status word and the rest is data, e.g. 0000012C9000 gives
     * data 0000012C and status 9000; a reply shorter than 4 characters gives null.
     */
    public RAPDU transiveAPDU(String capdu) {
        RAPDU rapdu = null;
        String transiveRapduHexString = transiveAPDUHexString(capdu);
        if (transiveRapduHexString == null || transiveRapduHexString.length() < 4) { //不足2字节报文
            return rapdu;
        }
        String apdu = transiveRapduHexString.substring(0, transiveRapduHexString.length() - 4);
        String sw = transiveRapduHexString.substring(transiveRapduHexString.length() - 4, transiveRapduHexString.length());
        rapdu = new RAPDU();
        rapdu.setApdu(apdu);
        rapdu.setSw(sw);
        LogUtils.e("capdu==" + capdu);
        LogUtils.e("rapdu==" + rapdu);
        return rapdu;
    }

    /**
     * Returns null when power-on yields no ATR, when the exchange returns null, or when any
     * exception is thrown.
     */
    public String transiveAPDUHexString(String capdu) {
        String rapdu_hexString = null;
        LogUtils.d(TAG, "======>:" + capdu);
        byte[] rapdu = null;
        try {
            if (!mSmartCard.isPowerOn()) {
                LogUtils.d(TAG, "======powerOn=======");
                byte[] atr = mSmartCard.powerOn(SEND_APDU_TIME_OUT);
                if (atr == null) {
                    LogUtils.d(TAG, "======powerOn fail=======");
                    return rapdu_hexString;
                }
            }
            LogUtils.d(TAG, "<======capdu:" + capdu);
            rapdu = mSmartCard.exchangeWithData(ConvertUtils.hexString2Bytes(capdu), 1000);
            if (rapdu != null) {
                rapdu_hexString = ConvertUtils.bytes2HexString(rapdu);
                LogUtils.d(TAG, "<======rapdu:" + rapdu_hexString);
            } else {
                LogUtils.d(TAG, "<======rapdu:" + "null");
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "======send apud e:" + e.toString());
            rapdu_hexString = null;
        }
        return rapdu_hexString;
    }

    /**
     * close is called only when powerOff returns false.
     */
    public void closeChannel() {
        if (mSmartCard != null) {
            if (!mSmartCard.powerOff()) {
                LogUtils.d(TAG, "======close=======");
                mSmartCard.close();
            }
        }
    }
}
