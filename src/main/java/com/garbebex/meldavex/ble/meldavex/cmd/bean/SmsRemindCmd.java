/*
 * Sends text to the device with command 0x01, rebuilding the payload on each getData call. The
 * three bytes 01 01 01 and the UTF-8 bytes of text each go through HexCodec.a. The two strings are
 * joined, and the joined string goes through HexCodec.a again to form the payload.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;
import com.garbebex.meldavex.util.HexCodec;
import java.io.UnsupportedEncodingException;

/**
 * 短信提醒
 * 
 */
public class SmsRemindCmd extends BaseCmd<SmsRemindResp> {

    private static final b.c.b_2 log = b.c.c.a(SmsRemindCmd.class.getSimpleName());

    private String text;

    public SmsRemindCmd(String text) {
        this.text = text;
    }

    @Override
    public byte getCmdCode() {
        return (byte)0x01;
    }

    @Override
    public byte[] getData() {
        try {
            // Null text contributes an empty string, leaving only the part from the three 0x01
            // bytes.
            String smsContentHex = text != null ? HexCodec.a(text.getBytes("utf-8")) : "";
            return HexCodec.a(HexCodec.a(new byte[] {0x01, 0x01, 0x01}) + smsContentHex);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this path, which returns
            // null, is not expected to run.
            log.b("send smsRemindCmd error!", e);
        }
        return null;
    }

    @Override
    public Class<SmsRemindResp> getResponseType() {
        return SmsRemindResp.class;
    }

}
