/*
 * Runs the post-connection handshake on a new thread. It reads the protocol version, picks safe
 * mode and codecs from it, restores or sets speed mode, reads the serial number, may request the
 * OTA run mode, reads firmware versions, and ends in HandShakeOkState. A failed protocol-version,
 * serial-number or OTA-request command moves the comm to HandShakeFailState and stops the
 * sequence. Version thresholds drive each branch: 1.70 for codecs, the 1.71 band for the OTA
 * request, 1.72 for the firmware read and 1.90 for OTA_FAST_SPEED.
 */
package com.garbebex.meldavex.ble.meldavex.state.impl;

import b.a.a.b.g;
import b.c.b_2;
import b.c.c;

import com.garbebex.meldavex.ble.meldavex.MeldavexBleComm;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;
import com.garbebex.meldavex.ble.meldavex.cmd.crypto.CryptoFacade;
import com.garbebex.meldavex.ble.meldavex.cmd.crypto.DecryptHeaderCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.crypto.EncryptHeaderCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.GetSerialNumberCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ProtocolVersionCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ProtocolVersionResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SerialNumberResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SpeedModeCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ota.FirmVerCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ota.OtaReqCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ota.OtaReqResp;
import com.garbebex.meldavex.eventbus.ble.GetDevVerEvent;
import com.garbebex.meldavex.util.VersionComparator;

/**
 * 连接成功状态  获取协议版本号、当前设备SN
 */

public class ConnectedState extends AbsBleConnState {
    private static final b_2 LOG = c.a(ConnectedState.class.getSimpleName());

