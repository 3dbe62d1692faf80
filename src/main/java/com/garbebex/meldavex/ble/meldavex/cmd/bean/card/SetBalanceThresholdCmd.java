/*
 * Builds the 0x1E settings request that stores the low-balance threshold, and the device answers
 * with a plain BaseAckResp.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean.card;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;
import com.garbebex.meldavex.util.ByteConv;

/** Sets the low-balance threshold in cents: 7F 04, then the amount (4 bytes, low first). */
public class SetBalanceThresholdCmd extends BaseCmd<BaseAckResp> {
    private final int amount;

    /**
     * The amount is in cents and isn't range-checked, so 5000 sent here reads back as 50 yuan
     * through BalanceQuotaResp.getQuota.
     */
    public SetBalanceThresholdCmd(int amount) {
        this.amount = amount;
    }

    @Override
    public byte getCmdCode() {
        return 0x1E;
    }

    @Override
    public byte[] getPayload() {
        return b.a.a.b.b_2.a(new byte[] {(byte) 0x7F, 0x04}, ByteConv.intToBytes(amount));
    }

    @Override
    public Class<BaseAckResp> getRespClass() {
        return BaseAckResp.class;
    }
}
