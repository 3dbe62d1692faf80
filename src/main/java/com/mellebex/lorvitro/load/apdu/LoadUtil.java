/*
 * Reads a card's application identifier and balance by sending a fixed sequence of three commands
 * through an ApduLocalMultiExeCallback. transceive sends each command and keeps only accepted
 * responses. getCardInfo drives it over the command array, fills a LorvitroCardInfo and closes the
 * channel.
 */
package com.mellebex.lorvitro.load.apdu;

import android.text.TextUtils;

import com.mellebex.lorvitro.load.bean.LorvitroCardInfo;
import com.mellebex.lorvitro.load.bean.Rapdu;
import com.mellebex.lorvitro.load.util.LogUtilLoad;

import java.math.BigInteger;

public class LoadUtil {

    /**
     * Sends one full command string and returns the response only when its status word is 9000. A
     * missing response or an empty status word also closes the SE channel, while any other status
     * word just yields null.
     */
    private static Rapdu transceive(ApduLocalMultiExeCallback reader, String aid) {
        Rapdu rapdu = reader.transiveAPDU(aid);
        if (rapdu == null || TextUtils.isEmpty(rapdu.getSw())) {
            reader.closeSEChannel();
            return null;
        }
        if ("9000".equals(rapdu.getSw())) {
            return rapdu;
        }
        return null;
    }

    /**
     * Prefixes the AID with its byte length as two hex digits: a 10-character AID gives 10/2=5,
     * padded to "05". A length needing more than two hex digits makes substring throw. The
     * identifier 3f00 gets a different header from all others.
     */
    private static String buildSelectCommand(String aid) {
        String aidLen = Integer.toHexString(aid.length() / 2);
        aidLen = "00".substring(0, "00".length() - aidLen.length()) + aidLen;
        if (aid.equalsIgnoreCase("3f00")) {
            return "00A40000" + aidLen + aid;
        }
        return "00A40400" + aidLen + aid;
    }

    /**
     * 获取交通卡卡信息
     * @param appSid 应用标识
     * @param reader 指令执行回调
     * @return 卡信息，失败时为null
     */
    public static LorvitroCardInfo getCardInfo(String appSid, ApduLocalMultiExeCallback reader) {
        if (reader != null) {
            LorvitroCardInfo card = new LorvitroCardInfo();
            Rapdu[] rapdus = null;
            String[] capdus = null;
            if (appSid != null && !"".equals(appSid)) {
                /**
                 * 选择目录
                 */
                capdus = new String[] { "00A404000E325041592E5359532E4444463031", buildSelectCommand(appSid), "805C000204" };
            } else {
                capdus = new String[] { "00A404000E325041592E5359532E4444463031", "00A4040008A000000632010105", "805C000204" };
            }
            rapdus = new Rapdu[capdus.length];
            // Every command is sent even after an earlier one returned null, so rapdus keeps one
            // slot per command.
            for (int i = 0; i < capdus.length; i++) {
                rapdus[i] = transceive(reader, capdus[i]);
            }
            // Without the first two responses there is no card info. A missing third response
            // still yields a card, just without a balance.
            if (rapdus[0] == null || rapdus[1] == null) {
                return null;
            }
            if (rapdus[1] != null && !TextUtils.isEmpty(rapdus[1].getRapdu())) {
                // The appSid is the 19 characters at offsets 63 to 81 of the second response's
                // data.
                card.setAppSid(rapdus[1].getRapdu().substring(63, 82));
            }
            if(rapdus[2] != null && !TextUtils.isEmpty(rapdus[2].getRapdu())) {
                // The whole third response is read as one hex number, so "000003E8" gives 1000,
                // stored as the decimal string "1000".
                int yue = new BigInteger(rapdus[2].getRapdu(), 16).intValue();
                card.setBalance(yue + "");
            }

            LogUtilLoad.d("cardInfo:" + card.toString());
            reader.closeSEChannel();
            return card;
        }
        return null;
    }
}
