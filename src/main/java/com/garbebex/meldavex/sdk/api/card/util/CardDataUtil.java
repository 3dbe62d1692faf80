/*
 * Static helpers that turn card data held as hex strings into readable values. Amount helpers move
 * a decimal point two digits from the right and never round. Date helpers share decodeDateParts,
 * which reads a hex count of seconds and rebuilds year, month, day and time by subtracting whole
 * years and then months. Other helpers parse hex, split strings into fixed-width pieces, pull a
 * tag value out of a TLV template and group digits. None of them keep state.
 */
package com.garbebex.meldavex.sdk.api.card.util;

import b.a.a.b.g;

import java.util.ArrayList;
import java.util.List;

/**
 * card data op
 */
public class CardDataUtil {

    private static final int SLOT_0 = 0;

    private static final int SLOT_1 = 1;

    private static final int SLOT_2 = 2;

    private static final int SLOT_3 = 3;

    private static final int SLOT_4 = 4;

    private static final int SLOT_5 = 5;

    /**
     * Multiplies the input by 100 and writes it as hex padded with leading zeros to eight digits:
     * 5 gives 500, hex 1f4, then 000001f4.
     */
    public static String toPaddedHex(int cents) {
        StringBuilder strBuffer = new StringBuilder("");

        String hex = String.valueOf(Integer.toHexString(cents * 100));
        if (hex.length() < 8) {
            int count = 8 - hex.length();
            for (int i = 0; i < count; i++) {
                strBuffer.append("0");
            }

            strBuffer.append(hex);
        }
        return strBuffer.toString();
    }

    /**
     * Parses base 16 into a long and prints it in decimal, so 1F4 gives 500; non-hex input throws
     * NumberFormatException.
     */
    public static String hexToDecimalString(String hexStr) {
        return String.valueOf(Long.valueOf(hexStr, 16));
    }
    
    /**
     * hex to long
     */
    public static long hexToLong(String hexStr) {
        return Long.valueOf(hexStr, 16);
    }

    /**
     * balanceStr to dollars
     */
    public static String formatCentsString(String value) {
        // Inserts the point before the last two characters without parsing: 5 gives 0.05, 42 gives
        // 0.42 and 1234 gives 12.34. A null value throws on length().
        String rs = "0.00";
        if (value.length() == 0) {
            rs = "0.00";
        } else if (value.length() == 1) {
            rs = "0.0" + value;
        } else if (value.length() == 2) {
            rs = "0." + value;
        } else {
            rs = value.substring(0, value.length() - 2) + "." + value.substring(value.length() - 2);
        }
        return rs;
    }

    /**
     * long to dollars(ex.comsume amount)
     */
    public static String formatCents(long value) {
        String dollars = "0.00";
        String s = String.valueOf(value);
        // Same point shift as formatCentsString, but taken from a long: 7 gives 0.07 and 1234
        // gives 12.34.
        if (value >= 0) {
            if (s.length() == 0) {
                dollars = "0.00";
            } else if (s.length() == 1) {
                dollars = "0.0" + value;
            } else if (s.length() == 2) {
                dollars = "0." + value;
            } else {
                dollars = s.substring(0, s.length() - 2) + "." + s.substring(s.length() - 2);
            }
        } else {
            // s still carries the minus sign here
            if (s.length() == 2) {
                // Because the minus sign is counted, length 2 is a single digit (-5 gives -0.05),
                // length 3 is two digits (-50 gives -0.50), and -1234 gives -12.34.
                dollars = "-0.0" + -value;
            } else if (s.length() == 3) {
                dollars = "-0." + -value;
            } else {
                dollars = s.substring(0, s.length() - 2) + "." + s.substring(s.length() - 2);
            }
        }
        return dollars;
    }

    public static List<String> splitFixed(String data, int cLen) {
        List<String> num = new ArrayList<String>();
        int start = 0;
        // Only whole chunks are kept, so abcdefg with 3 gives abc and def; a cLen of 0 throws
        // ArithmeticException.
        int count = data.length() / cLen;
        for (int i = 0; i < count; i++) {
            String str = data.substring(start, start + cLen);
            num.add(str);
            start += cLen;
        }
        return num;
    }

    /**
     * Pads a one-character result with a leading 0: 7 gives 07, and 12 stays 12.
     */
    public static String padTwoDigits(int num) {
        String first = String.valueOf(num);
        if (first == null || first.length() == 0) {
            first = "00";
        } else if (first.length() == 1) {
            first = "0" + first;
        }
        return first;
    }

    public static String invertFromMax(String hexStr) {
        // Subtracts the hex value from 0x1000000, one past the largest 24-bit value: FFFFFF gives
        // 1 and 000000 gives 16777216.
        long max = 0x00FFFFFF + 1;
        long ret = max - hexToLong(hexStr);
        return String.valueOf(ret);
    }

    public static String formatDateTime(String decimal) {
        String rs = "";
        // Only exactly eight hex digits are decoded; null or any other length gives an empty
        // string. For 00000E10 the output is 1995.01.01 01:00.
        if (decimal != null && decimal.length() == 8) {
            int[] date = decodeDateParts(decimal);
            rs = date[0] + "." + padTwoDigits(date[1]) + "." + padTwoDigits(date[2]) + " "
                    + padTwoDigits(date[3]) + ":" + padTwoDigits(date[4]);
        } else {
            rs = "";
        }
        return rs;
    }

