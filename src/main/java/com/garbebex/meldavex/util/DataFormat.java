/*
 * Provides static conversions for hex-encoded numbers, money amounts in cents, compact timestamps,
 * card numbers and simple TLV fields. Most methods stand alone. The two time formatters both
 * decode through parseTimeFields and pad with padTwoDigits, and buildCompositeValue chains
 * hexToDecimal into normalizeToEightHex. The TLV readers rely on TlvParser and HexCodec. On bad
 * input, some methods return null or an empty string, while others let a runtime exception from
 * parsing or substring escape.
 */
package com.garbebex.meldavex.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 数据格式转换工具类.
 */
public class DataFormat {
    
    /** 0  常量.*/
    private static final int ZERO = 0;
    
    /** 1  常量.*/
    private static final int ONE = 1;
    
    /** 2  常量.*/
    private static final int TWO = 2;
    
    /** 3  常量.*/
    private static final int THREE = 3;
    
    /** 4  常量.*/
    private static final int FOUR = 4;
    
    /** 5  常量.*/
    private static final int FIVE = 5;
    
    /**
     * 功能描述<br>
     *〈左补0后转为16进制字符〉
     * @param i 数字
     * @return 16进制的字符
     */
    public static String toPaddedHex(int i) {

        String strHex;
        String strReturn = "";

        // The value is scaled by 100 before conversion, e.g. 5 gives 500 = "1f4", which is padded
        // to "000001f4". For |i| above 21474836 the product overflows int, and negative values
        // already give 8 hex digits, so they get no padding.
        strHex = String.valueOf(Integer.toHexString(i * 100));
        if (strHex.length() < 8) {
            // strHex does not change inside the loop, so exactly 8 - strHex.length() zeros are
            // added.
            for (int x = 0; x < 8 - strHex.length(); x++) {
                strReturn += "0";
            }
        }
        strReturn += strHex;

        return strReturn;
    }

   
    /**
     * 功能描述<br>
     * 〈十六进制转二进制长整形〉
     * @param strHex 十六进制
     * @return strLong 二进制长整形
     */
    public static long hexToLong(String strHex) {
        // Throws NumberFormatException for non-hex text or values beyond the signed 64-bit range.
        return Long.valueOf(strHex, 16);
    }
    
    /**
     * 功能描述<br>
     *〈十六进制转十进制〉
     * @param str 十六进制
     * @return 十进制
     */
    public static String hexToDecimal(String str) {
        // For example "ff" gives "255".
        Long strDecimal = Long.valueOf(str, 16);
        return String.valueOf(strDecimal);
    }
    
    
    /**
     * 功能描述<br>
     *〈保留两位小数〉
     * @param source 原参数
     * @return string 处理后的参数
     */
    public static String formatCents(String source) {
            String string;

            // Treats the text as cents: "" gives "0.00", "5" gives "0.05", "12" gives "0.12" and
            // "12345" gives "123.45". A null source throws.
            if (source.length() == ZERO)
                string = "0.00";
            else {
                if (source.length() == ONE) {
                    string = "0.0" + source;
                } else if (source.length() == TWO) {
                    string = "0." + source;
                    } else {
                        string = source.substring(ZERO, source.length() - TWO)
                                + "."
                                + source.substring(source.length() - TWO, source
                                        .length());
                    }
                }
        return string;
    }

    
/**
 * 功能描述<br>
 *〈保留两位小数〉
 * @param paraCents
 * @return
 */
public static String formatSignedCents(long paraCents) {

        String string = null;
        String source = String.valueOf(paraCents);
        if (paraCents >= 0) {
            // String.valueOf of a long is never empty, so a non-negative amount always takes one
            // of the three branches below, e.g. 7 gives "0.07" and 1234 gives "12.34".
            if (source.length() == 0)
                string = "0.00";
            else {

                if (source.length() == 1) {
                    string = "0.0" + paraCents;
                } else if (source.length() == 2) {
                    string = "0." + paraCents;
                } else {
                    string = source.substring(0, source.length() - 2) + "."
                            + source.substring(source.length() - 2);
                }

            }

        } else {

            // The lengths here include the minus sign: -5 ("-5") gives "-0.05", -12 gives "-0.12",
            // and -1234 falls through to the general split, giving "-12.34".
            if (source.length() == 2) {
                string = "-0.0" + (-paraCents);
            } else if (source.length() == 3) {
                string = "-0." + (-paraCents);
            } else {
                string = source.substring(0, source.length() - 2) + "."
                        + source.substring(source.length() - 2);
            }
        }
        return string;

    }

