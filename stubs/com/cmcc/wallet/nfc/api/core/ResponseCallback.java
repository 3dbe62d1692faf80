/*
 * Stand-in for the CMCC mobile wallet SDK's answer callback: each command's answer comes back as
 * (result code, description, the command's id, the answer's data).
 */
package com.cmcc.wallet.nfc.api.core;

public interface ResponseCallback {

    void onResponse(int resultCode, String resultDesc, int forCmd, String cmdMsg);
}
