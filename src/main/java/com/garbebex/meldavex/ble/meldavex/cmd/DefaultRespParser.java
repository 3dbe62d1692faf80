package com.garbebex.meldavex.ble.meldavex.cmd;

import com.garbebex.meldavex.ble.meldavex.cmd.bean.ErrorCmdResp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Parses a frame as the response the in-flight command expects (its getRespClass) when byte 0
 * carries that command's code, and 0x88 as an {@link ErrorCmdResp}; any other frame, such as one
 * the device sends on its own, goes to the {@link ResponseParser} chain.
 */
public class DefaultRespParser implements RespParser {
    private static final Logger LOG = LoggerFactory.getLogger(DefaultRespParser.class.getSimpleName());

    private final RespParser chain = new ResponseParser();

    @Override
    public MeldavexCmdResp parse(byte[] frame) {
        if (frame == null || frame.length < 5) {
            LOG.error("resp frame too short!");
            return null;
        }
        if (frame[0] == MeldavexCmdCons.CODE_ERROR_CMD) {
            return new ErrorCmdResp().parseResp(frame);
        }
        MeldavexCmd cmd = (MeldavexCmd) CmdTransceiver2.getInFlightQueue().peek();
        if (cmd != null && cmd.getCode() == frame[0] && cmd.getRespClass() != null) {
            try {
                MeldavexCmdResp resp = (MeldavexCmdResp) cmd.getRespClass().newInstance();
                return resp.parseResp(frame);
            } catch (InstantiationException | IllegalAccessException e) {
                LOG.error("cannot create resp {}", cmd.getRespClass().getName(), e);
            }
        }
        return chain.parse(frame);
    }
}
