/*
 * Builds the 0x1E settings request that reads the low-balance threshold, and BalanceQuotaResp
 * parses the device's answer.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean.card;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;

/** Reads the low-balance threshold: 7F 05. */
public class GetBalanceQuotaCmd extends BaseCmd<BalanceQuotaResp> {

    @Override
    public byte getCmdCode() {
        return 0x1E;
    }

    @Override
    public byte[] getPayload() {
        // Selector 05 reads the threshold; SetBalanceThresholdCmd writes it with 04.
        return new byte[] {(byte) 0x7F, 0x05};
    }

    @Override
    public Class<BalanceQuotaResp> getRespClass() {
        return BalanceQuotaResp.class;
    }
}
