/*
 * Reads the code 0x2A reply. It succeeds only when the body has at least two bytes and the second
 * byte is 0x00; a null or shorter body counts as failure.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;

/**
 * 设置睡眠配置响应，成功／失败
 */
public class SetSleepConfigResp extends MeldavexCmdResp {

    private boolean success;

    @Override
    public void parseBody(byte[] body) {
        if (body == null || body.length < 2) {
            success = false;
        } else {
            if (body[1] == 0x00) {
                success = true;
            } else {
                success = false;
            }
        }
    }

    @Override
    public byte getCode() {
        return 0x2A;
    }

    public boolean isSuccess() {
        return success;
    }
}
