/*
 * Carries out one device command and picks a transport by the command's type. A battery query runs
 * on its own thread through a blocking battery command. A channel request opens the card channel,
 * closes it or forwards an APDU over it. Any other command is framed to bytes and sent as a hex
 * custom command. On its handled paths the code sets the command's error code (0 on success, -1001
 * on failure), calls handleResp, and then passes the resp field to the callback, which getResp
 * also returns.
 */
package com.garbebex.unionpay.adapter.sharkeyapp;

import com.garbebex.meldavex.ble.meldavex.cmd.CmdSender;
import com.garbebex.meldavex.ble.meldavex.cmd.RespCallback;
import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ChannelRequest;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ChannelAction;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.QueryDeviceElecCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.QueryDeviceElecResp;
import com.garbebex.meldavex.util.HexUtil;
import com.garbebex.unionpay.bt.custom.UpBLEHelper;
import com.garbebex.unionpay.bt.custom.UpBtDev;
import com.garbebex.unionpay.bt.custom.cmd.BaseCmd;
import com.garbebex.unionpay.bt.custom.cmd.BaseCmdResp;
import com.garbebex.unionpay.bt.custom.cmd.CmdBTCApdu;
import com.garbebex.unionpay.bt.custom.cmd.CmdBTCAtr;
import com.garbebex.unionpay.bt.custom.cmd.CmdBTCConnect;
import com.garbebex.unionpay.bt.custom.cmd.CmdBTCConnectResp;
import com.garbebex.unionpay.bt.custom.cmd.CmdBTCDisConnect;
import com.garbebex.unionpay.bt.custom.cmd.CmdCustom;
import com.garbebex.unionpay.bt.custom.cmd.CmdOtherServBatVal;
import com.garbebex.unionpay.bt.custom.cmd.CmdOtherServBatValResp;
import com.garbebex.unionpay.bt.custom.cmd.ICmdResListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends one MeldavexCmd over the custom BT commands. cmdReq and resp are per-command state, so
 * setCmdReq must be called before sendAnsync, and getNewIns gives a fresh instance per command.
 */
public class UpMeldavexCmdSendImpl implements CmdSender {
    final static Logger logger = LoggerFactory.getLogger(UpMeldavexCmdSendImpl.class.getSimpleName());
    /**
     * The command currently being sent. The reply listener and both parser classes read it, so it
     * must stay set until the reply has been handled.
     */
    MeldavexCmd cmdReq;
    /**
     * Result given to the callback and returned by getResp. It stays null on each failure path, so
     * a null callback argument means the command failed.
     */
    MeldavexCmdResp resp;

    private void sendCmd(final RespCallback callback, BaseCmd cmd) {
        sendCmdWithParser(callback, cmd, null);
    }

    /**
     * Applies the command's timeout and marks the command as a Meldavex command before sending it.
     * When a parser is given, the parser builds resp. Without one, the factory builds an empty
     * response for the command's response class, and parseBody fills it from the reply data.
     */
    private void sendCmdWithParser(final RespCallback callback, BaseCmd cmd, final MeldavexRespParser respParser) {
        cmd.setTimeOut(cmdReq.getTimeout());
        cmd.setMeldavexCmd(true);
        cmd.sendAsync(new ICmdResListener() {
            @Override
            public void onCmdResp(BaseCmdResp cmdResp) {
                try {
                    if (cmdResp == null) {
                        logger.error("UpMeldavexCmdSendImpl cmdResp null!!!");
                        // -1001 is the single failure code used throughout this class. A null
                        // reply, a non-OK status, an unsupported response class and an unreadable
                        // body all map to it.
                        cmdReq.setErrCode(-1001);
                        cmdReq.handleResp((MeldavexCmdResp) null);
                        return;
                    }
                    if (UpBLEHelper.isBTC_IO_OK(cmdResp)) {
                        if (respParser != null) {
                            logger.debug("btcSend respParser ...");
                            respParser.parse(cmdResp);
                        } else {
                            logger.debug("btcSend getResp ...");
                            resp = MeldavexCmdRespFactory.getResp(cmdReq.getRespClass());
                            if (resp == null) {
                                logger.error("UpMeldavexCmdSendImpl not support Resp for CMD:{},CODE:{}!!!", cmdReq.getClass().getSimpleName(),
                                        HexUtil.toHexString(cmdReq.getCode()));
                                cmdReq.setErrCode(-1001);
                                cmdReq.handleResp((MeldavexCmdResp) null);
                            } else {
                                // parseBody can return null for a body it cannot read, so resp is
                                // reassigned and then tested again.
                                resp = resp.parseBody(cmdResp.getData());
                                if (resp == null) {
                                    logger.warn("btcSend parse meldavexCmd null ...");
                                    cmdReq.setErrCode(-1001);
                                    cmdReq.handleResp((MeldavexCmdResp) null);
                                } else {
                                    logger.debug("btcSend parse meldavexCmd succ!");
                                    // The pair id is copied from the request, so handleResp
                                    // receives a response tagged with the same pair id as the
                                    // command.
                                    resp.setPairId(cmdReq.getPairId());
                                    cmdReq.setErrCode(0);
                                    cmdReq.handleResp(resp);
                                }
                            }
                        }
                    } else {
                        logger.error("UpMeldavexCmdSendImpl not BTC_IO_OK!!!");
                        cmdReq.setErrCode(-1001);
                        cmdReq.handleResp((MeldavexCmdResp) null);
                    }
                } finally {
                    // This runs in finally, so the callback fires even when handleResp or a parser
                    // throws. It receives resp, which is null after any failure above.
                    if (callback != null) {
                        logger.debug("btcSend receiveResp receive ...");
                        callback.onResp(resp);
                    }
                }
            }
        });
    }

