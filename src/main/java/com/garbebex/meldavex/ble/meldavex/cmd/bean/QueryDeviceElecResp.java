/*
 * Parses the code 0x1D battery reply, which comes in two shapes: one byte holding a level, or
 * three bytes where the first two are 01 00 and the third is a percentage. Either path stores a
 * level in elecPercent. When a device is attached, it also updates that device's battery and
 * percent fields. It then posts a GetElecEvent with the level on the default EventBus. toLevel and
 * toPercent convert between percentages and levels in 20-point bands.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;
import com.garbebex.meldavex.eventbus.ble.GetElecEvent;
import com.garbebex.meldavex.util.HexUtil;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备电量响应：1字节为电量档次；3字节时以 0100 开头，第3字节为百分比
 */
public class QueryDeviceElecResp extends MeldavexCmdResp {
	private static final Logger LOG = LoggerFactory.getLogger(QueryDeviceElecResp.class.getSimpleName());
	/**
	 * Holds a level rather than a percentage: either the single byte the device sent or the result
	 * of toLevel. getElecLevel returns it.
	 */
	private byte elecPercent;           //电量档次
    private int elecRaw;
    /**
     * Upper bounds are inclusive, so 20 gives 0, 21 gives 1 and 100 gives 4. Anything at or below
     * 20, negatives included, gives 0, and anything above 100 gives -1.
     */
    private int toLevel(int percent) {
        if (percent <= 20) {
            return 0;
        } else if (percent > 20 && percent <= 40) {
            return 1;
        } else if (percent > 40 && percent <= 60) {
            return 2;
        } else if (percent > 60 && percent <= 80) {
            return 3;
        } else if (percent > 80 && percent <= 100) {
            return 4;
        } else {
            return -1;
        }
    }

    /**
     * Gives the upper bound of each band. Level 5 also maps to 100, and any other value maps to
     * -1.
     */
    private int toPercent(int level) {
        switch (level) {
            case 0:
                return 20;
            case 1:
                return 40;
            case 2:
                return 60;
            case 3:
                return 80;
            case 4:
                return 100;
            case 5:
                return 100;
            default:
                return -1;

        }
    }

    @Override
    public void parseBody(byte[] elecRes) {
        LOG.debug("devicexxx 设备电量响应解析");
        if (elecRes == null || elecRes.length <= 0) {
            LOG.debug("devicexxx 设备电量响应 == null");
        } else {
            if (elecRes.length == 1) {
                elecPercent = elecRes[0];   //电量档次
                if (device != null) {
                    device.getMeldavexDeviceOtherInfo().setBattery(elecPercent);
					int level = HexUtil.byteToInt(elecPercent);
					LOG.debug("devicexxx 设备响应电量指令 -->" + level);
					int percent = toPercent(level);
					LOG.debug("devicexxx 设备响应电量指令 - 转换成百分比 -->" + percent);
					device.getMeldavexDeviceOtherInfo().setElecPercent(percent);
					int per = toPercent(level);
					LOG.debug("devicexxx 设备响应电量指令 - 不支持百分比查询 - 百分比 -->" + per);
				}
				EventBus.getDefault().post(new GetElecEvent(elecPercent));
            } else if (elecRes.length == 3) {
            	String tag = HexUtil.bytesToHexString(ArrayUtils.subarray(elecRes, 0, 2));
            	// Any other two-byte prefix leaves every field untouched and posts no event.
            	if (tag.equals("0100")) {
            		setElecPercent2(elecRes[2]);
            	}
            } else {
				LOG.error("devicexxx 设备响应电量指令 长度不对");
			}
		}
    }

    /**
     * The byte is signed, so values above 127 arrive negative and fall to level 0. For example,
     * 0x4B is 75, which gives level 3 in elecPercent, while elecRaw keeps 75.
     */
    public void setElecPercent2(byte percent) {
        this.elecRaw = percent;
        int level = toLevel((int)percent);
        this.elecPercent = (byte) level;

        if (device != null) {
            device.getMeldavexDeviceOtherInfo().setElecPercent(percent);
            device.getMeldavexDeviceOtherInfo().setBattery(level);
        }

        EventBus.getDefault().post(new GetElecEvent(elecPercent));
    }

    public int getElecPercentRaw() {
        return elecRaw;
    }

    public byte getElecLevel() {
        return elecPercent;
    }

	@Override
	public byte getCode() {
		return 0x1D;
	}
}
