package com.example.android.bluetoothlegatt.proltrol;

import com.example.android.bluetoothlegatt.BLEWapper;
import com.example.android.bluetoothlegatt.exception.BLException;

import org.apache.commons.lang3.ArrayUtils;

import java.nio.charset.StandardCharsets;

/**
 * The reader's protocol over the BLE link (the wrapper made last): each call writes one request
 * frame (LPUtil) and waits up to ANSWER_TIMEOUT for its answer. Power on answers the card's ATR,
 * the device id the reader's id, the version its firmware version (ASCII), an APDU the card's
 * answer; a refused command is an LPException, a link that fails or gives no answer a BLException.
 */
public class LepaoProtocalImpl {
    public static final byte CMD_POWER_ON = 0x01;
    public static final byte CMD_POWER_OFF = 0x02;
    public static final byte CMD_DEVICE_ID = 0x03;
    public static final byte CMD_VERSION = 0x04;
    public static final byte CMD_APDU = 0x05;
    static final long ANSWER_TIMEOUT = 5000;

    public byte[] powerOn() throws LPException, BLException {
        return request(CMD_POWER_ON, new byte[0]);
    }

    public void powerOff() throws LPException, BLException {
        request(CMD_POWER_OFF, new byte[0]);
    }

    public byte[] getDeviceIdForTraffic() throws LPException, BLException {
        return request(CMD_DEVICE_ID, new byte[0]);
    }

    public String getVersion() throws LPException, BLException {
        return new String(request(CMD_VERSION, new byte[0]), StandardCharsets.US_ASCII);
    }

    /** Sends an APDU to the card; its answer. */
    public byte[] senddata(byte[] data) throws BLException, LPException {
        return request(CMD_APDU, data);
    }

    private byte[] request(byte cmd, byte[] body) throws LPException, BLException {
        BLEWapper link = BLEWapper.getInstance();
        if (link == null) {
            throw new BLException("no link");
        }
        link.clearReceived();
        link.write(LPUtil.pack(cmd, body));
        byte[] frame = new byte[0];
        long end = System.currentTimeMillis() + ANSWER_TIMEOUT;
        while (LPUtil.frameLength(frame) < 0 || frame.length < LPUtil.frameLength(frame)) {
            byte[] piece = link.poll(Math.max(1, end - System.currentTimeMillis()));
            if (piece == null) {
                throw new BLException("no answer to command " + cmd);
            }
            frame = ArrayUtils.addAll(frame, piece);
        }
        return LPUtil.unpack(cmd, frame);
    }
}
