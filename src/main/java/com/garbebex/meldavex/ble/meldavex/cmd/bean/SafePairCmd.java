/*
 * Pairing request under command 0x16, with a payload built from the byte 0x03 and an 8-byte key, a
 * 40-second timeout, respMode 0 and one retry. parseResp reads a 2-byte reply whose first byte
 * must echo 0x03. A second byte of 0x00 or 0x01 becomes a failed or successful SafePairResult,
 * which callers read through getResult.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.RetryAware;

public class SafePairCmd extends BaseCmd<ConfirmResp> implements RetryAware {
    private static final b.c.b_2 LOG = b.c.c.a(SafePairCmd.class.getSimpleName());

    public SafePairCmd(byte[] key) {
        // A wrong or empty key is only reported with a message; it is still stored and used for
        // the payload.
        if (b.a.a.b.b_2.c(key) || key.length != 8) {
            LOG.e("key length must be 8!");
        }
        this.key = key;
        this.timeoutMillis = 40 * 1000;
        this.respMode = 0;
    }

    private byte[] key;

    @Override
    public byte getCmdCode() {
        return 0x16;
    }

    @Override
    public byte[] getPayload() {
        return b.a.a.b.b_2.a(new byte[] {0x03}, key);
    }

    @Override
    public int getRetryCount() {
        return 1;
    }

    @Override
    public Class<ConfirmResp> getRespClass() {
        return ConfirmResp.class;
    }

    /**
     * Null until a valid reply arrives. A reply with the wrong length or first byte leaves the old
     * value, while a valid echo with an unknown second byte resets it to null.
     */
    private SafePairResult result;

    public SafePairResult getResult() {
        return result;
    }

    private void setResult(SafePairResult result) {
        this.result = result;
    }

    public class SafePairResult {
        private boolean success;

        public boolean isSuccess() {
            return success;
        }

        private void setSuccess(boolean success) {
            this.success = success;
        }

    }

    @Override
    public void parseResp(byte[] respData) {
        if (respData.length != 2) {
            LOG.e("SafePairCmd resp data len not 2!");
            return;
        }
        if (respData[0] != 0x03) {
            LOG.c("first data byte must be 03!");
            return;
        }
        LOG.c("safe pair user confirm res");
        result = new SafePairResult();
        // Worked replies: 03 01 gives success, 03 00 gives failure, 03 02 clears the result, and
        // 05 01 is ignored.
        if (respData[1] == 0x00) {
            LOG.c("safe pair confirm fail!");
            result.setSuccess(false);
        } else if (respData[1] == 0x01) {
            LOG.c("safe pair confirm succ!");
            result.setSuccess(true);
        } else {
            result = null;
            return;
        }
    }

}
