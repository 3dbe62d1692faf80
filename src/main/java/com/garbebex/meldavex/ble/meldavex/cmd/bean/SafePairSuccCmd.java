/*
 * Second pairing step under command 0x16, with a payload built from the byte 0x04 and
 * caller-supplied check data, and one retry. parseResp accepts only a 3-byte reply whose first
 * byte echoes 0x04, and stores the remaining bytes as a hex code string in a SafePairCode, which
 * callers read through getResult.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.RetryAware;
import com.garbebex.meldavex.util.HexCodec;

public class SafePairSuccCmd extends BaseCmd<ConfirmResp> implements RetryAware {
    private static final b.c.b_2 LOG = b.c.c.a(SafePairSuccCmd.class.getSimpleName());

    /**
     * Leaves checkData null, so the payload is built from 0x04 and a null array.
     */
    public SafePairSuccCmd() {
    }

    public SafePairSuccCmd(byte[] checkData) {
        // Null or empty check data is only reported with a message; it is still stored and used.
        if (b.a.a.b.b_2.c(checkData)) {
            LOG.e("checkData empty!");
        }
        this.checkData = checkData;
    }

    private byte[] checkData;

    @Override
    public byte getCmdCode() {
        return 0x16;
    }

    @Override
    public byte[] getPayload() {
        return b.a.a.b.b_2.a(new byte[] {0x04}, checkData);
    }

    @Override
    public int getRetryCount() {
        return 1;
    }

    @Override
    public Class<ConfirmResp> getRespClass() {
        return ConfirmResp.class;
    }

    private SafePairCode result;

    public SafePairCode getResult() {
        return result;
    }

    private void setResult(SafePairCode result) {
        this.result = result;
    }

    public class SafePairCode {

        /**
         * Known code strings; parseResp stores whatever hex the device sends and never compares it
         * with these constants.
         */
        public static final String CODE_0000 = "0000";

        public static final String CODE_0001 = "0001";

        public static final String CODE_0002 = "0002";

        private String code;

        public String getCode() {
            return code;
        }

        private void setCode(String code) {
            this.code = code;
        }
    }

    @Override
    public void parseResp(byte[] respData) {
        if (respData.length != 3) {
            LOG.e("SafePairSuccCmd resp data len not 3!");
            return;
        }
        if (respData[0] != 0x04) {
            LOG.c("SafePairSuccCmd resp first data byte must be 04!");
            return;
        }
        LOG.c("safe pair SafePairSuccCmd res");
        // A new SafePairCode is created only after both the length check and the echo check pass;
        // otherwise the previous result stays.
        result = new SafePairCode();
        result.setCode(HexCodec.bytesToHex(b.a.a.b.b_2.a(respData, 1, respData.length)));
    }
}
