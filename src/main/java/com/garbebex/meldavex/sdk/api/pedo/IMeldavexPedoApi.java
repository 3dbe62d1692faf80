package com.garbebex.meldavex.sdk.api.pedo;

import com.garbebex.meldavex.sdk.api.comm.bean.PedoData;
import com.garbebex.meldavex.sdk.api.pedo.bean.SportsRes;

/** Turns a day's pedometer data into distance and calories for the user's height and weight. */
public interface IMeldavexPedoApi {
    SportsRes getSportsRes(PedoData pedoData, int height, int weight);
}
