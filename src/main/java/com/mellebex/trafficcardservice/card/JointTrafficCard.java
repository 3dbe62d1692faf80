/*
 * Card type that sends its commands through a shared CrbSendApduUtil and hands parsing to
 * CardReadCommonUtils. One instance is reused, but getInstance swaps in the sender it is given on
 * each call. selectCard stores the AID that getAidRapdu later reuses. Each read sends one command
 * and returns its response or null, while the compound-consume pair returns null.
 */
package com.mellebex.trafficcardservice.card;

import android.text.TextUtils;

import com.mellebex.trafficcardservice.entity.PublicBasicInfo;
import com.mellebex.trafficcardservice.entity.RecombinationConsumeInfo;
import com.mellebex.trafficcardservice.entity.TradeInfo;
import com.mellebex.trafficcardservice.enums.EnumCardAppStatus;
import com.mellebex.tsmservice.entity.CAPDU;
import com.mellebex.tsmservice.entity.RAPDU;

import java.util.List;

public class JointTrafficCard implements BaseTrafficCard {
    private String appletAid;
    private static JointTrafficCard yctTrafficCard;
    private static CrbSendApduUtil crbSendApduUtil;
    /**
     * Command whose response starts with the 4-byte balance that commonParseBalance decodes.
     */
    private final String APDU_GET_BALANCE = "805c000204";
    private final String APDU_GET_15FILE = "00B0950000";

    private JointTrafficCard() {
    }

    public static synchronized JointTrafficCard getInstance(CrbSendApduUtil mCrbSendApduUtil) {
        if (yctTrafficCard == null) {
            yctTrafficCard = new JointTrafficCard();
        }
        crbSendApduUtil = mCrbSendApduUtil;
        return yctTrafficCard;
    }

    @Override
    public EnumCardAppStatus selectCard(String appletAid) {
        // An empty or null AID falls back to the fixed default, which is also stored for
        // getAidRapdu.
        if (!TextUtils.isEmpty(appletAid)) {
            this.appletAid = appletAid;
        } else
            this.appletAid = "A000000632010105";
        return CardReadCommonUtils.select(crbSendApduUtil, this.appletAid);
    }

    @Override
    public RAPDU readBalance() {
        List<RAPDU> rapdus = crbSendApduUtil.transiveAPDUS(APDU_GET_BALANCE);
        // The list is empty only when the exchange returned nothing; a non-9000 response is still
        // returned.
        return rapdus.isEmpty() ? null : rapdus.get(0);
    }

    @Override
    public RAPDU getAidRapdu() {
        // Resends SELECT for the stored AID with the same Lc padding as
        // CardReadCommonUtils.select; appletAid stays null until selectCard has run.
        String hexLc = Integer.toHexString(appletAid.length() / 2);
        System.out.println("hexLc:" + hexLc);
        String format = String.format("%2s", hexLc);
        hexLc = format.replace(" ", "0");
        List<RAPDU> rapdus = crbSendApduUtil.transiveAPDUS("00A40400" + hexLc + appletAid + "00");
        return rapdus.isEmpty() ? null : rapdus.get(0);
    }

    @Override
    public RAPDU getThisRapdu() {
        List<RAPDU> rapdus = crbSendApduUtil.transiveAPDUS("805C000204");
        return rapdus.isEmpty() ? null : rapdus.get(0);
    }

    @Override
    public long parseBalance(RAPDU rapdu) {
        return CardReadCommonUtils.commonParseBalance(rapdu);
    }

    @Override
    public RAPDU readBasicInfo() {
        List<RAPDU> rapdus = crbSendApduUtil.transiveAPDUS(APDU_GET_15FILE);
        return rapdus.isEmpty() ? null : rapdus.get(0);
    }

    @Override
    public PublicBasicInfo parseBasicInfo(RAPDU rapdu) {
        return CardReadCommonUtils.parseMinistryTransport15File(rapdu);
    }

    @Override
    public List<RAPDU> readTradeInfo() {
        return CardReadCommonUtils.getC417TradeInfos(crbSendApduUtil);
    }

    @Override
    public List<TradeInfo> parseTradeInfo(List<RAPDU> rapdus) {
        return CardReadCommonUtils.parseMohurdTradeInfo(rapdus);
    }

    @Override
    public RAPDU parseRecombinationConsume() {
        return null;
    }

    @Override
    public RecombinationConsumeInfo parseRecombinationConsume(RAPDU rapdu) {
        return null;
    }

    @Override
    public List<RAPDU> getGrayApdu(List<CAPDU> list) {
        // Commands run until one returns a status outside its expected set, so the list may be
        // shorter than the input.
        return crbSendApduUtil.transiveAPDUSCheckSw(list);
    }
}
