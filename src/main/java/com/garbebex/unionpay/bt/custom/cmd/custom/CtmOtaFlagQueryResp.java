package com.garbebex.unionpay.bt.custom.cmd.custom;

/**
 * The device's OTA flag as hex: "0000" upgraded, "55AA" the upgrade failed.
 */
public class CtmOtaFlagQueryResp {
    private final String otaSucc;

    public CtmOtaFlagQueryResp(String hex) {
        otaSucc = hex == null ? "" : hex.toUpperCase();
    }

    public String getOtaSucc() {
        return otaSucc;
    }
}