    /**
     *  截取定长字符串
     * 格式：param 原字符串,offset 偏移值.<br>
     * @param param 字符串
     * @param offset 偏移量    
     * @return 定制截取的字符串
     */
    public static List<String> splitFixedLength(String param, int offset) {
        List<String> strList  = new ArrayList<String>();
        int startIdx = ZERO;
        int endIdx;

        // Only whole chunks are taken, so a trailing remainder is dropped: "abcde" with offset 2
        // gives ["ab", "cd"]. An offset of 0 throws ArithmeticException.
        for (int i = 0; i < (param.length() / offset); i++) {
            endIdx = startIdx + offset;
            strList.add(param.substring(startIdx, endIdx));

            startIdx = endIdx;
        }

        return strList;
    }
    
    
    /**
     * 字符串长度不够2位，前面补0.<br>
     * 格式：param 原字符串<br>
     * 返回参数：处理后n2的字符串
     * 
     * @param param
     * @return
     */
    public static String padTwoDigits(int param) {
        
        
        // String.valueOf(int) is never null or empty, so only single characters are padded: 7
        // gives "07", while 123 and -5 are returned unchanged.
        String strTemp = String.valueOf(param);
        if (strTemp == null || strTemp.length() == 0) {
            strTemp = "00";
        } else {
            if (strTemp.length() == ONE) {
                strTemp = "0" + strTemp;
            }
        }
        return strTemp;
    }
    
    
    
    /**
     * 补码运算：负数的补码等于它的原码按位取反,在加1<br>
     * 格式：param原始字符 <br>
     * 返回参数：处理后字符串
     * 
     * @param param
     * @return 处理后字符串
     */
    public static String complementFrom16M(String param) {
        // 16777216 is 2^24, so the result is 2^24 minus the hex value. For example "FFFFFF" gives
        // "1", the magnitude of that value read as a 24-bit negative number.
        Long result = Long.valueOf(16777216 - Long.valueOf(param, 16));
        return String.valueOf(result);
    }
    
    
    /**
     * 时间字符转时间类型 <br>
     * 格式:param时间 <br> 
     * 返回参数：yyyy.MM.dd HH:mm
     * 
     * @param param
     * @return 时间字符串
     */
    public static String formatDateTime(String param) {
        
        /** 自定义时间字符串 . */
        String strTime = "";

        // Anything other than 8 characters yields "". Otherwise the output looks like "1995.01.02
        // 00:00", with the year unpadded.
        if (param != null && param.length() == 8) {
            
            /** 定义时间的时分秒. */
            int[] strTimes = parseTimeFields(param);
            strTime = String.valueOf(strTimes[0]) + "."
                    + padTwoDigits(strTimes[1]) + "."
                    + padTwoDigits(strTimes[2]) +  " "
                    + padTwoDigits(strTimes[3]) + ":"
                    + padTwoDigits(strTimes[4]);
        }
        return strTime;
    } 
    
    /**
     * 时间字符转时间类型 <br>
     * 格式:param时间 <br> 
     * 返回参数：yyyyMMddHHmmss
     * 
     * @param param
     * @return 时间字符串
     */
    public static String formatCompactTime(String param) {
        
        /** 自定义时间字符串 . */
        String strTime = "";

        // Same decoding as formatDateTime, concatenated as yyyyMMddHHmmss and also printed to
        // standard output.
        if (param != null && param.length() == 8) {
            
            /** 定义时间的时分秒. */
            int[] strTimes = parseTimeFields(param);
            strTime = String.valueOf(strTimes[0]) +  padTwoDigits(strTimes[1])
                    + padTwoDigits(strTimes[2]) + padTwoDigits(strTimes[3])
                    + padTwoDigits(strTimes[4]) + padTwoDigits(strTimes[5]);
            System.out.println("strTime:" +  strTime);
        }
        return strTime;
    } 


    