    @Override
    public void handle(final MeldavexBleComm comm, final MeldavexDevice device) {
        // Each execute() call returns its response directly, so the whole sequence runs off the
        // caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ProtocolVersionResp protocolVersionResp = new ProtocolVersionCmd().execute();

                // A null response counts as failure, and no further command is sent.
                if(protocolVersionResp == null){
                    LOG.e("HandShakeFailState for get HandShakeCmd fail!");
                    comm.setConnState(new HandShakeFailState());
                    return;
                }

                String protocolVersion = protocolVersionResp.getProtocolVer();

                device.setVersionProtocol(protocolVersion);
                // Codecs are installed as soon as the version is known, before any later command
                // in this sequence runs.
                setupSafeMode(comm, device, protocolVersion);

                /* 检测是否手表处于快速模式重连 */
                if(2 == device.getSpeedStatus().getSpeedMode()) {
                    new SpeedModeCmd(device.getSpeedStatus().getMode()).execute();
                    device.getSpeedStatus().setFastRunning();
                }

                /* ota模式下切换到快速模式 */
                if ( device.isOtaRun() ) {
                    if ( VersionComparator.isGreaterOrEqual(protocolVersion, "1.90") ) {
                        LOG.c( "exe by ota fast mode!" );
                        new SpeedModeCmd(SpeedModeCmd.SpeedMode.OTA_FAST_SPEED).execute();
                    } else {
                        if ( 3 != device.getSpeedStatus().getSpeedMode() ) {
                            new SpeedModeCmd(SpeedModeCmd.SpeedMode.FAST_SPEED).execute();
                        }
                    }
                    device.getSpeedStatus().setSpeedMode(1);
                }

                SerialNumberResp serialNumberResp = new GetSerialNumberCmd().execute();
                if(serialNumberResp == null){
                    LOG.e("HandShakeFailState for get SN fail!");
                    comm.setConnState(new HandShakeFailState());
                    return;
                }

                String serialNumber = serialNumberResp.getSerialNumber();

                // applySerialNumber reads the first two characters, so an SN shorter than four
                // characters fails the handshake here.
                if(serialNumber.length() < 4) {
                    LOG.e("SN too short!");
                    comm.setConnState(new HandShakeFailState());
                    return;
                }

                applySerialNumber(device, serialNumber);

                // Sent only when both OTA flags are set and the version lies in the 1.71 band.
                if(device.getFuncSupport().isOtaSupport() && device.getFuncSupport().isWdOtaProtSupport()) {
                    if ( isOtaProtocol171(protocolVersion) ) {
                        OtaReqResp otaReqResp = new OtaReqCmd().execute();

                        if(otaReqResp == null){
                            LOG.e("HandShakeFailState for OtaReqCmd fail!");
                            comm.setConnState(new HandShakeFailState());
                            return;
                        }

                        // The run mode changes only when the reply matches "BL" or "AP"; any other
                        // value leaves it untouched.
                        if(g.c(otaReqResp.getRunMode())) {
                            if(g.f(g.a(otaReqResp.getRunMode()), "BL")) {
                                LOG.d("HandShake state is bl mode!");
                                device.setRunMode( "BL" );
                            } else if (g.f(g.a(otaReqResp.getRunMode()), "AP")) {
                                LOG.c("HandShake state is AP mode!");
                                device.setRunMode( "AP" );
                            }
                        }
                    }
                }
                // A failed firmware read does not fail the handshake.
                readFirmwareVersion(device);

                LOG.c("HandShakeOkState...");
                comm.setConnState(new HandShakeOkState());
            }
        }).start();

    }

    /**
     * At 1.70 or above, CryptoFacade is initialised and both codecs are built from the init
     * command. Below 1.70, safe mode is 1 and both codecs are set to null.
     */
    private void setupSafeMode(MeldavexBleComm comm, MeldavexDevice device, String protocolVersion) {
        if(isProtocolAtLeast170(protocolVersion)) {
            device.setSafeMode(2);

            CryptoFacade.initAlgorithm(protocolVersion);
            comm.setSafeCodec(new EncryptHeaderCmd(MeldavexBleComm.getInitCmd()));
            comm.setRawCodec(new DecryptHeaderCmd(MeldavexBleComm.getInitCmd()));
        } else {
            device.setSafeMode(1);

            comm.setSafeCodec(null);

            comm.setRawCodec(null);
        }
    }

    /**
     * Runs only with the OTA protocol flag set. At 1.72 or above it queries the versions and
     * passes a GetDevVerEvent to c.a().c. Below 1.72 it only sets the Bluetooth version to
     * "0.0.1".
     */
    private void readFirmwareVersion(MeldavexDevice device) {
        String btVer;

        if ( !device.getFuncSupport().isWdOtaProtSupport() ) {
            return;
        }

        if(g.c(device.getVersionProtocol()) && VersionComparator.isGreaterOrEqual(device.getVersionProtocol(), "1.72")) {
            FirmVerCmd firmVerCmd = new FirmVerCmd();
            if( firmVerCmd.execute() == null ) {
                return;
            }

            FirmVerCmd.FirmVerInfo firmVerInfo = firmVerCmd.getFirmVerInfo();
            if ( firmVerInfo != null ) {
                LOG.c( "FirmVer:{}; BtFirmVer:{}", firmVerInfo.getFirmVer(), firmVerInfo.getBtFirmVer() );
                device.setVersion(firmVerInfo.getFirmVer());
                device.setVersionBt(firmVerInfo.getBtFirmVer());

                a.a.a.c.a().c( new GetDevVerEvent(device) );
            }
        } else {
            btVer = "0.0.1";
            device.setVersionBt(btVer);
        }
    }

    private boolean isProtocolAtLeast170(String protocolVersion) {
        return g.c(protocolVersion) && VersionComparator.isGreaterOrEqual(protocolVersion, "1.70");
    }

    /**
     * If the SN starts with w or W, rename support is left unchanged. Otherwise a second character
     * of 1 or 3 turns it off: "A3xx" disables rename, but "W3xx" does not.
     */
    private void applySerialNumber(MeldavexDevice device, String sn) {
        device.setSn(sn);
        if(sn.charAt(0) == 'w' || sn.charAt(0) == 'W') {
            LOG.b("old pattern device sn!");
        } else if ( (sn.charAt(1) == '1') || (sn.charAt(1) == '3') ) {
            LOG.c( "jindian device not support rename!" );
            device.setFuncSupportReName(false);
        }

        device.clearInfo();
    }

    /**
     * "1.71" passes, while "1.72" fails the upper bound.
     */
    private boolean isOtaProtocol171(String ver) {
        return g.c(ver) &&
                VersionComparator.isGreaterOrEqual(ver, "1.71") && !VersionComparator.isGreaterOrEqual(ver, "1.72");
    }

    @Override
    public String tag(){
        return "ConnectedState";
    }
}
