/*
 * Turns reassembled device bytes into response objects in two steps. parse wraps the raw frame in
 * a generic BaseCmdResp. Once CmdTransceiver has copied the sent command's code onto it, parseData
 * rebuilds it as the matching typed response and parses its payload. Codes are compared by content
 * with Arrays.equals.
 */
package com.garbebex.unionpay.bt.custom.cmd;

import com.garbebex.unionpay.bt.custom.CmdCodes;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RespHandle {

    private static final Logger LOG = LoggerFactory.getLogger(CmdTransceiver.class.getSimpleName());

    /**
     * Called from CmdTransceiver.receive once a frame's length matches. parseHex fills the generic
     * fields, and payload parsing waits for parseData.
     */
    public static BaseCmdResp parse(byte[] respHex) {
        BaseCmdResp resp = new BaseCmdResp();
        resp.parseHex(respHex);
        return resp;
    }

    public static BaseCmdResp parseData(BaseCmdResp respCode) {
        BaseCmdResp respData;
        respCode.getUpDev();

        // Each typed response is built from the generic one; BTC_DATA covers custom commands such
        // as the heartbeat.
        if (Arrays.equals(respCode.getCmdCode(), CmdCodes.BTC_AUTH)) {
            LOG.debug("parseData BTC_AUTH...");
            respData = new CmdAuthResp(respCode);
        } else if (Arrays.equals(respCode.getCmdCode(), CmdCodes.BTC_INFO)) {
            LOG.debug("parseData BTC_INFO...");

            respData = new CmdBTCInfoResp(respCode);
        } else if (Arrays.equals(respCode.getCmdCode(), CmdCodes.BTC_ATR)) {
            LOG.debug("parseData BTC_ATR...");

            respData = new CmdBTCAtrResp(respCode);
        } else if (Arrays.equals(respCode.getCmdCode(), CmdCodes.BTC_CONNECT)) {
            LOG.debug("parseData BTC_CONNECT...");

            respData = new CmdBTCConnectResp(respCode);
        } else if (Arrays.equals(respCode.getCmdCode(), CmdCodes.BTC_DISCONNECT)) {
            LOG.debug("parseData BTC_DISCONNECT...");

            respData = new CmdBTCDisConnectResp(respCode);
        } else if (Arrays.equals(respCode.getCmdCode(), CmdCodes.BTC_APDU)) {
            LOG.debug("parseData BTC_APDU...");

            respData = new CmdBTCApduResp(respCode);
        } else if (Arrays.equals(respCode.getCmdCode(), CmdCodes.BTC_DATA)) {
            LOG.debug("parseData BTC_DATA...");

            respData = new CmdCustomResp(respCode);
        } else {
            // An unknown code keeps the generic object, which still goes through parseRespData
            // below.
            respData = respCode;
            LOG.warn("parseData nothing for cmdCode!!!");
        }
        respData.parseRespData();

        return respData;
    }
}