    /**
     * @param paraShort
     *            紧凑型的时
     * 
     */
    public static int[] parseTimeFields(String paraShort) {
        int year = ZERO;
        int month = ONE;
        int day = ZERO;
        // Slot 0 holds the year, 1 the month, 2 the day, 3 the hour, 4 the minute and 5 the
        // second; slot 6 is never filled and stays -1.
        int[] dayTimeFields = new int[] { -1, -1, -1, -1, -1, -1, -1 };
        // The hex text is read as seconds counted from 1995-01-01 00:00. Integer.parseInt rejects
        // 8-digit values above 7FFFFFFF with NumberFormatException.
        int ndate = Integer.parseInt(paraShort.trim(), 16) / 3600 / 24; // 天数
        dayTimeFields[3] = Integer.parseInt(paraShort.trim(), 16) / 3600 % 24;// 小时
        dayTimeFields[4] = Integer.parseInt(paraShort.trim(), 16) / 60 % 60;// 分
        dayTimeFields[5] = Integer.parseInt(paraShort.trim(), 16) % 60;// 秒
        // Converting to hex and back leaves ndate unchanged; the + 1 makes the day count 1-based.
        // For example "00015180" is 86400 s, so ndate becomes 1 + 1 = 2, which decodes to
        // 1995-01-02 00:00:00.
        ndate = Integer.parseInt(Integer.toHexString(ndate), 16) + ONE;
        int[] dateTemp = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
        year = 1995;
        // Whole years are removed while the remaining days exceed the year length. Every year
        // divisible by 4 counts as 366 days.
        while (((ndate > 365) && (year % 4 != 0))
                || ((ndate > 366) && (year % 4 == 0))) {

            if (year % 4 != 0) {
                ndate = ndate - 365;
            } else {
                ndate = ndate - 366;
            }
            year++;
        }

        dayTimeFields[0] = year;

        // Month lengths are subtracted until the remainder fits the current month, with February
        // taking 29 days in a year divisible by 4. The remainder becomes the day of month.
        for (int i = ZERO; i < 12; i++) {
            if (((year % 4 != 0) && (ndate <= dateTemp[i]))
                    || ((year % 4 == 0) && (i != 1) && (ndate <= dateTemp[i]))
                    || ((year % 4 == 0) && (i == 1) && (ndate <= 29)))
                break;
            else if ((year % 4 == 0) && (i == 1)) {
                ndate = ndate - 29;
            } else {
                ndate = ndate - dateTemp[i];
            }

            month++;
        }

        dayTimeFields[1] = month;

        day = ndate;

        dayTimeFields[2] = day;
        return dayTimeFields;
    }


    /**
     * 功能描述<br>
     *〈取TLV内容主体〉
     * @param strParse 原来的字符串
     * @return 处理后的字符串
     */
    public static String extractTlvPayload(String strParse) {
        /** TLV总长度.*/
        int iLenTotal = 0;
        
        /** TLV总内容.*/
        String strValue = "";
        
        /** TLV长度.*/
        int iLen = 0;
        
        /** 返回TLV内容.*/
        String strReturn = "";
        
        /** TLV起始标识.*/
        int iOffset = 0;
        
        // Only input starting with tag "70" gets a length; in every other case iLenTotal stays 0,
        // strValue becomes "" and the method returns "".
        if (strParse.length() > 4) {
            /* if the TLV Head is "70" */
            if ("70".equals(strParse.substring(0, 2))) {
                iLenTotal = Integer.valueOf(strParse.substring(2, 4), 16);
            }
        }
        // Example: "70075A051234567890" has length byte 07, so strValue is "5A051234567890". Tag
        // 5A is found at 0 with length 05, giving offset 4 and the 10 hex chars "1234567890",
        // which are then passed to the helper with "ABCDEFabcdef".
        if (strParse.length() >= iLenTotal * 2 + 4) {
            strValue = strParse.substring(4, iLenTotal * 2 + 4);
            // 查找5A标签
            for (int i = 0; i < strValue.length() - 4;) {
                if ("5A".equalsIgnoreCase(strValue.substring(i, i + 2))) {
                    iOffset = i + 4;
                    iLen = Integer.valueOf(strValue.substring(i + 2, i + 4),
                            16);
                    break;
                }
                i = i + 2;
            }

            if (iLen > 0 && strValue.length() > iOffset + iLen) {
                strReturn = strValue.substring(iOffset,
                        iLen * 2 + iOffset);
                strReturn = b.a.a.b.g.c(strReturn,
                        "ABCDEFabcdef");
            }
        }


        
        return strReturn;
    }
    
