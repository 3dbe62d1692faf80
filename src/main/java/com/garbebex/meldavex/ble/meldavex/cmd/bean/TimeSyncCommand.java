/*
 * Builds the payload for command 0x06 from the default zone and the current time each time
 * getPayload runs. The payload holds the year bytes from HexCodec.intToBytes and one byte each for
 * month, day, hour, minute and second. A five-byte tail follows: weekday, offset sign flag, offset
 * hours, offset minutes and a zero byte. The reply is parsed by TimeSyncResponse, which reads
 * nothing from it.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;
import com.garbebex.meldavex.util.BytesUtils;
import com.garbebex.meldavex.util.HexCodec;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间同步命令
 */
public class TimeSyncCommand extends BaseCmd<TimeSyncResponse> {
    private static final b.c.b_2 LOG = b.c.c.a(TimeSyncCommand.class.getSimpleName());

    @Override
    public byte getCommandId() {
        return 0x06;
    }

    private byte[] buildTimeData() {
        TimeZone local = TimeZone.getDefault();
        String curLang = Locale.getDefault().getDisplayLanguage();

        boolean bInDST = local.inDaylightTime(new Date());
        // 只能获取当前的时间差，不区分夏令时与非夏令时
        int offset = Calendar.getInstance().get(Calendar.ZONE_OFFSET);
        // Integer division truncates toward zero. For a zone at -3:30 the offset is -12600000 ms,
        // giving -3 hours and -30 minutes; both are made positive below.
        int iOffsetHour = offset / 3600 / 1000;
        int iOffsetmin = (offset - iOffsetHour * 3600 * 1000) / 60 / 1000;

        // ZONE_OFFSET does not include daylight saving, so an hour is added while the default zone
        // is in DST. For a negative offset this moves the hours toward zero; for example, -5
        // becomes -4.
        if (bInDST) {
            LOG.b("时区是夏令时");
            iOffsetHour += 1;
        }

        // bitn becomes 0 only when the hour part is negative; the hours and minutes are then sent
        // as magnitudes.
        int bitn = 1;
        if (iOffsetmin < 0) {
            iOffsetmin = -iOffsetmin;
        }

        if (iOffsetHour < 0) {
            bitn = 0;
            iOffsetHour = -iOffsetHour;
        }

        // The hex text is padded to two digits so hexToBytes turns each value into one byte
        // holding the plain number; 30 minutes gives "1e", which is byte 0x1E.
        String strOffsetHour = Integer.toHexString(iOffsetHour);
        String strOffsetmin = Integer.toHexString(iOffsetmin);

        if (strOffsetHour.length() < 2) {
            strOffsetHour = "0" + strOffsetHour;
        }

        if (strOffsetmin.length() < 2) {
            strOffsetmin = "0" + strOffsetmin;
        }

        Date date = new Date();
        String time = BytesUtils.formatDate(date, "yyyyMMddHHmmss");

        java.util.Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        // Calendar counts Sunday as 1, so subtracting one and mapping 0 to 7 gives Monday 1
        // through Sunday 7.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;// 星期计算
        w = ( w == 0 ) ? 7 : w;

        // The fields are cut by position from the fixed-width yyyyMMddHHmmss text produced just
        // above.
        int iyear = Integer.parseInt(time.substring(0, 4));

        int imonth = Integer.parseInt(time.substring(4, 6));
        int iday = Integer.parseInt(time.substring(6, 8));
        int ihour = Integer.parseInt(time.substring(8, 10));
        int imin = Integer.parseInt(time.substring(10, 12));
        int isec = Integer.parseInt(time.substring(12, 14));

        byte[] byteyears = HexCodec.intToBytes(iyear);
        byte bytemonths = HexCodec.intToByte(imonth);
        byte bytedays = HexCodec.intToByte(iday);
        byte bytehours = HexCodec.intToByte(ihour);
        byte bytemins = HexCodec.intToByte(imin);
        byte byteSeconds = HexCodec.intToByte(isec);

        byte[] result = b.a.a.b.b_2.a(byteyears, bytemonths, bytedays, bytehours, bytemins, byteSeconds);

        // w and bitn are single digits, so each "0" prefix makes one byte; with two-digit hours
        // and minutes the text is ten hex digits, which gives five bytes.
        byte[] tailhex = HexCodec.hexToBytes("0" + w + "0" + bitn + strOffsetHour + strOffsetmin + "00");
        return b.a.a.b.b_2.a(result, tailhex);
    }

    @Override
    public byte[] getPayload() {
        return this.buildTimeData();
    }

    @Override
    public Class<TimeSyncResponse> getRespClass() {
        return TimeSyncResponse.class;
    }
}
