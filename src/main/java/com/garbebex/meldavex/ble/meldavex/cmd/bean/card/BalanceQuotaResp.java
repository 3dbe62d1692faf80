package com.garbebex.meldavex.ble.meldavex.cmd.bean.card;

import com.garbebex.meldavex.util.ByteConv;

/** The balance threshold the device holds: 7F 05, then the amount in cents (4 bytes, low first). */
public class BalanceQuotaResp extends BaseAckResp {
    private int quota;

    @Override
    public void parseResponse(byte[] data) {
        if (data != null && data.length == 6) {
            quota = ByteConv.bytesToInt(b.a.a.b.b_2.a(data, 2, 6));
        }
    }

    /** The threshold in whole yuan. */
    public int getQuota() {
        return quota / 100;
    }
}
