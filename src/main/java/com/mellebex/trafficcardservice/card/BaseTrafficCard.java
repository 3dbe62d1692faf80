/*
 * Interface for one card type: each read method sends commands and returns raw responses, and the
 * matching parse method turns a response into a balance, basic-info record, trade list or
 * compound-consume record, so callers read first and pass the result to the parser.
 */
package com.mellebex.trafficcardservice.card;

import com.mellebex.trafficcardservice.entity.PublicBasicInfo;
import com.mellebex.trafficcardservice.entity.RecombinationConsumeInfo;
import com.mellebex.trafficcardservice.entity.TradeInfo;
import com.mellebex.trafficcardservice.enums.EnumCardAppStatus;
import com.mellebex.tsmservice.entity.CAPDU;
import com.mellebex.tsmservice.entity.RAPDU;

import java.util.List;

public interface BaseTrafficCard {
    EnumCardAppStatus selectCard(String appletAid);

    RAPDU readBalance();

    RAPDU getAidRapdu();

    RAPDU getThisRapdu();

    long parseBalance(RAPDU rapdu);

    RAPDU readBasicInfo();

    PublicBasicInfo parseBasicInfo(RAPDU rapdu);

    List<RAPDU> readTradeInfo();

    List<TradeInfo> parseTradeInfo(List<RAPDU> list);

    RAPDU parseRecombinationConsume();

    RecombinationConsumeInfo parseRecombinationConsume(RAPDU rapdu);

    List<RAPDU> getGrayApdu(List<CAPDU> list);
}
