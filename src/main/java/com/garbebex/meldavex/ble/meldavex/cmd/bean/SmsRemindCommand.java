/*
 * Request for command 0x01 that carries a text reminder; getData builds the body on each call, and
 * SmsRemindResponse is the reply type.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import java.io.UnsupportedEncodingException;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;
import com.garbebex.meldavex.util.HexUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 短信提醒.
 * 
 */
public class SmsRemindCommand extends MeldavexCmd {
    private static final Logger logger = LoggerFactory.getLogger(SmsRemindCommand.class.getSimpleName());

    private String text;

    public SmsRemindCommand(String text) {
        this.text = text;
    }

    @Override
    public byte getCode() {
        return 0x01;
    }

    @Override
    public byte[] getData() {

        String textCommand;

        try {
            // The body is the three bytes 0x01, 0x01, 0x01 followed by the text's UTF-8 bytes, so
            // the text hi gives 01 01 01 68 69; a null text sends only the three prefix bytes.
            String textHex = text != null ? HexUtil.bytesToHex(text.getBytes("utf-8")) : "";
            textCommand = HexUtil.bytesToHex(new byte[]{0x01, 0x01, 0x01}) + textHex;
        } catch (UnsupportedEncodingException e) {
            logger.error("send smsRemindCmd error!", e);
            // Returns null instead of a body if the UTF-8 charset is unavailable.
            return null;
        }

        return HexUtil.hexToBytes(textCommand);
    }

    @Override
    public Class getRespClass() {
        return SmsRemindResponse.class;
    }
}