    /**
     * 功能描述<br>
     *〈加逗号分隔〉
     * @param paraCents 参数字符串
     * @return 处理后的字符串
     */
    public static String addThousandsSeparators(String paraCents) {
        String returnCents;

        // When the helper check holds, three digits at a time are moved from the right, e.g.
        // "1234567" gives "1,234,567". Otherwise the input is returned unchanged.
        if (b.a.a.b.g.e(paraCents)) {
            String aString = "";
            returnCents = paraCents;
            while (returnCents.length() > 3) {

                aString = "," + returnCents.substring(returnCents.length() - THREE, returnCents.length()) + aString;
                returnCents = returnCents.substring(ZERO, returnCents.length()
                        - THREE);
            }

            returnCents += aString;
        } else
            returnCents = paraCents;

        return returnCents;
    }
    
    /**
     * 功能描述<br>
     *〈解析递增〉 
     * @param paraCents 数字字符
     * @return 处理后的数字字符
     */
    public static String incrementNumber(String paraCents) {
        String returnValue;
        // For example "41" gives "42". Text beyond int range makes Integer.parseInt throw.
        if (b.a.a.b.g.e(paraCents))
            returnValue = String.valueOf(Integer.parseInt(paraCents) + 1);
        else
            returnValue = paraCents;

        return returnValue;
    }
    
    /**
     * 功能描述<br>
     *〈解析字符串并获取对应标签的值〉
     * @param strTlvValue TLV字符串
     * @param strTag 标签值
     * @return strReturn 字符串
     */
    public static String findMatchingValue(String strTlvValue, String strTag) {
        String strReturn = null;
        // Empty, null or odd-length input returns null without parsing.
        if (strTlvValue != null && strTlvValue.length() != 0
                && strTlvValue.length() % 2 == 0) {
            List<b.b.a.a.c> lstTLV = TlvParser.parse(strTlvValue, strTag);
            if (lstTLV != null) {
                // The loop does not stop at the first hit, so when several entries match the tag
                // case-insensitively, the value of the last one is returned.
                for (int i = 0; i < lstTLV.size(); i++) {
                    String str = HexCodec.bytesToHex(lstTLV.get(i)
                            .a());
                    String val = HexCodec.bytesToHex(lstTLV.get(i)
                            .c());
                    if (strTag.equalsIgnoreCase(str)) {
                        strReturn = val;
                    }
                }
            }
        }
        return strReturn;
    }
    
    /**
     * 功能描述<br>
     *〈16进制参数递增〉
     * @param strParam 参数字符串
     * @param iAdd 增加量
     * @return strReturn 最后处理结果
     */
    public static String addToHexByte(String strParam, int iAdd) {
        /** 最后结果.*/
        String strResult = null;
        
        /** 最终结果.*/
        String strReturn = null;
        
        if (strParam == null || strParam.length() != TWO) {
            return null;
        } else {
            // Adds to one hex byte and keeps two lowercase digits: "0F" + 1 gives "10". "FF" + 1
            // gives "100", and "05" - 10 gives "fffffffb"; both are longer than two digits, so the
            // result is null.
            strResult = String.valueOf(Integer.toHexString(Integer.valueOf(
                    strParam, 16) + iAdd));
            if (strResult == null || strResult.length() > TWO) {
                return null;
            } else if (strResult.length() == ONE) {
                strReturn = "0" + strResult;
            } else {
                strReturn = strResult;
            }
        }

        return strReturn;
    }

    
    /**
     *  前补位 <br>
     * 格式：paraCents 原始字符.<br>
     * @return 处理后字符
     */
    public static String prefixHexLength(String paraCents) {
        String returnCents = null;
        if (paraCents == null || paraCents.length() == 0
                || paraCents.length() % 2 != 0) {
            return null;
        } else {

            // Prepends the byte count as hex padded to two digits, e.g. "ABCD" gives "02ABCD".
            // Past 255 bytes the prefix grows to three or more digits.
            String strTemp = String.valueOf(Integer.toHexString(paraCents
                    .length() / 2));
            if (strTemp.length() < 2) {
                for (int i = 0; i < 2 - strTemp.length(); i++) {
                    strTemp = "0" + strTemp;
                }
                returnCents = strTemp + paraCents;
            } else {
                returnCents = strTemp + paraCents;
            }
        }

        return returnCents;
    }
    
    /**
     * 功能描述<br>
     *〈TLV长度填充〉
     * @param paraCents 参数字符
     * @return 处理后字符串
     */
    public static String zeroFillHexLength(String paraCents) {

        String returnCents = "";
        // Produces two zeros per byte of the hex length, e.g. "03" gives "000000". Non-hex text
        // throws NumberFormatException.
        int length = Integer.valueOf(paraCents, 16);
        for (int i = 0; i < length * TWO; i++) {
            returnCents += "0";
        }
        return returnCents;
    }
    
