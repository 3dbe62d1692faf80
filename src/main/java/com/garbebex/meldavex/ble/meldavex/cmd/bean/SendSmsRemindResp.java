/*
 * Maps the first byte of the reply to RESULT_FAIL, RESULT_OK or RESULT_BUSY, and any other byte to
 * RESULT_NONE. result starts at RESULT_NONE, and setResult lets callers overwrite it.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;

public class SendSmsRemindResp extends BaseResp2 {

    private int result = -1;

    public static final int RESULT_FAIL = 0;

    public static final int RESULT_OK = 1;

    public static final int RESULT_BUSY = 2;

    public static final int RESULT_NONE = -1;

    @Override
    public byte getCmdCode() {
        return 0x00;
    }

    @Override
    public void parseResponse(byte[] respData) {
        // A null or empty body leaves result untouched, so it stays at its previous value, -1 by
        // default.
        if (respData != null) {
            if (respData.length >= 1) {
                byte resp = respData[0];
                // The byte is compared as signed, so 0x02 gives BUSY, while 0x81 reads as -127 and
                // gives NONE.
                if (RESULT_BUSY == resp) {
                    result = RESULT_BUSY;
                } else if (RESULT_OK == resp) {
                    result = RESULT_OK;
                } else if (resp == RESULT_FAIL) {
                    result = RESULT_FAIL;
                } else {
                    result = RESULT_NONE;
                }
            }
        }

    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

}
