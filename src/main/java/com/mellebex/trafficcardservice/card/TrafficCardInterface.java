/*
 * Contract with the same reads and release as TrafficCard, but selectCard takes no AID and there
 * is no method to run caller-supplied commands.
 */
package com.mellebex.trafficcardservice.card;

import com.mellebex.trafficcardservice.entity.CardInfoGather;
import com.mellebex.trafficcardservice.entity.PublicBasicInfo;
import com.mellebex.trafficcardservice.entity.RecombinationConsumeInfo;
import com.mellebex.trafficcardservice.entity.TradeInfo;
import com.mellebex.trafficcardservice.enums.EnumCardAppStatus;

import java.util.List;

public interface TrafficCardInterface {
    EnumCardAppStatus selectCard();

    PublicBasicInfo getBasicInfo();

    long getBalance();

    List<TradeInfo> getTradeInfo();

    RecombinationConsumeInfo getRecombinationConsume();

    CardInfoGather getCardInfoGather();

    void release();
}
