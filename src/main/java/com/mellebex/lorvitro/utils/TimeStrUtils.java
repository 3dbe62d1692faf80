/*
 * Date, time and formatting helpers: epoch-second conversions, hex formatting, screen width, and a
 * relative "time ago" label. Most methods build their own SimpleDateFormat, so they use the
 * device's default time zone. The two static formats at the class end are reused by every
 * date2String call. longTimeToDay writes its parse result into the static start field and hands
 * date output to stampToDate.
 */
package com.mellebex.lorvitro.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeStrUtils {

    public static int getSecondTimestamp(Date date) {
        if (null == date) {
            return 0;
        }
        // Going through a string into Integer.valueOf means any second count outside int range
        // throws NumberFormatException; a null date returns 0.
        String timestamp = String.valueOf(date.getTime() / 1000);
        return Integer.valueOf(timestamp);
    }

    public static String getHourMinutes() {
        Calendar c = Calendar.getInstance();
        // Fields are not zero-padded: 9:05 comes out as "9:5".
        return c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE);
    }

    private final static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Writes exactly size*2 hex digits from the lowest nibble upward, padding with leading zeros
     * and dropping higher nibbles: 255 with size 2 gives "00FF", and 0x1234 with size 1 gives
     * "34". The unsigned shift keeps negative values from sign-filling.
     */
    public final static String long2HexString(long value, int size) {
        int n = size * 2;
        char[] buf = new char[n];
        int index = n - 1;
        long remainder;
        while (index >= 0) {
            remainder = value & 0xF;
            buf[index--] = HEX_DIGITS[(int) remainder];
            value >>>= 4;
        }
        String retHexStr = new String(buf);
        return retHexStr;
    }

    /**
     * 返回从本地时区 1970-01-01 00:00:00 起到传入时间的秒数
     */
    public static long getUTCMills(Date currentTime) {
        long time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date beginTime;
        try {

            // The parse uses the default time zone, so beginTime is the negative zone offset in
            // ms; at UTC+8 it is -28800000, making the result epoch seconds plus 28800.
            beginTime = (Date) format.parse("1970-01-01 00:00:00");
            time = (currentTime.getTime() - beginTime.getTime()) / 1000;
            System.out.println(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 将 yyyyMMddHHmmss 格式的时间转成 yyyy-MM-dd HH:mm:ss 格式
     *
     * @return
     */
    public static String ms2Date(String data) {
        Date date = null;
        String dataStr = null;
        try {
            // If the input doesn't fit yyyyMMddHHmmss the ParseException is caught and null is
            // returned.
            date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(data);
            dataStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dataStr;
    }

    public static int getScreenWidth(Activity activity) {
        WindowManager windowManager = activity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;
        return screenWidth;
    }

    private static Date start;
    private static Date end;

    public static String longTimeToDay(String startTime) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String returnTime = "";
        try {
            // Overwrites the shared static field on every call.
            start = format.parse(startTime);

            Long startLong = start.getTime();
            Long endLong = System.currentTimeMillis();
            // ms is negative when startTime lies in the future; every unit below is then
            // non-positive and the final branch shows the date.
            Long ms = endLong - startLong;//毫秒
            Integer ss = 1000;
            Integer mi = ss * 60;
            Integer hh = mi * 60;
            Integer dd = hh * 24;
            // Each unit is computed independently from the total, so only the largest non-zero one
            // is shown: 90 minutes ago gives hour = 1 and "1小时前".
            Long day = ms / dd;
            Long hour = ms / hh;
            Long minute = ms / mi;
            Long second = ms / ss;

            StringBuffer sb = new StringBuffer();
            if (day > 0) {
                // A day or more shows only the yyyy-MM-dd date, through stampToDate.
                returnTime = stampToDate(startLong + "");
            } else if (hour > 0) {
                returnTime = hour + "小时前";
            } else if (minute > 0) {
                returnTime = minute + "分钟前";
            } else if (second > 0) {
                returnTime = second + "秒前";
            } else {
                returnTime = stampToDate(startLong + "");

            }
        } catch (ParseException e) {
        }
        return returnTime;
    }


    /*
     * 将时间戳转换为时间
     */
    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The string must be a millisecond count; non-numeric input throws NumberFormatException.
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }


    /**
     * Shared by every date2String(Date) call rather than created per call.
     */
    public final static SimpleDateFormat DEFAULT_SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public final static SimpleDateFormat DEFAULT_DAY_SDF = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public static String getCurTimeString() {
        return date2String(new Date());
    }

    /**
     * date to string
     *
     * @param time
     * @return
     */
    public static String date2String(Date time) {
        return date2String(time, DEFAULT_SDF);
    }

    /**
     * date to string
     *
     * @param time
     * @return
     */
    public static String dateDay2String(Date time) {
        return date2String(time, DEFAULT_DAY_SDF);
    }

    /**
     * date to string
     *
     * @param time
     * @return
     */
    public static String date2String(Date time, SimpleDateFormat format) {
        return format.format(time);
    }

    public static long getCurrentSeconds() {
        long ls = System.currentTimeMillis() / 1000;
        return ls;
    }


    /**
     * String转成unix时间戳
     */
    public static String getTime(String user_time) {
        String re_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d;
        try {
            d = sdf.parse(user_time);
            long l = d.getTime();
            String str = String.valueOf(l);
            // Keeps the first 10 digits of the millisecond string, which are the seconds for
            // 13-digit values: "1700000000123" becomes "1700000000". Unparseable input returns
            // null.
            re_time = str.substring(0, 10);
        } catch (ParseException e) {
        }
        return re_time;
    }

}
