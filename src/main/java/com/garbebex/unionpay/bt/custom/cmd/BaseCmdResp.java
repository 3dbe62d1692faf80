package com.garbebex.unionpay.bt.custom.cmd;

import com.garbebex.unionpay.bt.custom.UpBtDev;

import java.util.Arrays;

/**
 * A response frame of the UnionPay device (BasePacket): its result code (CMD_0000 when the
 * command was carried out), the device's SE state and the data. The code of the command it answers
 * is set once it is matched to its request; parseRespData then passes the SE state on to the
 * device.
 */
public class BaseCmdResp extends BasePacket {
    private byte[] cmdCode;
    private byte[] resCode;
    private int state;
    private byte[] data = new byte[0];
    private UpBtDev upDev;

    public BaseCmdResp() {
    }

    /** The same response, as the type of the command it answers. */
    protected BaseCmdResp(BaseCmdResp src) {
        tradeId = src.tradeId;
        cmdCode = src.cmdCode;
        resCode = src.resCode;
        state = src.state;
        data = src.data;
        upDev = src.upDev;
    }

    /** Reads a whole unescaped frame. */
    public void parseHex(byte[] frame) {
        tradeId = ((frame[0] & 0xFF) << 8) | (frame[1] & 0xFF);
        resCode = new byte[]{frame[2], frame[3]};
        state = ((frame[4] & 0xFF) << 8) | (frame[5] & 0xFF);
        int len = ((frame[6] & 0xFF) << 8 | (frame[7] & 0xFF)) & MAX_LEN_12BIT;
        data = Arrays.copyOfRange(frame, 8, 8 + len);
    }

    /** Hands the SE state the device reported (S0 to S3) to the device. */
    public void parseRespData() {
        if (upDev != null && state >= UpBtDev.S0 && state <= UpBtDev.S3) {
            upDev.setStatus(state);
        }
    }

    public byte[] getCmdCode() {
        return cmdCode;
    }

    public void setCmdCode(byte[] cmdCode) {
        this.cmdCode = cmdCode;
    }

    public byte[] getResCode() {
        return resCode;
    }

    public byte[] getData() {
        return data;
    }

    public UpBtDev getUpDev() {
        return upDev;
    }

    public void setUpDev(UpBtDev upDev) {
        this.upDev = upDev;
    }
}
