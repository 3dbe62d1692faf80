package com.garbebex.meldavex.ble.meldavex.cmd.bean.ota;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;

/**
 * {@link OtaDevInfoCmd} under the name the handshake reads the firmware versions by: the main
 * firmware and the BT firmware (the hardware field of the device info).
 */
public class FirmVerCmd extends OtaDevInfoCmd {

    public MeldavexCmdResp execute() {
        return sendSync();
    }

    /** Null when the device's info could not be read. */
    public FirmVerInfo getFirmVerInfo() {
        DevInfo info = getDefaultPairId();
        return info == null ? null : new FirmVerInfo(info.getFirmware(), info.getHardware());
    }

    public static class FirmVerInfo {
        private final String firmVer;
        private final String btFirmVer;

        FirmVerInfo(String firmVer, String btFirmVer) {
            this.firmVer = firmVer;
            this.btFirmVer = btFirmVer;
        }

        public String getFirmVer() {
            return firmVer;
        }

        public String getBtFirmVer() {
            return btFirmVer;
        }
    }
}
