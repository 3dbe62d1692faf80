/*
 * Shared helpers that send card commands through CrbSendApduUtil and decode their hex responses.
 * select wraps a bare AID into a SELECT command and maps status words to an app status, and
 * getTradeInfos reads up to ten records. The parse methods cut fixed hex-character ranges out of a
 * response whose status word is 9000, returning -1 or null when the check fails or the response is
 * too short.
 */
package com.mellebex.trafficcardservice.card;

import com.mellebex.trafficcardservice.entity.PublicBasicInfo;
import com.mellebex.trafficcardservice.entity.TradeInfo;
import com.mellebex.trafficcardservice.entity.TradeType;
import com.mellebex.trafficcardservice.enums.EnumCardAppStatus;
import com.mellebex.tsmservice.entity.RAPDU;

import java.util.ArrayList;
import java.util.List;

public class CardReadCommonUtils {
    /**
     * capdu[0] may be a full SELECT command or a bare AID; only the first element is checked and
     * rewritten in place, so the caller's array changes and any further commands are sent
     * unchanged after it.
     */
    public static EnumCardAppStatus select(CrbSendApduUtil mCrbSendApduUtil, String... capdu) {
        EnumCardAppStatus appStatus;
        String apdu = capdu[0];
        //判断是否是选择指令
        if (!apdu.toUpperCase().startsWith("00A404")) {
            // Lc is the AID byte count as two hex digits: a 16-character AID gives 8, which %2s
            // pads to " 8" and the replace turns into "08", so the command becomes 00A40400 + 08 +
            // AID + 00.
            String hexLc = Integer.toHexString(apdu.length() / 2);
            System.out.println("hexLc:" + hexLc);
            String format = String.format("%2s", hexLc);
            hexLc = format.replace(" ", "0");
            capdu[0] = "00A40400" + hexLc + apdu + "00";
        }

        // The batch stops after the first null or non-9000 response, so the first and last entries
        // together show how far the exchange got.
        List<RAPDU> rapdus = mCrbSendApduUtil.transiveAPDUS(capdu);

        //1、判断全等响应指令长度
        if (rapdus.size() <= 0) {
            appStatus = EnumCardAppStatus.CARD_STATUS_UNKNOWN;
        } else {
            String firstSw = rapdus.get(0).getSw();
            if (firstSw == null || firstSw.isEmpty()) {//找不到Applet
                appStatus = EnumCardAppStatus.CARD_STATUS_APPLET_NO_EXIST;
            } else if (firstSw.equalsIgnoreCase("9303")) {
                appStatus = EnumCardAppStatus.CARD_STATUS_LOCK;
            } else {
                // From here only the last response decides: 7000 is unknown, 6A81 locked, 9000 OK,
                // and anything else, including an empty status, counts as applet missing.
                String swLast = rapdus.get(rapdus.size() - 1).getSw();
                if (swLast == null || swLast.equals("")) {//找不到Applet
                    appStatus = EnumCardAppStatus.CARD_STATUS_APPLET_NO_EXIST;//所有失败
                } else if (swLast.equalsIgnoreCase("7000")) {//超时报文不返回
                    appStatus = EnumCardAppStatus.CARD_STATUS_UNKNOWN;
                } else if (swLast.equalsIgnoreCase("6A81")) {//密钥锁定
                    appStatus = EnumCardAppStatus.CARD_STATUS_LOCK;
                } else if (swLast.equalsIgnoreCase("9000")) {//所有成功
                    appStatus = EnumCardAppStatus.CARD_STATUS_OK;
                } else {
                    appStatus = EnumCardAppStatus.CARD_STATUS_APPLET_NO_EXIST;//所有失败
                }
            }
        }
        return appStatus;
    }

    /**
     * The first 8 hex characters (4 bytes) are the balance, e.g. 0000012C gives 300; -1 means the
     * status check failed or fewer than 8 characters came back.
     */
    public static long commonParseBalance(RAPDU rapdu) {
        long balance = -1;
        if (checkRapdu(rapdu) && rapdu.getApdu().length() >= 8)
            balance = Integer.parseInt(rapdu.getApdu().substring(0, 8), 16);
        return balance;
    }

    /**
     * Good only when non-null and the status word is exactly the string 9000.
     */
    public static boolean checkRapdu(RAPDU rapdu) {
        return rapdu != null && rapdu.getSw().equals("9000");
    }

    public static RAPDU getBalance(CrbSendApduUtil mCrbSendApduUtil) {
        return mCrbSendApduUtil.transiveAPDU("805c000204");
    }

    public static List<RAPDU> getC417TradeInfos(CrbSendApduUtil mCrbSendApduUtil) {
        return getTradeInfos(mCrbSendApduUtil, "C417");
    }