    /**
     * 功能描述<br>
     *〈八位随机数〉
     * 
     * @return 八位随机数
     */
    public static String randomDigits8() {

        String guidResult = "";
        int bit = 8;
        Random nextRandom = new Random();

        for (int i = 0; i < bit; i++) {
            // nextInt(9) yields 0 through 8, so each of the 8 digits lies in that range.
            guidResult = guidResult + nextRandom.nextInt(9);
        }

        return guidResult;

    }
 /**
  * 功能描述<br>
  *〈卡号全部打码，只显示后4位〉
  * @param strInfo 原始卡号
  * @return 处理后的卡号
  */
    public static String maskAllButLastFour(String strInfo) {
        // For example "1234567890" gives "******7890". Null input, or input of four characters or
        // fewer, is returned as is.
        if (strInfo != null && strInfo.length() > FOUR) {
            String cardTempInfo = "";

            for (int i = 0; i < strInfo.length() - FOUR; i++) {
                cardTempInfo += "*";
            }

            strInfo = cardTempInfo
                    + strInfo.substring(strInfo.length() - FOUR,
                            strInfo.length());
        }
        return strInfo;
    }

    public static String maskPan(String strInput) {
        char[] panArrays = null;
        String strReturn = null;
        b.a.a.b.a.a_2 sb;
        // Inputs of 16 or more characters have positions 9 to 14 replaced by '*'. Each character
        // is then appended through the helper, with a backspace character after every fourth one.
        // Shorter input is returned unchanged, and null input throws.
        if (strInput.length() >= 16) {
            panArrays = strInput.toCharArray();

            for (int i = 9; i < 15; i++) {
                panArrays[i] = '*';
            }

            sb = new b.a.a.b.a.a_2();

            for (int i = 0; i < panArrays.length; i++) {
                sb.a(panArrays[i]);
                if ((i + 1) % 4 == 0) {
                    sb.a('\b');
                }
            }

            strReturn = sb.toString();
        }
        else {
        	strReturn = strInput;
        }
        return strReturn;
    }

    /**
     * 功能描述<br>
     *〈格式化值域〉
     * @param strValue 参数
     * @return strResult 结果
     */
    public static String buildCompositeValue(String strValue) {

        String strResult = "";
        if (strValue != null  && strValue.length() == 16) {
            // The first 8 characters are kept. The last 8 hex characters become decimal, fitted to
            // 8 characters: "00000000000000FF" gives "00000000" + "00000255".
            strResult = strValue.substring(0, 8) + normalizeToEightHex(hexToDecimal(strValue.substring(8, 16)));
        }
        
        return strResult;
    }

    /**
     * 功能描述<br>
     *〈格式化字符〉
     * @param paraCode 字符串
     * @return 处理后字符串
     */
    private static String normalizeToEightHex(String paraCode) {
        String returnCode = null;
    
        // Null or empty input yields null. Shorter text is left-padded with zeros, and longer text
        // keeps only its last 8 characters, so a 10-digit decimal loses its two leading digits.
        if (paraCode != null && paraCode.length() != 0) {
            if (paraCode.length() != 8) {
                if (paraCode.length() < 8) {
                    String strTemp = "";
                    for (int i = 0; i < 8 - paraCode.length(); i++) {
                        strTemp += "0";
                    }
                    paraCode = strTemp + paraCode;
                } else {
                    paraCode = paraCode.substring(paraCode.length() - 8);
                }
            }
            returnCode = paraCode;
        }
        return returnCode;
    }
    
    /**
     * 功能描述<br>
     *〈十六进制转换成字符串 〉
     * @param paraCents 十六进制
     * @return 返回字符串
     */
    public static String hexToAsciiTrimmed(String paraCents) {

        String returnCents;
        if (paraCents != null && paraCents.length() != 0) {
            // Trailing "00" byte pairs are dropped by scanning from the end: "414200" becomes
            // "4142". If every pair is "00", nothing is trimmed.
            for (int i = paraCents.length() - TWO; i >= 0; i = i - 2) {
                if (paraCents.substring(i, i + TWO).equals("00")) {
                    continue;
                }
                paraCents = paraCents.substring(ZERO, i + TWO);
                break;
            }
            returnCents = AsciiHexDecoder.decode(
                    HexCodec.hexToBytes(paraCents));
        } else {
            returnCents = "";
        }
        return returnCents;
    }

}
