/*
 * Builds the code 0x2A sleep-configuration payload from the constructor arguments and expects a
 * SetSleepConfigResp. Out-of-range values are replaced with defaults when the payload is built,
 * and retries are set to 0.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;
import com.garbebex.meldavex.util.HexUtil;

import org.apache.commons.lang3.ArrayUtils;

/**
 *设定睡眠配置
 */
public class SetSleepConfigCmd extends MeldavexCmd {

    private boolean sleepEnabled;
    private boolean remindEnabled;
    private String startTime;
    private String endTime;
    private String maskHex;
    private int minutes;

    public SetSleepConfigCmd(boolean sleepEnabled,boolean remindEnabled,int minutes, String startTime, String endTime, String maskHex) {
        this.sleepEnabled = sleepEnabled;
        this.remindEnabled = remindEnabled;
        this.minutes = minutes;
        this.startTime = startTime;
        this.endTime = endTime;
        this.maskHex = maskHex;
        setRetryCount(0);
    }

    @Override
    public byte[] getData() {
        // 休息状态,提醒使能
        int workstate = sleepEnabled ? 0 : 1;
        // Both flags are inverted on the wire: true sends 0 and false sends 1.
        int alert = remindEnabled ? 0 : 1;
        // Times must be four characters, such as 0930, which hexStringToBytes sends as two bytes.
        // Otherwise 0900 and 1800 are used and written back into the fields.
        if(startTime == null || startTime.length() != 4){
        	startTime = "0900";
		}
        if(endTime == null || endTime.length() != 4){
        	endTime = "1800";
		}
        byte mask = 0;
		// Only an eight-character string is used. Its first character is forced to 1 before the
		// bits are inverted; any other string leaves the mask at 0.
		if (maskHex != null && maskHex.length() == 8) {
			// 最高位置1后取反
			maskHex = "1" + maskHex.substring(1);
			mask = (byte) ~HexUtil.binaryStringToByte(maskHex);
		}
		// Minutes outside 30 to 120, such as 10 or 150, become 30.
		if(minutes < 30 || minutes > 120){
			minutes = 30;
		}
		// The layout is 0x01, alert, workstate, the start and end times at two bytes each, the
		// mask, and then intToByte(minutes).
		return ArrayUtils.addAll(ArrayUtils.addAll(ArrayUtils.addAll(ArrayUtils.addAll(
					ArrayUtils.add(ArrayUtils.add(ArrayUtils.add((byte[]) null, (byte)0x01), (byte)alert), (byte)workstate),
						HexUtil.hexStringToBytes(startTime)), HexUtil.hexStringToBytes(endTime)), mask), HexUtil.intToByte(minutes));
    }

    @Override
    public byte getCode() {
        return 0x2A;
    }

    @Override
    public Class getRespClass() {
        return SetSleepConfigResp.class;
    }

}