    /**
     * Reads records 1 to 10, putting 0 and the record number in hex after 00B2, e.g. 00B201C417
     * for record 1 and 00B20aC417 for record 10. The scan ends at the first failed exchange or
     * non-9000 status, so the list can be shorter than ten.
     */
    public static List<RAPDU> getTradeInfos(CrbSendApduUtil mCrbSendApduUtil, String TrafficRecordCommand) {
        List<RAPDU> tradeInfos = new ArrayList<>();
        RAPDU rapdu;
        for (int i = 0; i < 10; i++) {
            rapdu = mCrbSendApduUtil.transiveAPDU("00B20" + Integer.toHexString(i + 1) + TrafficRecordCommand);
            if (!checkRapdu(rapdu)) {  //exchangeWithData异常时返回null
                break;
            }
            // A record ending in fifteen zero characters is taken as empty; it ends the scan and
            // is not added.
            if (!rapdu.getApdu().endsWith("000000000000000"))
                tradeInfos.add(rapdu);
            else
                break;
        }
        return tradeInfos;
    }

    /**
     * Parsing stops at the first record that cannot be parsed, while records with a zero amount
     * are skipped and the loop goes on.
     */
    public static List<TradeInfo> parseMohurdTradeInfo(List<RAPDU> lorvitroTradeInfo) {
        List<TradeInfo> tradeInfos = new ArrayList<>();
        for (RAPDU rapdu : lorvitroTradeInfo) {
            TradeInfo tradeInfo = parseMohurdTradeInfo(rapdu);
            if (tradeInfo == null) {
                break;
            }
            if (tradeInfo.getTradeMoney() != 0)
                tradeInfos.add(parseMohurdTradeInfo(rapdu));
        }
        return tradeInfos;
    }

    /**
     * Offsets are hex characters: amount at 10-18 read as base 16, type at 18-20, date at 32-40
     * and time at 40-46, so at least 46 characters are needed. The id is date followed by time, 14
     * characters. A time of 000000 yields null, just as a failed check does.
     */
    public static TradeInfo parseMohurdTradeInfo(RAPDU rapdu) {
        TradeInfo tradeInfo = null;
        if (CardReadCommonUtils.checkRapdu(rapdu)) {
            String apdu = rapdu.getApdu();
            if (apdu.length() < 46)
                return tradeInfo;
            String transactionTime = apdu.substring(40, 46);
            if (transactionTime.equals("000000"))
                return tradeInfo;
            String transactionType = apdu.substring(18, 20);
            String transactionDate = apdu.substring(32, 40);
            String id = transactionDate + transactionTime;
            int amount = Integer.parseInt(apdu.substring(10, 18), 16);
            tradeInfo = new TradeInfo();
            tradeInfo.setTradeRecord(apdu);
            tradeInfo.setTradeType(parseTradeType(transactionType));
            tradeInfo.setTradeDate(transactionDate);
            tradeInfo.setTradeTime(transactionTime);
            tradeInfo.setId(id);
            tradeInfo.setTradeMoney(amount);
        }
        return tradeInfo;
    }

    //  交易类型解析
    private static TradeType parseTradeType(String transactionType) {
        TradeType tradeType = new TradeType();
        switch (transactionType) {
            case "06":
                tradeType.setCode(0);
                tradeType.setTypeName("消费");
                break;

            case "02":
                tradeType.setCode(1);
                tradeType.setTypeName("充值");
                break;
            case "03":
                tradeType.setCode(2);
                tradeType.setTypeName("圈提");
                break;
            case "09":
                tradeType.setCode(3);
                tradeType.setTypeName("复合消费");
                break;
            default:
                tradeType.setCode(4);
                tradeType.setTypeName("其它");
                break;
        }
        return tradeType;
    }

    /**
     * Needs status 9000 and at least 56 hex characters, otherwise null. Issuer flag is characters
     * 0-16, card type 16-18, applet version 18-20, start date 40-48 and end date 48-56.
     */
    public static PublicBasicInfo parseMinistryTransport15File(RAPDU rapdu) {
        PublicBasicInfo publicBasicInfo = null;
        if (!checkRapdu(rapdu))
            return publicBasicInfo;
        String apdu = rapdu.getApdu();
        if (apdu.length() < 56)//正常返回长度
            return publicBasicInfo;
        publicBasicInfo = new PublicBasicInfo();
        String issuerFlag = apdu.substring(0, 16);
        String cardTypeFlag = apdu.substring(16, 18);
        String appletVersion = apdu.substring(18, 20);
        String appletNo = apdu.substring(21, 40);
        String startCardDate = apdu.substring(40, 48);
        String overCardDate = apdu.substring(48, 56);
        publicBasicInfo.setAppletVersions(appletVersion);
        publicBasicInfo.setCardTypeFlag(cardTypeFlag);
        publicBasicInfo.setIssuerFlag(issuerFlag);
        publicBasicInfo.setAppletNo(appletNo);
        publicBasicInfo.setStartCardDate(startCardDate);
        publicBasicInfo.setOverCardDate(overCardDate);
        return publicBasicInfo;
    }
}
