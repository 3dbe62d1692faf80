/*
 * Builds command 12, whose payload is a notification text: a clock time from timeMillis, a newline
 * and the content, encoded as UTF-8 and closed with a zero byte. getPayload hands off to
 * buildPayload, which calls buildText and then encodes the result one character at a time so it
 * can stop at a byte budget when limitLength is set. With includeContent false the payload is
 * empty.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;

public class SendNotificationCmd extends BaseCmd<ExtraCmd12> {

    private static final b.c.b_2 LOG = b.c.c.a(SendNotificationCmd.class.getSimpleName());

    /**
     * Byte budget for the encoded text, not counting the closing zero byte, so a limited payload
     * is at most 151 bytes.
     */
    private static final int MAX_LENGTH = 150;
    private long timeMillis;
    private String content;
    private boolean includeContent;
    private boolean limitLength;

    public SendNotificationCmd(long timeMillis, String content, boolean includeContent, boolean limitLength) {
        timeout = 10000;
        this.timeMillis = timeMillis;
        this.content = content;
        this.includeContent = includeContent;
        this.limitLength = limitLength;
    }

    @Override
    public byte getCommandId() {
        return 12;
    }

    @Override
    public byte[] getPayload() {
        return buildPayload();
    }

    private byte[] buildPayload() {
        if (includeContent) {
            String text = buildText();
            LOG.b("eventxxx 提醒内容 --> "+text);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            int length = text.length();
            int currentLength = 0;
            // Encoding each character on its own lets the loop stop on a character boundary: with
            // the 6-byte prefix "09:05\n" and content of three-byte characters, 48 of them fit
            // exactly (6 + 144 = 150), and the 49th would reach 153, so it is dropped along with
            // everything after it.
            for (int i = 0; i < length; i++) {
                String temp = text.substring(i, i + 1);
                try {
                    byte[] b = temp.getBytes("UTF-8");
                    currentLength += b.length;
                    if (limitLength) {
                        if (currentLength > MAX_LENGTH) {
                            currentLength -= b.length;
                            break;
                        }
                        buffer.write(b);
                    } else {
                        buffer.write(b);
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The zero byte is written whether or not the text was cut short.
            buffer.write(0);

            byte[] resultData = buffer.toByteArray();

            return resultData;
        } else {
            return new byte[0];
        }
    }

    private String buildText() {
        String text = "";

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(this.timeMillis);
        // Calendar.getInstance uses the default time zone, so the same timeMillis can give a
        // different hour depending on how the running system is set up.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Hour and minute are padded to two digits, so 9:05 becomes "09:05".
        if (hour < 10) {
            text += "";
            text += "0";
            text += hour;
        } else {
            text += hour;
        }
        if (minute < 10) {
            text += ":";
            text += "0";
            text += minute;
        } else {
            text += ":";
            text += minute;
        }
        text += "\n";
        if (includeContent) {
            // String concatenation turns a null content into the text "null".
            text += this.content;
        }
        return text;
    }

    @Override
    public Class<ExtraCmd12> getRespClass() {
        return ExtraCmd12.class;
    }
}
