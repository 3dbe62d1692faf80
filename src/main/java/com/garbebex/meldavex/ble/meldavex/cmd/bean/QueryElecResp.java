/*
 * Parses the battery reply to command 0x1d in one of two layouts and copies the result to the
 * bound device's other-info object, then builds a GetElecEvent from the level byte. A 1-byte body
 * is a coarse level, which toPercent turns into a percentage. A 3-byte body whose first two bytes
 * read as hex "0100" carries a percentage, which updateElec turns back into a level with
 * toBatteryLevel. Any other length is rejected with a message.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;
import com.garbebex.meldavex.eventbus.ble.GetElecEvent;
import com.garbebex.meldavex.util.HexCodec;

public class QueryElecResp extends BaseResp2 {

    private static final b.c.b_2 LOG = b.c.c.a(QueryElecResp.class.getSimpleName());


    /**
     * Percentage, set only by updateElec; the 1-byte path leaves it unchanged and writes its
     * percent straight to the device instead.
     */
    private int elecPercent;
    /**
     * Level byte: taken as is on the 1-byte path, derived by toBatteryLevel on the 3-byte path.
     */
    private byte battery;

    @Override
    public byte getCmdCode() {
        return 0x1d;
    }

    @Override
    public void parseResponse(byte[] respData) {
        LOG.b("devicexxx 设备电量响应解析");
        if (respData != null && respData.length > 0) {
            if (respData.length == 1) {
                battery = respData[0];
                if (meldavexDevice != null) {
                    meldavexDevice.getMeldavexDeviceOtherInfo().setBattery(battery);
                    // Worked value: a level of 3 gives 80 percent, and a level outside 0..5 gives
                    // -1, which is stored on the device without a check.
                    int elec = HexCodec.byteToInt(battery);
                    LOG.b("devicexxx 设备响应电量指令 -->" + elec);
                    int percent = toPercent(elec);
                    LOG.b("devicexxx 设备响应电量指令 - 转换成百分比 -->" + percent);
                    meldavexDevice.getMeldavexDeviceOtherInfo().setElecPercent(percent);
                    LOG.b("devicexxx 设备响应电量指令 - 不支持百分比查询 - 百分比 -->" + toPercent(elec));
                }
                // The event is built even when no device is bound, so listeners still get the
                // level.
                a.a.a.c.a().c(new GetElecEvent(battery));
            } else if (respData.length == 3) {
                String prefix = HexCodec.bytesToHex(b.a.a.b.b_2.a(respData, 0, 2));
                // Other prefixes are dropped without a message; body 01 00 4B passes and sets 75
                // percent, which is level 3.
                if (prefix.equals("0100")) {
                    updateElec(respData[2]);
                }
            } else {
                LOG.e("devicexxx 设备响应电量指令 长度不对");
            }
        } else {
            LOG.b("devicexxx 设备电量响应 == null");
        }

    }

    /**
     * Buckets a percentage into levels 0..4 in 20-point steps: 20 gives 0, 21 gives 1, 75 gives 3,
     * 100 gives 4. Values above 100 give -1, and negative values fall into level 0.
     */
    private int toBatteryLevel(int percent) {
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
     * Roughly the inverse of toBatteryLevel, mapping level n to the top of its bucket, 20*(n+1).
     * Level 5 also gives 100 and any other value gives -1.
     */
    private int toPercent(int battery) {
        switch (battery) {
            case 0:
                return 20;
            case 1:
                return 40;
            case 2:
                return 60;
            case 3:
                return 80;
            case 4:
            case 5:
                return 100;
            default:
                return -1;
        }
    }

    public int getElecPercent() {
        return elecPercent;
    }

    public byte getBattery() {
        return battery;
    }

    /**
     * The percent byte is stored directly and the level is derived from it, so the device's two
     * fields always agree; a level of -1 narrows to 0xFF in the battery field.
     */
    public void updateElec(byte elec) {
        elecPercent = elec;
        int power = toBatteryLevel(elec);
        battery = (byte) power;
        if (meldavexDevice != null) {
            meldavexDevice.getMeldavexDeviceOtherInfo().setElecPercent(elec);
            meldavexDevice.getMeldavexDeviceOtherInfo().setBattery(power);
        }
        a.a.a.c.a().c(new GetElecEvent(battery));
    }
}
