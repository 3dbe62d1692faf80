package com.garbebex.meldavex.sdk.api.comm;

/** Hears the device's answer to an SMS reminder. */
public interface ISmsRespListener {
    void onSmsResp(int type);
}
