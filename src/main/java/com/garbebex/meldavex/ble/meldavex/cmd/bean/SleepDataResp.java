/*
 * Parses the sleep reply to command 0x17. It first checks the body length against a length taken
 * from the frame, then reads a 4-byte start minute and a 2-byte duration. When the sizes agree, it
 * also takes one detail byte per minute of duration. A length mismatch ends parsing early and
 * leaves every field at its previous value.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;
import com.garbebex.meldavex.util.ByteCodec;

public class SleepDataResp extends BaseResp2 {
    private static final String SLEEP_TAG = "NEWSLEEP：";
    private static final b.c.b_2 LOG = b.c.c.a(SleepDataResp.class.getSimpleName());

    @Override
    public byte getCmdCode() {
        return 0x17;
    }

    /**
     * Boxed Short; it is unboxed when compared with the body length and the duration.
     */
    private Short dataLength = 0;
    private int startMinute = 0;
    private short continueMinute = 0;
    private byte[] detailData = null;

    @Override
    public void parseResponse(byte[] respData) {
        boolean validFlag = true;
        // When getLengthByte returns -1, the expected length comes from the inherited header;
        // otherwise it comes from that single byte.
        if (getLengthByte() != -1) {
            // Only len[0] is set and len[1] stays 0, so ByteCodec.toShort decides which half that
            // byte lands in.
            byte[] len = new byte[2];
            len[0] = getLengthByte();
            dataLength = ByteCodec.toShort(len);
            LOG.c(SLEEP_TAG + "dataLength = " + dataLength);
            if (respData.length != dataLength) {
                validFlag = false;
                respData = null;
            }
        } else {
            dataLength = ByteCodec.toShort(header);
            LOG.c(SLEEP_TAG + "dataLength = " + dataLength);
            if (respData.length != dataLength) {
                validFlag = false;
                respData = null;
            }
        }
        if (!validFlag) {
            return;
        }
        byte[] startMinuteByte = b.a.a.b.b_2.a(respData, 0, 4);
        startMinute = ByteCodec.toInt(startMinuteByte);
        LOG.c(SLEEP_TAG + "startMinute = " + startMinute);
        byte[] continueTimeByte = b.a.a.b.b_2.a(respData, 4, 6);
        continueMinute = ByteCodec.toShort(continueTimeByte);
        LOG.c(SLEEP_TAG + "continueMinute = " + continueMinute);
        // Detail is read only when the duration is positive and the body is exactly 6 plus that
        // many bytes; an eight-hour night of 480 minutes needs a 486-byte body.
        if (continueMinute == 0 || dataLength <= 6 || dataLength != continueMinute + 6) {
            LOG.d(SLEEP_TAG + "watch response no detail sleep data...");
        } else {
            LOG.b(SLEEP_TAG + "watch respone detail sleep data...");
            // Otherwise detailData stays null, so callers must handle a missing detail block.
            detailData = b.a.a.b.b_2.a(respData, 6, continueMinute + 6);
        }
    }

    public SleepDataResp() {}

    public Short getDataLength() {
        return dataLength;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public short getContinueMinute() {
        return continueMinute;
    }

    public byte[] getDetailData() {
        return detailData;
    }
}
