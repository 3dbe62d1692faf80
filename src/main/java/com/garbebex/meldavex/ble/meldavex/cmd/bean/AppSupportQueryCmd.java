/*
 * Sends command code 0x1E with the two-byte payload 7F 02 and reads the device reply in
 * handleResponse. Bytes 2 and 3 of that reply become the appSupport string. The reply is checked
 * first: data[0] and data[1] go through HexCodec.a, and the result is matched by g.a against
 * "7F02". If the match fails, only a log line is written and appSupport keeps its earlier value.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.RetryAware;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.resp.BaseAckResp;
import com.garbebex.meldavex.util.HexCodec;
import b.a.a.b.g;

/**
 * app属性查询
 * 
 */
public class AppSupportQueryCmd extends BaseCmd<BaseAckResp> implements RetryAware {

    public static final String CONFIG_2 = "2";
    public static final String STATE_0 = "0";
    public static final String STATE_1 = "1";
    public static final String STATE_2 = "2";
    public static final String STATE_3 = "3";
    public static final String MODE_0 = "0";
    public static final String MODE_1 = "1";

    private static final b.c.b_2 log = b.c.c.a(AppSupportQueryCmd.class.getSimpleName());

    private String appSupport;

    public AppSupportQueryCmd() {}

    /*
     *
     * @see com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd#getCmdCode()
     */
    @Override
    public byte getCmdCode() {
        return (byte)0x1E;
    }

    /*
     *
     * @see com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd#getData()
     */
    @Override
    public byte[] getData() {
        // Only the second byte differs from ModeQueryCmd's payload, which uses the same command
        // code.
        return new byte[] {(byte)0x7F, 0x02};
    }

    @Override
    public Class<BaseAckResp> getResponseType() {
        return BaseAckResp.class;
    }

    /**
     * Stays null until a reply that passes the 7F02 check has been handled.
     */
    public String getAppSupport() {
        return appSupport;
    }

    @Override
    public void handleResponse(byte[] data) {
        // Reads indexes 0 to 3, so a reply shorter than four bytes throws
        // ArrayIndexOutOfBoundsException here or at the assignment below.
        String hexStr = HexCodec.a(new byte[] {data[0], data[1]});
        if (!g.a((CharSequence) "7F02", (CharSequence) hexStr)) {
            log.e("QueryAppSupportCmd resp not startwith 7F02");
        } else {
            appSupport = HexCodec.a(new byte[] {data[2], data[3]});
        }
    }
}