    public static String formatTimeStamp(String decimal) {
        String strTime = "";
        if (decimal != null && decimal.length() == 8) {
            int[] date = decodeDateParts(decimal);
            // Digits are joined without separators as yyyyMMddHHmmss, and the string is also
            // printed to standard output.
            strTime += date[0] + padTwoDigits(date[1]) + padTwoDigits(date[2])
                    + padTwoDigits(date[3]) + padTwoDigits(date[4]) + padTwoDigits(date[5]);
            System.out.println("strTime:" + strTime);
        } else {
            strTime = "";
        }
        return strTime;
    }

    /**
     * 时间戳转换为年月日时分 time[] 为返回的数组 time[0]为年份 time[1]为月份 time[2]为日期 time[3]为小时 time[4]为分钟
     * time[5]为秒
     */
    public static int[] decodeDateParts(String second) {

        // Seven slots, but only the first six are filled, so time[6] stays -1.
        int time[] = {
                -1, -1, -1, -1, -1, -1, -1
        }; // 定义数组

        int j = 0;

        // Seconds are read as hex, and Integer.parseInt rejects values above 7FFFFFFF. For
        // 00000E10 (3600) this gives day 0, hour 1, minute 0 and second 0.
        int day = Integer.parseInt(second.trim(), 16) / 3600 / 24;// 获得天

        int h = Integer.parseInt(second.trim(), 16) / 3600 % 24;// 获得小时

        int min = Integer.parseInt(second.trim(), 16) / 60 % 60;// 获得分钟

        int s = Integer.parseInt(second.trim(), 16) % 60;// 获得秒

        // 到天数后面的处理
        int num = Integer.parseInt(Integer.toHexString(day), 16);
        // The hex round trip above leaves day unchanged; adding 1 makes num 1-based, so day 0
        // becomes 1 January 1995.
        num += 1;

        /* 设置md */
        int md[] = new int[] {
                31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31
        };

        // 设置一个合适的初试值
        int year = 1995;
        /* 把年月日分离出来 最后的日期保存在num中 并设置相应的年份 */
        while ((num > 365 && (year % 4) != 0) || (num > 366 && year % 4 == 0)) {
            // A year divisible by 4 counts as 366 days and any other year as 365. With 0x01E13380
            // (365 days), num is 366, which is more than 1995 holds, so num becomes 1 in 1996.
            if ((year % 4) != 0)
                num -= 365;
            else {
                num -= 366;
            }
            (year)++;
        }
        time[0] = year;
        int month = 1;
        while (j < 12
                && (year % 4 != 0 && num > md[j]
                        || (year % 4 == 0 && j != 1 && num > md[j]) || (year % 4 == 0 && j == 1 && num > 29))) {

            // February is taken as 29 days in a year divisible by 4. The num left after the loop
            // is the day of the month.
            if ((year % 4) == 0 && j == 1) {
                num -= 29;
            } else {
                num -= md[j];
            }
            j++;
            month++;
        }
        time[1] = month;
        time[2] = num;
        time[3] = h;
        time[4] = min;
        time[5] = s;
        return time;
    }

    /**
     * extract the value of tag 5A inside a 70 template
     */
    public static String extractTlvValue(String certTlv) {
        String certValue = "";
        String temp = "";
        int length = 0;
        int pos = 0;

        // The string must start with tag 70. Otherwise length stays 0, temp becomes empty and the
        // result is empty.
        if (certTlv.length() > 4) {
            if ("70".equals(certTlv.substring(0, 2))) {
                length = Integer.valueOf(certTlv.substring(2, 4), 16);
            }
        }

        if (certTlv.length() >= length * 2 + 4) {
            temp = certTlv.substring(4, length * 2 + 4);
            int index = 0;
            int length_cert = 0;
            // Steps through the template body one byte (two hex characters) at a time to the first
            // 5A, and reads the next byte as the value length in bytes.
            for (pos = 0; pos < temp.length() - 4; pos += 2) {
                if ("5A".equalsIgnoreCase(temp.substring(pos, pos + 2))) {
                    index = pos + 4;
                    length_cert = Integer.valueOf(temp.substring(pos + 2, pos + 4), 16);
                    break;
                }
            }
            if (length_cert > 0) {
                if (temp.length() > index + length_cert) {
                    certValue = temp.substring(index, index + length_cert * 2);
                    // The final hex digit is dropped. For 70075A05123456789F, temp is
                    // 5A05123456789F, the value is 123456789F and the result is 123456789.
                    certValue = certValue.substring(0, certValue.length() - 1);
                }
            }
        }
        return certValue;
    }

    /**
     * 每三位增加逗号分割
     */
    public static String addThousandsSeparators(String data) {
        
        String value = data;
        
        // Values that g.e does not accept are returned as given. Otherwise three digits are cut
        // from the right on each pass, so 1234567 gives 1,234,567.
        if(g.e(value)){
            
            String rsString = "";
            
            while(true){
                
                if(value.length() > 3){
                    
                    rsString = "," + value.substring(value.length() - 3) + rsString;
                    
                    value = value.substring(0, value.length() - 3);
                    
                }else{
                    
                    break;
                    
                }
                
            }
            
            value = value + rsString;
        }

        return value;
    }

    /**
     * 次数加1，字符串情况处理
     */
    public static String incrementNumber(String data){
        String rsString = data;
        // When g.e accepts data, it is parsed as a decimal int and raised by one, so 9 gives 10;
        // otherwise data is returned unchanged.
        if(g.e(data)){
            int b = Integer.parseInt(data);
            rsString = String.valueOf(b + 1);
        }
        return rsString;
    }
}