    /**
     * Blocks on the battery command and returns its value, or -2 when no reply arrives. The caller
     * treats -2 as a failure because it is below 0.
     */
    final int queryBatVal() {
        CmdOtherServBatVal cmd = new CmdOtherServBatVal();
        CmdOtherServBatValResp resp = (CmdOtherServBatValResp) cmd.sendSync();
        return resp == null ? -2 : resp.getBatVal();
    }

    @Override
    public CmdSender getNewIns() {
        return new UpMeldavexCmdSendImpl();
    }

    @Override
    public MeldavexCmdResp getResp() {
        return resp;
    }

    @Override
    public void sendAnsync(final RespCallback callback) {
        // Cleared first so that a result left from an earlier send on this instance cannot reach
        // the callback.
        resp = null;
        logger.debug("up send meldavex CMD:{},CODE:{}", cmdReq.getClass().getSimpleName(), HexUtil.toHexString(cmdReq.getCode()));
        if (cmdReq instanceof QueryDeviceElecCmd) {
            // Runs on a new thread because queryBatVal blocks on sendSync.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int batVal;
                        UpBtDev upBtDev = UpBLEHelper.getIns().getUpBtDev();
                        if (upBtDev != null) {
                            // The battery is queried when isSupportAbM is false, or when it is
                            // true and getWorkMode is 2. Any other work mode, or no known device,
                            // sets batVal to -2 and the request fails.
                            if (!upBtDev.isSupportAbM()) {
                                batVal = queryBatVal();
                            } else if (upBtDev.getWorkMode() == 2) {
                                batVal = queryBatVal();
                            } else {
                                batVal = -2;
                            }
                        } else {
                            batVal = -2;
                        }
                        if (batVal < 0) {
                            cmdReq.setErrCode(-1001);
                            cmdReq.handleResp((MeldavexCmdResp) null);
                        } else {
                            resp = new QueryDeviceElecResp();
                            ((QueryDeviceElecResp) resp).setElecPercent2((byte) batVal);
                            resp.setPairId(cmdReq.getPairId());
                            resp.setSubCode((byte) 0);
                            cmdReq.setErrCode(0);
                            cmdReq.handleResp(resp);
                        }
                    } finally {
                        if (callback != null)
                            callback.onResp(resp);
                    }
                }
            }).start();
        } else if (cmdReq instanceof ChannelRequest) {
            final ChannelRequest channelRequest = (ChannelRequest) cmdReq;
            // The action comes from getDefaultPairId and is compared by reference with the
            // ChannelAction constants. An action that matches none of the three branches sends
            // nothing, so no callback follows.
            if (ChannelAction.OPEN_CHANNEL == channelRequest.getDefaultPairId()) {
                final CmdBTCConnect cmdBTCConnect = new CmdBTCConnect();
                cmdBTCConnect.setTimeOut(channelRequest.getTimeout());
                // Opening connects synchronously on the caller's thread. On an OK reply it then
                // sends a CmdBTCAtr asynchronously, and ApduSwitchRespParser handles that reply.
                CmdBTCConnectResp cmdBTCConnectResp = (CmdBTCConnectResp) cmdBTCConnect.sendSync();
                if (cmdBTCConnectResp == null) {
                    logger.error("OPEN_CHANNEL CmdBTCConnect null!");
                    cmdReq.setErrCode(-1001);
                    cmdReq.handleResp((MeldavexCmdResp) null);
                    if (callback != null) {
                        logger.warn("btcSend receiveResp receive CmdBTCConnect null!");
                        // resp is still null here from the reset at the start of sendAnsync, so
                        // the callback receives null.
                        callback.onResp(resp);
                    }
                } else if (UpBLEHelper.isBTC_IO_OK(cmdBTCConnectResp)) {
                    sendCmdWithParser(callback, new CmdBTCAtr(), new ApduSwitchRespParser(this));
                } else {
                    logger.error("OPEN_CHANNEL CmdBTCConnect failed!");
                    cmdReq.setErrCode(-1001);
                    cmdReq.handleResp((MeldavexCmdResp) null);
                    if (callback != null) {
                        logger.warn("btcSend receiveResp receive CmdBTCConnect failed!");
                        callback.onResp(resp);
                    }
                }
            } else if (ChannelAction.CLOSE_CHANNEL == channelRequest.getDefaultPairId()) {
                final CmdBTCDisConnect cmdBTCConnect = new CmdBTCDisConnect();
                cmdBTCConnect.setTimeOut(channelRequest.getTimeout());
                // Closing also uses ApduSwitchRespParser, so open and close both answer with the
                // same fixed four-byte body.
                sendCmdWithParser(callback, cmdBTCConnect, new ApduSwitchRespParser(this));
            } else if (ChannelAction.SEND_APDU == channelRequest.getDefaultPairId()) {
                // The APDU bytes are sent as a hex string. ApduRespParser then copies the reply
                // data into the response without parsing it.
                CmdBTCApdu req = new CmdBTCApdu(HexUtil.toHexString(channelRequest.getData()));
                req.setTimeOut(channelRequest.getTimeout());
                sendCmdWithParser(callback, req, new ApduRespParser(this));
            }
        } else {
            // All other commands are framed by buildFrame and sent as a hex string, and their
            // reply goes through the factory and parseBody.
            String cmdStr = HexUtil.toHexString(cmdReq.buildFrame());
            sendCmd(callback, new CmdCustom(cmdStr));
        }
    }

    @Override
    public void setCmdReq(MeldavexCmd cmd) {
        cmdReq = cmd;
    }

    /**
     * Replaces the default factory-and-parseBody handling, and is called only for a reply whose
     * status is IO OK.
     */
    interface MeldavexRespParser {
        void parse(BaseCmdResp baseCmdResp);
    }

    /**
     * Writes the result through owner, so it updates the same resp and reads the same cmdReq as
     * the sender that created it.
     */
    class ApduRespParser implements MeldavexRespParser {
        final UpMeldavexCmdSendImpl owner;

        ApduRespParser(UpMeldavexCmdSendImpl owner) {
            this.owner = owner;
        }

        @Override
        public void parse(BaseCmdResp baseCmdResp) {
            owner.resp = MeldavexCmdRespFactory.getResp(owner.cmdReq.getRespClass());
            owner.resp.setPairId(owner.cmdReq.getPairId());
            owner.resp.setSubCode((byte) 0);
            // Stores the raw reply bytes with setData and reports success with subCode 0. The
            // reply itself is never parsed here.
            owner.resp.setData(baseCmdResp.getData());
            owner.cmdReq.setErrCode(0);
            owner.cmdReq.handleResp(owner.resp);
        }
    }

    class ApduSwitchRespParser implements MeldavexRespParser {
        final UpMeldavexCmdSendImpl owner;

        ApduSwitchRespParser(UpMeldavexCmdSendImpl owner) {
            this.owner = owner;
        }

        @Override
        public void parse(BaseCmdResp baseCmdResp) {
            // Ignores the reply content: any IO-OK reply becomes a response whose data and raw
            // data are the same fixed four bytes.
            owner.resp = MeldavexCmdRespFactory.getResp(owner.cmdReq.getRespClass());
            owner.resp.setPairId(owner.cmdReq.getPairId());
            owner.resp.setSubCode((byte) 0);
            byte[] data = HexUtil.hexToBytes("fbfbf5ff");
            owner.resp.setData(data);
            owner.resp.setRawData(data);
            owner.cmdReq.setErrCode(0);
            owner.cmdReq.handleResp(owner.resp);
        }
    }
}
