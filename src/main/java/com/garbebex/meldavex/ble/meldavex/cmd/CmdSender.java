package com.garbebex.meldavex.ble.meldavex.cmd;

/**
 * Sends one command another way than the transceiver; set with MeldavexCmd.setGlobalSender, it
 * is asked for a new instance per command.
 */
public interface CmdSender {
    void sendAnsync(RespCallback callback);

    MeldavexCmdResp getResp();

    void setCmdReq(MeldavexCmd cmd);

    CmdSender getNewIns();
}
