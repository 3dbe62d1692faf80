package com.garbebex.device.connect;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;
import com.garbebex.meldavex.ble.meldavex.cmd.CmdHandler;
import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ApduCommand;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ApduResponse;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.QueryElecCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.QueryElecResp;
import com.garbebex.meldavex.ble.meldavex.cmd.crypto.CommandChannel;
import com.garbebex.meldavex.util.HexCodec;
import com.garbebex.unionpay.bt.custom.UpBLEHelper;
import com.garbebex.unionpay.bt.custom.UpBtDev;
import com.garbebex.unionpay.bt.custom.cmd.BaseCmdResp;
import com.garbebex.unionpay.bt.custom.cmd.CmdBTCApdu;
import com.garbebex.unionpay.bt.custom.cmd.CmdBTCAtr;
import com.garbebex.unionpay.bt.custom.cmd.CmdBTCConnect;
import com.garbebex.unionpay.bt.custom.cmd.CmdBTCDisConnect;
import com.garbebex.unionpay.bt.custom.cmd.CmdCustom;
import com.garbebex.unionpay.bt.custom.cmd.CmdOtherServBatVal;
import com.garbebex.unionpay.bt.custom.cmd.CmdOtherServBatValResp;
import com.garbebex.unionpay.bt.custom.cmd.ICmdResListener;

/**
 * Carries one command to a UP device over the UP link (com.garbebex.unionpay's commands): the
 * battery level is the UP module's; the APDU channel opens by powering and resetting the SE
 * (CmdBTCConnect, CmdBTCAtr) and closes by powering it off, and each APDU goes in a CmdBTCApdu;
 * any other command goes as its frame in a CmdCustom and the device's answer frame is parsed as
 * the command's response. The command ends once: error code 0 and its response, or
 * MeldavexCmd.ERR_DEVICE and none.
 */
class MeldavexCmdSender implements CommandChannel {
    private static final b.c.b_2 LOG = b.c.c.a(MeldavexCmdSender.class.getSimpleName());
    private static final byte[] CHANNEL_OK = HexCodec.hexToBytes(ApduResponse.SUCCESS_HEX);

    private BaseCmd cmd;
    private MeldavexCmdResp resp;

    @Override
    public void setCmdReq(BaseCmd cmd) {
        this.cmd = cmd;
    }

    @Override
    public void sendAnsync(final CmdHandler handler) {
        resp = null;
        if (cmd instanceof QueryElecCmd) {
            // The level is read with a blocking query, so on a thread of its own.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    UpBtDev dev = UpBLEHelper.getIns().getUpBtDev();
                    int batVal = -2;
                    if (dev != null && (!dev.isSupportAbM() || dev.getWorkMode() == 2)) {
                        CmdOtherServBatValResp bat = (CmdOtherServBatValResp) new CmdOtherServBatVal().sendSync();
                        batVal = bat == null ? -2 : bat.getBatVal();
                    }
                    if (batVal >= 0) {
                        QueryElecResp elec = new QueryElecResp();
                        elec.updateElec((byte) batVal);
                        resp = elec;
                    }
                    end(handler);
                }
            }).start();
        } else if (cmd instanceof ApduCommand) {
            ApduCommand.ApduType type = ((ApduCommand) cmd).getType();
            if (ApduCommand.ApduType.OPEN_CHANNEL == type) {
                CmdBTCConnect connect = new CmdBTCConnect();
                connect.setTimeOut(cmd.getTimeout());
                if (UpBLEHelper.isBTC_IO_OK(connect.sendSync())) {
                    send(handler, new CmdBTCAtr(), CHANNEL_OK);
                } else {
                    LOG.e("OPEN_CHANNEL CmdBTCConnect failed!");
                    end(handler);
                }
            } else if (ApduCommand.ApduType.CLOSE_CHANNEL == type) {
                send(handler, new CmdBTCDisConnect(), CHANNEL_OK);
            } else {
                send(handler, new CmdBTCApdu(HexCodec.bytesToHex(cmd.getPayload())), null);
            }
        } else {
            send(handler, new CmdCustom(HexCodec.bytesToHex(cmd.buildFrame())), null);
        }
    }

    /**
     * Sends the UP command; its answer's data is the response's: a channel switch answers
     * channelData, an APDU the card's answer, and a custom command the device's answer frame.
     */
    private void send(final CmdHandler handler, com.garbebex.unionpay.bt.custom.cmd.BaseCmd upCmd,
                      final byte[] channelData) {
        upCmd.setTimeOut(cmd.getTimeout());
        upCmd.setMeldavexCmd(true);
        upCmd.sendAsync(new ICmdResListener() {
            @Override
            public void onCmdResp(BaseCmdResp answer) {
                try {
                    if (!UpBLEHelper.isBTC_IO_OK(answer)) {
                        LOG.e("up send meldavex CMD not BTC_IO_OK!");
                    } else if (cmd instanceof ApduCommand) {
                        MeldavexCmdResp r = newResp();
                        if (r != null) {
                            r.setSubCode((byte) 0);
                            r.setData(channelData != null ? channelData : answer.getData());
                            resp = r;
                        }
                    } else {
                        MeldavexCmdResp r = newResp();
                        resp = r == null ? null : r.parseResp(answer.getData());
                    }
                } finally {
                    end(handler);
                }
            }
        });
    }

    private MeldavexCmdResp newResp() {
        try {
            return (MeldavexCmdResp) cmd.getRespClass().newInstance();
        } catch (Exception e) {
            LOG.b("cannot create resp!", e);
            return null;
        }
    }

    private void end(CmdHandler handler) {
        if (resp == null) {
            cmd.setErrCode(MeldavexCmd.ERR_DEVICE);
        } else {
            resp.setPairId(cmd.getPairId());
            cmd.setErrCode(MeldavexCmd.RESULT_OK);
        }
        cmd.handleResp(resp);
        handler.onResponse(resp);
    }

    @Override
    public BaseResp2 getResp() {
        return resp instanceof BaseResp2 ? (BaseResp2) resp : null;
    }

    @Override
    public CommandChannel getNewIns() {
        return new MeldavexCmdSender();
    }
}
