/*
 * Contract for callers: select an applet by AID, then read basic info, balance, trade records,
 * compound-consume data or all of them together, run a list of commands, and release the reader
 * when done.
 */
package com.mellebex.trafficcardservice.card;

import com.mellebex.trafficcardservice.entity.CardInfoGather;
import com.mellebex.trafficcardservice.entity.PublicBasicInfo;
import com.mellebex.trafficcardservice.entity.RecombinationConsumeInfo;
import com.mellebex.trafficcardservice.entity.TradeInfo;
import com.mellebex.trafficcardservice.enums.EnumCardAppStatus;
import com.mellebex.tsmservice.entity.CAPDU;
import com.mellebex.tsmservice.entity.RAPDU;

import java.util.List;

public interface TrafficCard {
    EnumCardAppStatus selectCard(String appletAid);

    PublicBasicInfo getBasicInfo();

    List<RAPDU> excuteGrayApdu(List<CAPDU> list);

    long getBalance();

    List<TradeInfo> getTradeInfo();

    RecombinationConsumeInfo getRecombinationConsume();

    CardInfoGather getCardInfoGather();

    void release();
}
