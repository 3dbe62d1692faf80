package com.garbebex.meldavex.sdk.api.card;

import com.garbebex.meldavex.sdk.api.card.bean.BalanceRes;
import com.garbebex.meldavex.sdk.api.card.bean.CardNumRes;
import com.garbebex.meldavex.sdk.api.card.bean.RecordRes;

/** Reads the transit card of a city on the device: its number, balance and records. */
public interface IMeldavexCardApi {
    CardNumRes queryCardNum(int cityCode);

    BalanceRes queryBalance(int cityCode);

    RecordRes queryRecord(int cityCode);
}
