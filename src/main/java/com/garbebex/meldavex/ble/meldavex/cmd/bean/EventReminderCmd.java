/*
 * Builds a reminder payload for command 12. getSelf formats the reminder time as HH:mm using the
 * default Calendar, adds a newline and the content text. buildReminderData encodes that string as
 * UTF-8, optionally capped, and ends it with a zero byte. The payload is rebuilt on every getData
 * call, and replies are parsed as Command12Response.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;

public class EventReminderCmd extends MeldavexCmd {
    private static final Logger LOG = LoggerFactory.getLogger(EventReminderCmd.class.getSimpleName());
    private static final int MAX_BYTES = 150;
    private long time;
    private String content;
    private boolean withContent;
    private boolean truncate;

    public EventReminderCmd(long time, String content, boolean withContent, boolean cut) {
        // timeout is inherited from MeldavexCmd; this command sets it to 10000.
        this.timeout = 10000;
        this.time = time;
        this.content = content;
        this.withContent = withContent;
        this.truncate = cut;
    }

    private byte[] buildReminderData() {
        // Without content the payload stays empty and gets no terminating zero.
        byte[] data = new byte[0];
        if (this.withContent) {
            String self = this.getSelf();
            EventReminderCmd.LOG.debug("eventxxx 提醒内容 --> " + self);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int totalByte = 0;
            int length = self.length();

            // Encode char by char as UTF-8; when truncating, stop before exceeding 150 bytes
            byte[] temp;
            for (int i = 0; i < length; ++i) {
                try {
                    // Encoding one char at a time lets the cap stop between characters, so a
                    // multi-byte character is written whole or not at all.
                    temp = self.substring(i, i + 1).getBytes("UTF-8");
                    totalByte += temp.length;
                    if (this.truncate) {
                        // Example: 148 bytes already written plus a 3-byte character gives 151, so
                        // the loop stops and the payload is 148 bytes plus the zero byte.
                        if (totalByte > 150) {
                            int byteBeforeLast = totalByte - temp.length;
                            break;
                        }

                        baos.write(temp);
                    } else {
                        baos.write(temp);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The zero byte is added after the loop, so it does not count toward the 150-byte cap.
            baos.write(0);
            data = baos.toByteArray();
        }

        return data;
    }

    private String getSelf() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(this.time);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);
        String content = "";
        // Hours and minutes are padded to two digits, so 9:05 becomes "09:05".
        if (hour < 10) {
            content = content + "0";
            content = content + hour;
        } else {
            content = content + hour;
        }

        if (min < 10) {
            content = content + ":0";
            content = content + min;
        } else {
            content = content + ":";
            content = content + min;
        }

        content = content + "\n";
        if (this.withContent) {
            content = content + this.content;
        }

        return content;
    }

    @Override
    public byte getCode() {
        return 12;
    }

    @Override
    public byte[] getData() {
        return this.buildReminderData();
    }

    @Override
    public Class getRespClass() {
        return Command12Response.class;
    }
}
