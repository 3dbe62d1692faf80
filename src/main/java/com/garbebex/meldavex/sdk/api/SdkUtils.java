package com.garbebex.meldavex.sdk.api;

import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;
import com.garbebex.meldavex.sdk.Meldavex;

import java.util.List;

/**
 * Moves a device between the SDK's {@link Meldavex} and the stack's {@link MeldavexDevice}, and
 * the small conversions the SDK calls share.
 */
public final class SdkUtils {

    private SdkUtils() {
    }

    /** The stack's device for the SDK's one; paired says whether it was paired before. */
    public static MeldavexDevice transferDevice(Meldavex meldavex, boolean paired) {
        MeldavexDevice device = new MeldavexDevice();
        device.setType(meldavex.getType());
        device.setMac(meldavex.getMac());
        device.setName(meldavex.getName());
        device.setSn(meldavex.getSerNum());
        device.setScanCustomData(meldavex.getScanCustomData());
        device.setPaired(paired);
        return device;
    }

    /** The SDK's device for the stack's one. */
    public static Meldavex transferMeldavex(MeldavexDevice device) {
        Meldavex meldavex = new Meldavex();
        meldavex.setType(device.getType());
        meldavex.setMac(device.getMac());
        meldavex.setScanCustomData(device.getScanCustomData());
        formMeldavex(device, meldavex);
        return meldavex;
    }

    /** Fills the SDK's device with what the stack learned of the device. */
    public static void formMeldavex(MeldavexDevice device, Meldavex meldavex) {
        meldavex.setName(device.getName());
        meldavex.setSerNum(device.getSn());
        meldavex.setVersion(device.getVersion());
        meldavex.setCommMode(device.getSafeMode());
        if (device.getMeldavexBleCommInfo() != null) {
            meldavex.setTypeName(device.getMeldavexBleCommInfo().getKindName());
            meldavex.setPairType(device.getMeldavexBleCommInfo().getPairType());
            meldavex.setSafePairType(device.getSafePairType());
        }
    }

    public static boolean supportHeart(MeldavexDevice device) {
        return device != null && device.getFuncSupport().isHeartRateDetection();
    }

    public static boolean supportBlood(MeldavexDevice device) {
        return device != null && device.getFuncSupport().isOxygenInfo();
    }

    /**
     * The days a reminder repeats on, "1" (Monday) to "7" (Sunday), as the device's 8-character
     * bit string: a leading 0, then one bit per day from Monday. Null for any other entry.
     */
    public static String setRepeat(List<String> days) {
        char[] bits = "00000000".toCharArray();
        if (days != null) {
            for (String day : days) {
                int d;
                try {
                    d = Integer.parseInt(day.trim());
                } catch (RuntimeException e) {
                    return null;
                }
                if (d < 1 || d > 7) {
                    return null;
                }
                bits[d] = '1';
            }
        }
        return new String(bits);
    }
}
