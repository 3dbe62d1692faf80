/*
 * Code 0x77 OTA_INIT command: the payload is the OTA_INIT byte followed by address, length and
 * data, each reversed once by the constructor, and OtaInitCmdRes parses the reply. buildFlagBytes
 * packs two booleans into a flag value. OtaInitCmd extends this class but leaves the data out of
 * its payload.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean.ota;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;
import com.garbebex.meldavex.util.HexUtil;

import org.apache.commons.lang3.ArrayUtils;

public class OtaInitCmdBase extends MeldavexCmd {
    private static final int FLAG_FIRST = 0x01;
    private static final int FLAG_SECOND = 0x02;

    private byte[] length;

    /*address*/
    private byte[] address;

    /*payload data*/
    private byte[] payload;

    public OtaInitCmdBase(byte[] address, byte[] length, byte[] data) {
        super();
        // All three arrays are stored by reference and reversed in place, so the caller's arrays
        // change; ArrayUtils.reverse skips null arrays.
        this.length = length;
        this.address = address;
        this.payload = data;

        //反转字节序
        ArrayUtils.reverse(this.length);
        ArrayUtils.reverse(this.address);
        ArrayUtils.reverse(this.payload);
    }

    public static final byte[] buildFlagBytes(boolean first, boolean second) {
        // Both false throws IllegalArgumentException. first sets 0x01 and second 0x02, so both
        // true give 3, first alone 1 and second alone 2, before HexUtil.intToByteArray converts
        // the value.
        if (!first && !second) { //两个都为false不合法
            throw new IllegalArgumentException("arg should be at least one true val!");
        }
        int val = 0x00;
        if (second) {
            val |= FLAG_SECOND;
        }
        if (first){
            val |= FLAG_FIRST;
        }
        return HexUtil.intToByteArray(val);
    }

    public byte[] getDefaultPairId() {
        return address;
    }

    public byte[] getSelf() {
        return length;
    }

    public byte[] checkTimeout() {
        return payload;
    }

    @Override
    public byte getCode() {
        return 0x77;
    }

    /**
     * Setters store arrays as given, without the constructor's reversal.
     */
    public void setAddress(byte[] address) {
        this.address = address;
    }

    public void setLength(byte[] length) {
        this.length = length;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    @Override
    public byte[] getData() {
        // Example: built with address 00 00 00 01, length 00 02 and data AA BB, getData returns 02
        // 01 00 00 00 02 00 BB AA.
        byte[] data = new byte[1];
        data[0] = OtaCons.OTA_INIT;
        data = ArrayUtils.addAll(data, address);
        data = ArrayUtils.addAll(data, length);
        data = ArrayUtils.addAll(data, payload);
        return data;
    }

    @Override
    public Class getRespClass() {
        return OtaInitCmdRes.class;
    }

    @Override
    public int getFlags() {
        return 1;
    }

}
