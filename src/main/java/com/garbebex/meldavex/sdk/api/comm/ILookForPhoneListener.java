/*
 * Receives the look-for-phone status byte forwarded by the event dispatcher, widened to int.
 */
package com.garbebex.meldavex.sdk.api.comm;

public interface ILookForPhoneListener {
    void onLookForPhoneResp(int type);
}
