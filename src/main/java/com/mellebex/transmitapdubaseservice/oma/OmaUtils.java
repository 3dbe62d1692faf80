/*
 * Probes with Class.forName for the Open Mobile API implementations the device provides, so
 * callers can choose between the platform reader and the SIMalliance reader.
 */
package com.mellebex.transmitapdubaseservice.oma;

public class OmaUtils {
    /**
     * True when either API class loads.
     */
    public static boolean isSupportOma() {
        return isSupportSimiliance() || isSupportOffical();
    }

    /**
     * 判断设备是否支持OMA操作，支持android 9.0 以上
     *
     * @return true 支持，false 不支持
     */
    public static boolean isSupportOffical() {
        boolean result = false;
        try {
            // forName throws rather than returning null, so result becomes true only when the
            // class loads; catching Throwable also covers linkage errors.
            Class<?> seService = Class.forName("android.se.omapi.SEService");
            if (seService != null) {
                result = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isSupportSimiliance() {
        boolean result = false;
        try {
            Class<?> seService = Class.forName("org.simalliance.openmobileapi.SEService");
            if (seService != null) {
                result = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }
}
