/*
 * Builds the reminder settings payload for command 0x2A from the stored fields when the payload is
 * requested. Invalid times, day masks and periods are replaced with defaults, and the constructor
 * sets respMode 0; SetReminderResp parses the reply.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;
import com.garbebex.meldavex.util.HexCodec;

public class SetReminderCmd extends BaseCmd<SetReminderResp> {

    private boolean enableFlag;
    private boolean repeatFlag;
    private int periodMinutes;
    private String startTime;
    private String endTime;
    private String deviceCode;

    public SetReminderCmd(boolean enableFlag, boolean repeatFlag, int periodMinutes, String startTime,
            String endTime, String deviceCode) {
        this.enableFlag = enableFlag;
        this.repeatFlag = repeatFlag;
        this.periodMinutes = periodMinutes;
        this.startTime = startTime;
        this.endTime = endTime;
        this.deviceCode = deviceCode;
        this.setRespMode(0);

    }

    @Override
    public byte getCmdCode() {
        return 0x2A;
    }

    @Override
    public byte[] getPayload() {
        // Both flags are inverted for sending: true becomes 0x00 and false becomes 0x01.
        int enableFlagByte = enableFlag ? 0x00 : 0x01;
        int repeatFlagByte = repeatFlag ? 0x00 : 0x01;
        // A null time or one that is not four characters falls back to "0900" or "1800". The
        // fallback overwrites the field, so later calls see the corrected value.
        if (startTime == null || startTime.length() != 4) {
            startTime = "0900";
        }
        if (endTime == null || endTime.length() != 4) {
            endTime = "1800";
        }
        byte daysByte = 0x00;
        // An 8-character deviceCode has its first character forced to "1" and is then parsed as
        // binary and inverted. For example, "00000011" becomes "10000011" (0x83) and is sent as
        // 0x7C. Any other input leaves the day byte at 0x00.
        if (deviceCode != null && deviceCode.length() == 8) {
            deviceCode = "1" + deviceCode.substring(1);
            daysByte = (byte) ~HexCodec.binaryToByte(deviceCode);
        }
        // A period outside 30..120 minutes is replaced by 30 and stored back; for example, 150 is
        // sent as 30.
        if (periodMinutes < 30 || periodMinutes > 120) {
            periodMinutes = 30;
        }
        byte[] payload = null;
        payload = b.a.a.b.b_2.b(payload, (byte) 0x01);
        payload = b.a.a.b.b_2.b(payload, (byte) repeatFlagByte);
        payload = b.a.a.b.b_2.b(payload, (byte) enableFlagByte);
        payload = b.a.a.b.b_2.a(payload, HexCodec.hexToBytes(startTime));
        payload = b.a.a.b.b_2.a(payload, HexCodec.hexToBytes(endTime));
        payload = b.a.a.b.b_2.a(payload, new byte[] {daysByte});
        payload = b.a.a.b.b_2.a(payload, new byte[] {HexCodec.intToByte(periodMinutes)});
        return payload;
    }

    @Override
    public Class<SetReminderResp> getRespClass() {
        return SetReminderResp.class;
    }



}
