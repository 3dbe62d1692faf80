/*
 * Sends the one-byte OTA device-info query 0x05 under code 0x77 and, acting as its own
 * CmdCallback, parses the reply in onRespData into a DevInfo that getDefaultPairId returns. A
 * usable reply starts 0x05, has at least six bytes and splits on ';' into exactly four parts;
 * otherwise the result is null. The reply class is OtaResponseCmd, whose switch has no 0x05 case,
 * so that object keeps the reply itself.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean.ota;

import com.garbebex.meldavex.ble.meldavex.cmd.CmdCallback;
import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 * Description   : ota设备信息查询，结果解析到DevInfo
 */
public class OtaDevInfoCmd extends MeldavexCmd implements CmdCallback {
    private static final Logger LOG8 = LoggerFactory
            .getLogger(OtaDevInfoCmd.class.getSimpleName());

    public static final String SEPARATOR = ";";
    private DevInfo devInfo;

    public DevInfo getDefaultPairId() {
        return devInfo;
    }

    @Override
    public byte getCode() {
        return 0x77;
    }

    /**
     * 解析以';'分隔的四段设备信息
     */
    @Override
    public void onRespData(byte[] data) {
        // Cleared first so a failed parse never leaves an earlier result visible.
        devInfo = null;

        if (data.length < 6) {
            LOG8.error("otaQueryDevInfoCmdRes resp data len too short!");
            return;
        }
        if (data[0] != 0x05) { //for cmd
            LOG8.info("first data byte must be {}!",
                    (byte) 0x05);
            return;
        }
        // The whole reply is copied, including the 0x05 command byte, and cut at the first 0x00.
        byte[] devInfoCpy = ArrayUtils.clone(data);
        int nullIdx = ArrayUtils.indexOf(devInfoCpy, (byte) 0x00);
        if (nullIdx >= 0) {
            devInfoCpy = ArrayUtils.subarray(devInfoCpy, 0, nullIdx);
        }
        else {
            LOG8.info("otaQueryDevInfoCmdRes not end 00!");
        }

        String devInfoStr = com.garbebex.meldavex.util.VersionUtils.bytesToString(
                devInfoCpy);
        String[] devInfoArr = null;
        // A ';' must appear after the first character. String.split drops trailing empty parts, so
        // "a;b;c;" yields three parts and is rejected, while "M;F;S;H" sets model M, firmware F,
        // serial S and hardware H.
        if (devInfoStr.indexOf(SEPARATOR) > 0) {
            devInfoArr = devInfoStr.split(SEPARATOR);
        }

        if (devInfoArr == null || devInfoArr.length != 4) {
            LOG8.error("ota devInfo error! too short!");
            return;
        }

        devInfo = new DevInfo(this);
        devInfo.setModel(devInfoArr[0]);
        devInfo.setFirmware(devInfoArr[1]);
        devInfo.setSerial(devInfoArr[2]);
        devInfo.setHardware(devInfoArr[3]);
    }

    @Override
    public byte[] getData() {
        return new byte[]{0x05};
    }

    @Override
    public Class getRespClass() {
        return OtaResponseCmd.class;
    }

}
