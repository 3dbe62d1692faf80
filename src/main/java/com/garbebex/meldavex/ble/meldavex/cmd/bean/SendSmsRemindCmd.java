/*
 * Builds a text notification payload under command 0x00, answered by SendSmsRemindResp. The
 * payload is assembled from notifyType, msgId and msgFlag, each narrowed to a byte, the UTF-8 text
 * (shortened when it is too long), and a 0x00 byte. A null text or an encoding failure makes
 * getPayload return null.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;
import com.garbebex.meldavex.util.HexCodec;

import java.io.UnsupportedEncodingException;

public class SendSmsRemindCmd extends BaseCmd<SendSmsRemindResp> {
    private static final b.c.b_2 LOG = b.c.c.a(SendSmsRemindCmd.class
            .getSimpleName());
    private int notifyType;
    private int msgId;
    private int msgFlag;
    private String text;

    public SendSmsRemindCmd(int notifyType, int msgId, int msgFlag, String text) {
        this.notifyType = notifyType;
        this.msgId = msgId;
        this.msgFlag = msgFlag;
        this.text = text;

    }

    @Override
    public byte getCmdCode() {
        return 0x00;
    }

    @Override
    public byte[] getPayload() {
        byte[] dataByte = null;
        try {
            // A null text yields a null payload rather than an empty message.
            if (text != null) {
                dataByte = text.getBytes("utf-8");
                // 超过260字节时截断到250字节以上的最短前缀并加省略号
                if (dataByte.length > 260) {
                    LOG.b("sms dataByte too long");

                    char[] result = text.toCharArray();
                    char[] charByte = new char[0];
                    String strResult = "";
                    // The check runs on the accumulated string after each character, so 200
                    // three-byte characters (600 bytes) stop at 84 characters, or 252 bytes, since
                    // 83 characters are only 249 bytes.
                    for (int i = 0; i < result.length; i++) {
                        charByte = b.a.a.b.b_2.a(charByte, result[i]);
                        strResult = strResult + b.a.a.b.d.a(result[i]);
                        if (strResult.getBytes("utf-8").length > 250) {
                            break;
                        }
                    }
                    LOG.b("sms 发送短信文本 " + strResult + "...");
                    // The three ASCII dots add 3 bytes, so the example above is sent as 255 bytes
                    // of text.
                    dataByte = (strResult + "...").getBytes("utf-8")
                            .clone();
                }
            } else {
                LOG.e("sms content is null");
                return null;
            }

            byte[] payload = null;

            // type
            byte type = HexCodec.intToByte(notifyType);
            // msgId
            byte msgIdByte = HexCodec.intToByte(msgId);
            // msgFlag
            byte msgFlagByte = HexCodec.intToByte(msgFlag);
            byte[] temp = new byte[] {type};
            byte[] temp1 = new byte[] {msgIdByte, msgFlagByte};

            payload = b.a.a.b.b_2.a(temp, temp1);

            payload = b.a.a.b.b_2.a(payload, dataByte);

            payload = b.a.a.b.b_2.b(payload, (byte) 0x00);

            return payload;
        } catch (UnsupportedEncodingException e) {
            LOG.b("send smsRemindCmd error!", e);
        }

        return null;
    }

    @Override
    public Class<SendSmsRemindResp> getRespClass() {
        return SendSmsRemindResp.class;
    }

}
