/*
 * Entry point that callers get with an AID and a reader; every getInstance call rebuilds the
 * shared sender and card layer from that reader while keeping one instance. Each getter pairs the
 * card layer's read with its parse, so one call sends the command and decodes the reply. All state
 * is static, so a later getInstance with another reader or AID changes what every holder of the
 * instance talks to.
 */
package com.mellebex.trafficcardservice.card;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.trafficcardservice.entity.CardInfoGather;
import com.mellebex.trafficcardservice.entity.PublicBasicInfo;
import com.mellebex.trafficcardservice.entity.RecombinationConsumeInfo;
import com.mellebex.trafficcardservice.entity.TradeInfo;
import com.mellebex.trafficcardservice.enums.EnumCardAppStatus;
import com.mellebex.tsmservice.entity.CAPDU;
import com.mellebex.tsmservice.entity.RAPDU;
import com.lorvitro.se.LorvitroReader;

import java.util.List;

public class TrafficCardFactory implements TrafficCard {

    private static CrbSendApduUtil crbSendApduUtil;

    private static BaseTrafficCard baseTrafficCard;

    private static TrafficCardFactory trafficCardFactory;
    /**
     * Public and static: set by getInstance and selectCard, read by getCardInfoGather.
     */
    public static String appletAid;

    private TrafficCardFactory() {
    }

    public static TrafficCard getInstance(String appletAid1, LorvitroReader mSmartCard) {
        appletAid = appletAid1;
        if (trafficCardFactory == null) {
            trafficCardFactory = new TrafficCardFactory();
        }
        crbSendApduUtil = CrbSendApduUtil.getInstance(mSmartCard);
        baseTrafficCard = JointTrafficCard.getInstance(crbSendApduUtil);
        return trafficCardFactory;
    }

    private boolean selectTftCard() {
        EnumCardAppStatus appStatus = baseTrafficCard.selectCard(appletAid);
        return appStatus.isOk();
    }

    @Override
    public EnumCardAppStatus selectCard(String appletAid1) {
        // The AID is stored before selecting, so getCardInfoGather reports it even when the select
        // fails.
        appletAid = appletAid1;
        return baseTrafficCard.selectCard(appletAid);
    }

    @Override
    public PublicBasicInfo getBasicInfo() {
        return baseTrafficCard.parseBasicInfo(baseTrafficCard.readBasicInfo());
    }

    @Override
    public List<RAPDU> excuteGrayApdu(List<CAPDU> list) {
        return baseTrafficCard.getGrayApdu(list);
    }

    @Override
    public long getBalance() {
        return baseTrafficCard.parseBalance(baseTrafficCard.readBalance());
    }

    @Override
    public List<TradeInfo> getTradeInfo() {
        return baseTrafficCard.parseTradeInfo(baseTrafficCard.readTradeInfo());
    }

    @Override
    public RecombinationConsumeInfo getRecombinationConsume() {
        return baseTrafficCard.parseRecombinationConsume(baseTrafficCard.parseRecombinationConsume());
    }

    @Override
    public CardInfoGather getCardInfoGather() {
        // Reads run in a fixed order on the applet selected beforehand: balance, compound consume,
        // trade records, basic info, then the SELECT and balance responses.
        CardInfoGather gather = new CardInfoGather();
        gather.setAppletAid(appletAid);
        gather.setCardBalance(baseTrafficCard.parseBalance(baseTrafficCard.readBalance()));
        gather.setRecombinationConsume(baseTrafficCard.parseRecombinationConsume(baseTrafficCard.parseRecombinationConsume()));
        gather.setTradeInfo(baseTrafficCard.parseTradeInfo(baseTrafficCard.readTradeInfo()));
        gather.setPublicBasicInfo(baseTrafficCard.parseBasicInfo(baseTrafficCard.readBasicInfo()));
        // Each getAidRapdu call sends a fresh SELECT, so the logging and check here issue it up to
        // four times; only a reply with status 9000 is stored, and it is the one from the last
        // call.
        LogUtils.e("baseTrafficCard.getAidRapdu()sw====" + baseTrafficCard.getAidRapdu().getSw());
        LogUtils.e("baseTrafficCard.getAidRapdu()rapdu====" + baseTrafficCard.getAidRapdu().getApdu());
        if (baseTrafficCard.getAidRapdu().getSw().equals("9000"))
            gather.setAidRapdu(baseTrafficCard.getAidRapdu());
        // getThisRapdu likewise resends the balance command on every call, and its reply is kept
        // only with status 9000.
        LogUtils.e("baseTrafficCard.getThisRapdu()sw====" + baseTrafficCard.getThisRapdu().getSw());
        LogUtils.e("baseTrafficCard.getThisRapdu()rapdu====" + baseTrafficCard.getThisRapdu().getApdu());
        if (baseTrafficCard.getThisRapdu().getSw().equals("9000"))
            gather.setThisCodeRapdu(baseTrafficCard.getThisRapdu());
        return gather;
    }

    @Override
    public void release() {
        crbSendApduUtil.closeChannel();
    }
}
