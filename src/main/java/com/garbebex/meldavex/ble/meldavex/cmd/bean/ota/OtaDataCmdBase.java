/*
 * Code 0x77 OTA_DATA command sending one block: the payload is the OTA_DATA byte, then address,
 * length and data bytes. The constructor reverses address and length and sets retryCount 0,
 * timeout 15 * 1000 and resendLimit 1 on the inherited fields; OtaDataCmdRes parses the reply.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean.ota;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;

import org.apache.commons.lang3.ArrayUtils;

public class OtaDataCmdBase extends MeldavexCmd {
    private byte[] length;

    /*address*/
    private byte[] address;

    /*payload data*/
    private byte[] payload;

    public OtaDataCmdBase(byte[] address, byte[] length, byte[] data) {
        super();
        retryCount = 0;
        timeout = 15 * 1000;

        resendLimit = 1;

        // Arrays are stored by reference and reversed in place, so the caller's address and length
        // arrays end up reversed too.
        this.length = length;
        this.address = address;
        this.payload = data;

        //反转字节序
        ArrayUtils.reverse(this.length);
        ArrayUtils.reverse(this.address);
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
        // Example: built with address 00 00 10 00, length 00 01 and payload AA, getData returns 03
        // 00 10 00 00 01 00 AA.
        byte[] data = new byte[1];
        data[0] = OtaCons.OTA_DATA;
        data = ArrayUtils.addAll(data, address);
        data = ArrayUtils.addAll(data, length);
        data = ArrayUtils.addAll(data, payload);
        return data;
    }

    @Override
    public Class getRespClass() {
        return OtaDataCmdRes.class;
    }

    @Override
    public int getFlags() {
        return 1;
    }



}
