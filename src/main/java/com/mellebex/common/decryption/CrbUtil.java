/*
 * Static helpers that convert between byte arrays, hex strings, longs, dates and text encodings,
 * pad data, add or strip BER-TLV and LV length prefixes, cut an SEID from a CPLC string, mask hex
 * keys and build task ids. Most methods are layered on four primitives: ba2HexString,
 * hexString2Ba, long2HexString and long2Ba. Hex produced through HEX_DIGITS is uppercase, while
 * doMask emits lowercase through Integer.toHexString. The only state kept between calls is SEQNUM,
 * which generateTaskId reads and advances.
 */
package com.mellebex.common.decryption;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

public final class CrbUtil {

    /**
     * Lookup table indexed by a nibble value from 0 to 15.
     */
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Counter shared by every generateTaskId call in the process; it holds the last sequence
     * number handed out.
     */
    private static final AtomicLong SEQNUM = new AtomicLong(0L);

    /**
     * 把ba从offset位置开始的len长的字节转换成十六进制格式的IBM字符串.
     *
     * @param ba     byte数组
     * @param offset ba起始位置偏移
     * @param len    转换长度
     * @return 十六进制格式的IBM字符串
     */
    public static final String ba2HexString(byte[] ba, int offset, int len) {
        // Each byte gives two characters, so offset + len must stay inside ba or the loop throws
        // ArrayIndexOutOfBoundsException.
        char[] buf = new char[len << 1];

        for (int i = 0, j = 0,
             k; i < len; ) {
            // k is the byte sign-extended to int; masking after the shift keeps only the wanted
            // nibble, so 0xAB (-85) still gives 'A' then 'B'.
            k = ba[offset + i++];
            buf[j++] = HEX_DIGITS[(k >>> 4) & 0x0F];
            buf[j++] = HEX_DIGITS[k & 0x0F];
        }

        return new String(buf);
    }

    /**
     * 把ba转换成十六进制格式的IBM字符串.
     *
     * @param ba 字节数组
     * @return 转换后的十六进制格式的IBM字符串
     */
    public static final String ba2HexString(byte[] ba) {
        return ba2HexString(ba, 0, ba.length);
    }

    /**
     * 把字符c转换成对应的字节, 注意: c必须是'0'~'9'或'A'~'F'或'a'~'f'才行
     *
     * @param c 16进制字符
     * @return 转换后的字节
     */
    private static byte char2Byte(char c) {
        byte b;

        // Accepts both letter cases; any other character throws IllegalArgumentException, which
        // callers such as hexString2Ba do not catch.
        if (c >= '0' && c <= '9') {
            b = (byte) (c - '0');
        } else if (c >= 'A' && c <= 'F') {
            b = (byte) (c - 'A' + 10);
        } else if (c >= 'a' && c <= 'f') {
            b = (byte) (c - 'a' + 10);
        } else {
            throw new IllegalArgumentException("Invalid hexadecimal digit: "
                    + c);
        }

        return (b);
    }

    /**
     * 把n用hexByteNum个(n的最低的hexByteNum个字节)字节表示的十六进制的IBM字符串.
     * <p>
     * 如: long2HexString(0x010203, 2) 返回 "0203".
     *
     * @param n          长整数
     * @param hexByteNum 希望转换的字节个数, 如果该数小于n有效字节, 从低位开始转, 该参数字节之前的高字节将被省略; 如果大于n有效字节,
     *                   则不足的部分用'0'填充
     * @return 十六进制的IBM格式的字符串
     */
    public static final String long2HexString(long n, int hexByteNum) {
        // Fills from the right with the lowest nibble at each step, so higher bytes of n are
        // dropped and missing ones come out as '0'. Because the shift is unsigned, -1 with two
        // bytes gives "FFFF". A negative hexByteNum throws NegativeArraySizeException.
        char[] buf = new char[hexByteNum << 1];
        for (int i = buf.length - 1; i >= 0; i--) {
            buf[i] = HEX_DIGITS[(int) (n & 0x0F)];
            n >>>= 4;
        }
        return new String(buf);
    }

    /**
     * 把十六进制格式的IBM字符串转成对应的字节数组. s为空时返回null
     *
     * @param s 十六进制格式的IBM字符串
     * @return 转成对应的字节数组
     */
    public static final byte[] hexString2Ba(String s) {
        byte[] temp = null;

        // Null or empty input returns null rather than an empty array.
        if (s != null && s.length() != 0) {
            int i, j;

            // Allocates (length + 1) / 2 bytes, so an odd-length string gets one extra leading
            // byte.
            for (i = 0, j = 0, temp = new byte[(s.length() + 1) / 2]; i < s
                    .length(); ) {
                // True only on the first pass: with odd length the first digit alone fills byte 0,
                // as if a '0' were prepended, so "ABC" gives 0x0A, 0xBC.
                if (s.length() % 2 == 1 && i == 0 && j == 0) {
                    temp[j++] = char2Byte(s.charAt(i++));
                    continue;
                } else {
                    // High nibble first; char2Byte returns 0 to 15, so OR-ing in the low nibble
                    // cannot disturb the high one.
                    temp[j] = (byte) (char2Byte(s.charAt(i++)) << 4);
                    temp[j++] |= char2Byte(s.charAt(i++));
                }
            }
        }

        return (temp);
    }

    /**
     * 把长整数l的低byteNum个字节按高位在前转成字节数组.
     * byteNum大于8时按8处理, 小于0时返回null
     *
     * @param l       长整数
     * @param byteNum 字节个数
     * @return 转换后的字节数组
     */
    public static final byte[] long2Ba(long l, int byteNum) {
        byte[] temp = null;

        // A negative byteNum returns null and zero returns an empty array. Counts over 8 are
        // clamped, since a long has only 8 bytes.
        if (byteNum < 0)
            return temp;

        if (byteNum > 8)
            byteNum = 8;

        temp = new byte[byteNum];

        for (int i = temp.length - 1, j = 0; i >= 0; i--) {
            // Big-endian: byte j takes the bits from 8*i upward and the cast keeps their low 8
            // bits, so (0x010203, 2) yields {0x02, 0x03}.
            temp[j++] = (byte) (l >>> (i << 3));
        }

        return temp;
    }

    /**
     * 把ba(1~8字节, 高位在前)转成长整型.
     *
     * @param ba 字节数组
     * @return 转换后的长整型
     */
    public static final long ba2Long(byte[] ba) {
        long l = 0L;

        // Accepts 1 to 8 bytes only; a null array throws NullPointerException at this length
        // check.
        if (ba.length <= 0 || ba.length > 8) {
            throw new IllegalArgumentException("ba(length: 1~8bytes).");
        }

        for (int i = 0, j = ba.length - 1; i <= j; i++) {
            // Each byte is masked to 0..255 before the shift so its sign does not spread into
            // higher bits. {0x01, 0xFF} gives 511, and 8 bytes starting at 0x80 or above give a
            // negative long.
            l |= ((long) ba[i] & 0x0FFL) << ((j - i) << 3);
        }

        return l;
    }

    /**
     * 把字符串转化成UNICODE编码格式对应的IBM字符串.
     *
     * @param s 字符串
     * @return 对应的UNICODE编码格式的IBM字符串
     */
    public static final String toUnicodeString(String s)
            throws UnsupportedEncodingException {
        if (s == null) {
            throw new NullPointerException("toUnicodeString(): s is null!");
        }

        StringBuilder sb = new StringBuilder();
        // UnicodeBigUnmarked is UTF-16 big-endian without a byte-order mark, so each UTF-16 unit
        // is exactly two bytes and "A" becomes "0041".
        byte[] ba = s.getBytes("UnicodeBigUnmarked");
        int i;

        // Consumes two bytes per pass and relies on the even byte count that this encoding
        // produces.
        for (i = 0; i < ba.length; ) {
            sb.append(HEX_DIGITS[(ba[i] >>> 4) & 0x0F]);
            sb.append(HEX_DIGITS[ba[i++] & 0x0F]);
            sb.append(HEX_DIGITS[(ba[i] >>> 4) & 0x0F]);
            sb.append(HEX_DIGITS[ba[i++] & 0x0F]);
        }

        return sb.toString();
    }

    /**
     * 把UTF-16BE编码的十六进制的字符串转成对应的UNICODE字符串.
     *
     * @param s 字符串
     * @return 对应的UNICODE字符串
     */
    public static final String unicode2String(String s)
            throws UnsupportedEncodingException {
        // Inverse of toUnicodeString. A null or empty s makes hexString2Ba return null, and
        // building a String from a null array throws NullPointerException.
        return new String(hexString2Ba(s), "UTF-16BE");
    }

    /**
     * 把byte 转换成十六进制格式的IBM字符串.
     *
     * @param b byte数字
     * @return 十六进制格式的IBM字符串
     */
    public static final String b2HexString(byte b) {
        char[] buf = new char[2];

        // Uses the same nibble masking as ba2HexString, so negative bytes still give exactly two
        // hex digits.
        buf[0] = HEX_DIGITS[(b >>> 4) & 0x0F];
        buf[1] = HEX_DIGITS[b & 0x0F];

        return new String(buf);
    }

    /**
     * 根据格式日期格式, 把日期转成时间字符串.
     *
     * @param date   日期
     * @param format 日期格式
     * @return 时间字符串
     */
    public static final String date2String(Date date, String format) {
        // A new formatter is made on each call, using the default locale and time zone.
        SimpleDateFormat sf = new SimpleDateFormat(format);

        return sf.format(date);
    }

    /**
     * 把指定格式的时间字符串转成毫秒数.
     *
     * @param dateString 时间字符串
     * @param dateFormat 日期格式
     * @return 对应的毫秒数
     */
    public static final long dateStr2Long(String dateString, String dateFormat)
            throws ParseException {
        // Parses in the default time zone; text that does not match the pattern from its start
        // throws ParseException.
        SimpleDateFormat sf = new SimpleDateFormat(dateFormat);
        Date d = sf.parse(dateString);

        return d.getTime();
    }

    /**
     * 把长整型按照指标日期格式转成时间字符串.
     *
     * @param date       长整型时间
     * @param dateFormat 日期格式
     * @return 时间字符串
     */
    public static final String long2Date(long date, String dateFormat) {
        SimpleDateFormat sf = new SimpleDateFormat(dateFormat);
        return sf.format(new Date(date));
    }

    /**
     * 把字符串s进行BCD编码, 目前只针对字符偶数个的情况.
     *
     * @param s 字符串
     * @return 字符串经过BCD编码后的字符串
     */
    public static final String bcdEncode(String s) {
        char[] c = s.toCharArray();
        char temp;

        // Swaps each adjacent pair of characters, so "1234" becomes "2143". With odd length the
        // last character stays in place, so "123" gives "213".
        for (int i = 0, j = c.length - 1; i < j; i += 2) {
            temp = c[i];
            c[i] = c[i + 1];
            c[i + 1] = temp;
        }

        return new String(c);
    }

    /**
     * 把字符串str, 按ASCII编码的IBM字符串返回.
     *
     * @param str 字符串
     * @return ASCII编码格式的IBM字符串
     */
    public static final String string2Ascii(String str)
            throws UnsupportedEncodingException {
        // getBytes encodes characters outside ASCII as '?' before the hex step; "AB" gives "4142".
        return ba2HexString(str.getBytes("ASCII"));
    }

    /**
     * 把ascii编码格式的IBM字符串转成普通字符串.
     *
     * @param str ascii编码格式的IBM字符串
     * @return 普通字符串
     */
    public static final String ascii2String(String str) {
        // Decodes with the platform default charset; null or empty input leads to
        // NullPointerException through the null array from hexString2Ba.
        return new String(hexString2Ba(str));
    }

    /**
     * 产生ln个字节的随机十六进制字符串.
     *
     * @param ln 随机字节数
     * @return 返回产生的十六进制格式的IBM字符串
     */
    public static String getRandomHexString(int ln) {
        // ln bytes means 2 * ln hex characters, each an independent nibble from a fresh Random.
        char[] ch = new char[ln << 1];
        Random rand = new Random();

        for (int i = 0; i < ch.length; i++) {
            ch[i] = HEX_DIGITS[rand.nextInt(16)];
        }

        return new String(ch);
    }

    /**
     * 如果data的长度不是8的整数倍, 则在后面加padByte进行填充padding:true.
     * <p>
     * isAddPadByte为true时, 不管data长度是否为8的整数倍, data至少要加一个以firstPadByte为首字节的填充字节,
     * 后面的字节为nextPadByte.
     *
     * @param data          待处理的数据
     * @param firstPadByte  填充字节的首字节
     * @param nextPadByte   填充字节的后续字节
     * @param isAddPadByte, <tt>true</tt> 即使为8的整数倍, 也需要填充,
     *                      <tt>false</tt> 长度为8的整数倍, 无需填充
     * @return 填充后的数据
     */
    public static final byte[] padding(byte[] data, byte firstPadByte,
                                       byte nextPadByte, boolean isAddPadByte) {
        byte[] temp;
        byte[] _data = data;
        int i;

        // There are three cases. A multiple of 8 with isAddPadByte false returns data itself, not
        // a copy. A multiple of 8 with isAddPadByte true adds a full 8-byte block. Anything else
        // grows to the next multiple of 8. An empty array counts as a multiple of 8.
        if (_data.length % 8 == 0) {
            if (isAddPadByte) {
                temp = new byte[_data.length + 8];
                System.arraycopy(_data, 0, temp, 0, _data.length);
                // The for-initializer writes firstPadByte at the first pad position and moves i to
                // 1 before the loop writes nextPadByte into the remaining seven.
                for (i = 0, temp[_data.length + i++] = firstPadByte; i < 8; i++) {
                    temp[_data.length + i] = nextPadByte;
                }
                _data = temp;
            }
        } else {
            // Length 5 grows to 8: byte 5 gets firstPadByte and bytes 6 and 7 get nextPadByte.
            // Length 7 receives only firstPadByte.
            temp = new byte[_data.length + (8 - (_data.length % 8))];
            System.arraycopy(_data, 0, temp, 0, _data.length);
            for (i = 0, temp[_data.length + i++] = firstPadByte; i < (8 - (_data.length % 8)); i++) {
                temp[_data.length + i] = nextPadByte;
            }
            _data = temp;
        }

        return _data;
    }

    /**
     * 如果data的长度不是interval的整数倍, 则在后面填充到interval的整数倍.
     * <p>
     * 填充以firstPadByte为首字节, 后面的字节为nextPadByte.
     * isAddPadByte为true时, 即使data长度为interval的整数倍, 也填充interval个字节.
     *
     * @param data         待处理的数据
     * @param firstPadByte 填充字节的首字节
     * @param nextPadByte  填充字节的后续字节
     * @param interval     数据块的间隔，比如data为2048个字节那么interval传2048
     * @param isAddPadByte 长度为interval的整数倍时是否仍需填充
     * @return 填充后的数据
     */
    public static final byte[] padding(byte[] data, byte firstPadByte,
                                       byte nextPadByte, int interval, boolean isAddPadByte) {
        byte[] temp;
        byte[] _data = data;
        int i;
        // Same three cases as the 8-byte overload, with interval as the block size; an interval of
        // 0 throws ArithmeticException from the modulo.
        if (_data.length % interval == 0) {
            if (isAddPadByte) {
                temp = new byte[_data.length + interval];
                System.arraycopy(_data, 0, temp, 0, _data.length);
                for (i = 0, temp[_data.length + i++] = firstPadByte; i < interval; i++) {
                    temp[_data.length + i] = nextPadByte;
                }
                _data = temp;
            }
        } else {
            // For length 10 and interval 16 the result has 16 bytes, with firstPadByte at index 10
            // and nextPadByte at indexes 11 to 15.
            temp = new byte[_data.length + (interval - (_data.length % interval))];
            System.arraycopy(_data, 0, temp, 0, _data.length);
            for (i = 0, temp[_data.length + i++] = firstPadByte; i < (interval - (_data.length % interval)); i++) {
                temp[_data.length + i] = nextPadByte;
            }
            _data = temp;
        }
        return _data;
    }

    /**
     * 在右边填充字节.
     *
     * @param src     数据源
     * @param padSize 填充长度, 最终长度
     * @param padding 填充字节
     * @return 新字节
     */
    public static final byte[] padding(byte[] src, int padSize, byte padding) {
        // Always returns a new array of exactly padSize. A null src gives all padding, a longer
        // src is cut off, and a shorter one is right-padded, so {1, 2} to 4 with 0xFF gives {1, 2,
        // FF, FF}.
        byte[] _rt = new byte[padSize];

        if (src == null) {
            for (int i = 0; i < padSize; i++) {
                _rt[i] = padding;
            }
        } else if (src.length >= padSize) {
            System.arraycopy(src, 0, _rt, 0, padSize);
        } else {
            System.arraycopy(src, 0, _rt, 0, src.length);

            for (int i = src.length; i < padSize; i++) {
                _rt[i] = padding;
            }
        }

        return _rt;
    }

    /**
     * 如果data为null, 则返回长度为padSize的padByte1, padByte2, padByte2, ... <br>
     * 如果data长度不足padSize, 则先加入data, 然后加入padByte1, padByte2, ..., 直至达到长度, <br>
     * 如果data长度超过padSize, 则取data前padSize长字节数据.
     *
     * @param data       数据源
     * @param padByte1   填充字节1
     * @param padByte2   填充字节2
     * @param finalBaLen 填充后总共的长度
     * @return 新字节
     */
    public static final byte[] padding(byte[] data, byte padByte1,
                                       byte padByte2, int finalBaLen) {
        // Without a trailing boolean this overload treats the int as the final length, not as a
        // block size as in the interval overload.
        byte[] _rt = new byte[finalBaLen];
        byte[] _data = data;

        if (_data == null) {
            _rt[0] = padByte1;
            for (int i = 1; i < finalBaLen; i++) {
                _rt[i] = padByte2;
            }
        } else if (_data.length >= finalBaLen) {
            System.arraycopy(_data, 0, _rt, 0, finalBaLen);
        } else {
            // Only the byte right after the data is padByte1; {0x11} padded to 4 with 0x80 and
            // 0x00 gives {11, 80, 00, 00}.
            System.arraycopy(_data, 0, _rt, 0, _data.length);
            _rt[_data.length] = padByte1;
            for (int i = _data.length + 1; i < finalBaLen; i++) {
                _rt[i] = padByte2;
            }
        }

        return _rt;
    }

    /**
     * 由于卡的返回值中, 第一个字节开始往后, 由1到n个字节组成的DataField长度, 根据BER-TLV的格式, 把长度为data.length
     * (基于0开始游标)的数组进行加长度(BER-TLV)编码后返回.
     *
     * @param data 字节数组
     * @return 对经过BER-TLV编码的数据
     */
    public static final byte[] convertToBerTlvFormat(byte[] data) {
        if (data == null) {
            throw new NullPointerException("convertToBerTlvFormat: data.");
        }

        byte[] result = null;
        // Only a length prefix is added in front of the data; no tag byte is written.
        int len = data.length;

        // Short form for 0 to 127 bytes: the length itself is the single prefix byte.
        if (len >= 0 && len < 0x80) {
            result = new byte[1 + len];
            result[0] = (byte) len;
            System.arraycopy(data, 0, result, 1, len);
        }

        else if (len > 0x7F && len <= 0xFF) {
            // Long form: 0x81 says one length byte follows, so 200 bytes give 81 C8 then the data,
            // 202 bytes in all.
            result = new byte[2 + len];
            result[0] = (byte) 0x81;
            result[1] = (byte) len;
            System.arraycopy(data, 0, result, 2, len);
        }

        else if (len > 0xFF && len <= 0xFFFF) {
            // 0x82 is followed by a two-byte big-endian length from long2Ba; the 0x83 case below
            // does the same with three bytes.
            result = new byte[3 + len];
            result[0] = (byte) 0x82;
            System.arraycopy(long2Ba(len, 2), 0, result, 1, 2);
            System.arraycopy(data, 0, result, 3, len);
        }

        else if (len > 0xFFFF && len <= 0xFFFFFF) {
            result = new byte[4 + len];
            result[0] = (byte) 0x83;
            System.arraycopy(long2Ba(len, 3), 0, result, 1, 3);
            System.arraycopy(data, 0, result, 4, len);
        }

        else if (len > 0xFFFFFF && len <= 0xFFFFFFFFL) {
            result = new byte[5 + len];
            result[0] = (byte) 0x84;
            System.arraycopy(long2Ba(len, 4), 0, result, 1, 4);
            System.arraycopy(data, 0, result, 5, len);
        }

        return result;
    }

    /**
     * 把经过BER-TLV编码的数据, 处理以后返回没有加过长度字段的原数据.
     *
     * @param berTlvData 经过BER-TLV编码的数据
     * @return 去除掉长度字段后的DataField数据
     */
    public static final byte[] filterBerTlv(byte[] berTlvData) {
        if (berTlvData == null) {
            throw new NullPointerException("filterBerTlv(): berTlvData.");
        }

        int n = 0;
        int len = 0;
        int post = 2;

        // Index 0 is skipped as the tag and the length starts at index 1. When bit 0x80 is set,
        // the low nibble tells how many length bytes follow.
        if ((berTlvData[1] & 0x80) == 0x80) {
            n += (berTlvData[1] & 0x0F);
        }

        if (n == 0) {
            // Short form: bit 0x80 is clear here, so the signed byte is already 0 to 127 and the
            // value starts at index 2.
            len = berTlvData[1];
        } else {
            post = n + 2;

            // Length bytes are big-endian; for {6F, 81, C8, ...} n is 1, len is 200 and the value
            // is copied from index 3.
            for (int i = 1; i <= n; i++) {
                len |= ((int) berTlvData[i + 1] & 0xFF) << ((n - i) * 8);
            }
        }

        byte[] temp = new byte[len];

        // Throws if the array holds fewer bytes than the length field claims.
        System.arraycopy(berTlvData, post, temp, 0, len);

        return temp;
    }

    /**
     * 将字符串str进行加81、补F、两位调整处理
     *
     * @param str 字符串
     *
     */
    public static String str2TonNpi(String str) {
        // Prefixes "81", pads an odd-length input with 'F', then swaps each digit pair, so "12345"
        // becomes "812143F5".
        StringBuilder stringBuilder = new StringBuilder("81");
        if (str.length() % 2 != 0) {
            str += "F";
        }
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (i % 2 == 0) {
                stringBuilder.append(chars[i]);
            } else {
                // Insert position i + 1 lands just before the previous even-index character only
                // because the prefix is exactly two characters long; changing the prefix length
                // breaks the swap.
                stringBuilder.insert(i + 1, chars[i]);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 使用padChar字符进行填充.
     * <p>
     * 但原字符串str的长度大于padLength长度时, 将返回原字符串str
     *
     * @param str       原字符串
     * @param padChar   填充字符
     * @param padLength 填充后的字符串长度
     * @param isLeft    true:则在左边填充, false:右边填充
     * @return 填充后的字符串
     */
    public static final String padding(String str, char padChar,
                                       int padLength, boolean isLeft) {
        int len = str.length();
        String _rt = str;

        // An equal or greater length returns str unchanged. ("7", '0', 3, true) gives "007", and
        // with isLeft false it gives "700".
        if (len < padLength) {
            StringBuilder sb = new StringBuilder();

            for (int i = padLength; len < i; i--) {
                sb.append(padChar);
            }

            if (isLeft) {
                sb.append(str);
                _rt = sb.toString();
            } else {
                sb.insert(0, str);
                _rt = sb.toString();
            }
        }

        return _rt;
    }

    /**
     * 对hexValue进行补byte, byte位置取决于isLeft参数
     * <p/>
     * 当实际的hexValue的长度大于填充长度paddingLen时,
     * 将直接返回hexValue
     *
     * @param hexValue     要填充的对象
     * @param paddingByte  填充byte
     * @param paddingLen   填充长度
     * @param isLeft       true: 左边填充, false:右边填充
     * @return 返回填充完成之后的值
     */
    public static final String paddingHexStr(String hexValue,
                                             byte paddingByte, int paddingLen, boolean isLeft) {
        // Length is counted in bytes, as hex characters divided by two.
        int hexValueLen = hexValue.length() >> 1;
        String result = hexValue;

        // Input that needs no padding comes back unchanged in its own letter case, while padded
        // results are rebuilt in uppercase by ba2HexString. ("0A1B", 0x00, 4, true) gives
        // "00000A1B".
        if (hexValueLen < paddingLen) {
            byte[] hexbytes = hexString2Ba(hexValue);
            byte[] result_bytes = new byte[paddingLen];
            byte[] temp_bytes = new byte[paddingLen - hexValueLen];

            for (int i = 0; i < temp_bytes.length; i++) {
                temp_bytes[i] = paddingByte;
            }

            if (isLeft) {
                System.arraycopy(temp_bytes, 0, result_bytes, 0,
                        temp_bytes.length);
                System.arraycopy(hexbytes, 0, result_bytes, temp_bytes.length,
                        hexbytes.length);
            } else {
                System.arraycopy(hexbytes, 0, result_bytes, 0, hexbytes.length);
                System.arraycopy(temp_bytes, 0, result_bytes, hexbytes.length,
                        temp_bytes.length);
            }

            result = CrbUtil.ba2HexString(result_bytes);
        }

        return result;
    }

    /**
     * 对格式为"00112233445566................ LV"的数据域进行LV格式编码
     * <p/>
     * 生成"MM00112233445566MMMMM..........MM"格式的数据域
     *
     * @param lvByteNum 长度的字节长度
     * @param value     要编码的值
     * @param isHex     传入value是否为16进制
     * @return 编码后LV格式数据
     */
    public static String encodeLV(int lvByteNum, String value,
                                  boolean isHex) {
        String v = (value == null ? "" : value);
        // Non-hex text is taken as bytes in the platform default charset and hex-encoded; a null
        // value is treated as empty.
        String t = isHex ? v : CrbUtil.ba2HexString(v.getBytes());
        // L counts the bytes of the hex value and is written in lvByteNum bytes, so (1, "AB",
        // false) gives "02" + "4142" = "024142". Lengths too large for lvByteNum bytes lose their
        // high digits.
        String l = CrbUtil.long2HexString((t.length() >> 1), lvByteNum);

        return (l + t);
    }

    /**
     * 解析格式为"MM00112233445566MMMMM..........MM"的数据域
     * <p/>
     * 生成"00112233445566.................."格式的数据域<br/>
     * LV格式的把L部分的不足2的倍数的由前面的M进行补足.
     *
     * @param lvByteNum 长度的字节长度
     * @param value     要解码的值
     * @return 长度为2的字符串数组, 数组[0]:V值内容, 数组[1]:剩余未进行解析数据
     */
    public static final String[] decodeLV(int lvByteNum, String value) {
        String[] ret = { "", "" };
        int i = (lvByteNum * 2);
        // The first lvByteNum bytes hold the value's byte count, which is doubled to get hex
        // characters. (1, "024142FF") yields {"4142", "FF"}, and a value shorter than the declared
        // length throws StringIndexOutOfBoundsException.
        int j = (Integer.parseInt(value.substring(0, i), 16) << 1);

        ret[0] = value.substring(i, i + j);
        ret[1] = value.substring(i + j);

        return ret;
    }

    /**
     * 把16进制字符串的每个字符扩展为一个字节(如"35"扩展为"0305")
     *
     * @param hexValue hex字符串
     * @return 扩展后的字符串
     */
    public static final String hexStringEx(String hexValue) {
        if (hexValue == null) {
            return null;
        } else {
            // Each hex digit becomes one byte from 0x00 to 0x0F, so "3A" gives "030A"; a non-hex
            // character throws.
            char[] hexValueChars = hexValue.toCharArray();
            byte[] temp = new byte[hexValueChars.length];

            for (int i = 0; i < hexValueChars.length; i++) {
                temp[i] = char2Byte(hexValueChars[i]);
            }

            return CrbUtil.ba2HexString(temp);
        }
    }

    /**
     * 把字节数组转换成整型
     *
     * @param ba    字节数组
     * @param baOff baOff索引
     * @param baLen baLen长度
     * @return 转换后的整型
     */
    public static int ba2int(byte[] ba, int baOff, int baLen) {
        // Goes through hex text, so a baLen above 4, or 4 bytes whose first is 0x80 or more, makes
        // Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(ba2HexString(ba, baOff, baLen), 16);
    }

    /**
     * 通过读取到的CPLC截取出相应的SEID --- 0-4 , 20-36
     *
     * @param cplc 读取到的CPLC
     * @return SEID --- 0-4 , 20-36
     * @throws java.lang.IllegalArgumentException 参数空异常
     */
    public static String subSeidFromCplc(String cplc) throws IllegalArgumentException {
        if(cplc == null || "".equals(cplc.trim()) || cplc.length() < 36) {
            throw new IllegalArgumentException("cplc format illegality.");
        }

        // The SEID is hex characters 0 to 3 joined with characters 20 to 35, 20 characters in all;
        // shorter or blank input was rejected above.
        String header = cplc.substring(0, 4);
        String tail = cplc.substring(20, 36);

        return header + tail;
    }

    /**
     * 按先日期后序号的方式生成batch id. 格式: yyyyMMddHHmmss + hex(00,00,serial).
     *
     * @param prefix 前缀
     * @return 一个简单的不重复ID以prefix-NUMBER数字
     */
    public static String generateTaskId(String prefix) {
        // A 14-digit timestamp in the default time zone is followed by 6 hex digits of sequence.
        // With prefix "T" and sequence 26, the id is "T-", then the timestamp, then "00001A".
        String bid = date2String(new Date(), "yyyyMMddHHmmss");

        long seq;

        do {
            seq = SEQNUM.incrementAndGet();

            // Wraps to 1 past 0xFFFFFF, so the sequence always fits the 3 bytes written below.
            if (seq > 0xFFFFFFL) {
                seq = 1L;
            }
        } while (!SEQNUM.compareAndSet(SEQNUM.get(), seq));

        bid += long2HexString(seq, 3);

        return prefix + "-" + bid.toUpperCase();
    }

    /**
     * 将16进制的字符串进行掩码. <br/>
     *
     * @param clearTextLen             明文字节长度
     * @param plainKeyValue 16进制字符串
     * @return 掩码的16进制串
     */
    public static String doMask(int clearTextLen, String plainKeyValue) {
        // Null or blank input returns null.
        if (plainKeyValue == null || plainKeyValue.trim().equals("")) {
            return null;
        }

        byte[] plainKey = hexString2Ba(plainKeyValue);
        StringBuilder sb = new StringBuilder();
        int plainLength;

        // Shows at most clearTextLen bytes; a clearTextLen at or above the key length leaves every
        // byte visible.
        if (plainKey.length - clearTextLen > 0) {
            plainLength = clearTextLen;
        } else {
            plainLength = plainKey.length;
        }

        int i = 0;
        while (i < plainLength) {
            // Digits come out lowercase from Integer.toHexString, with each byte followed by ':'
            // and each hidden byte written as "xx:". So (1, "A1B2C3") gives "a1:xx:xx:", trailing
            // colon included.
            sb.append(Integer.toHexString((plainKey[i] & 0xF0) >> 4));
            sb.append(Integer.toHexString(plainKey[i] & 0x0F));
            sb.append(':');

            ++i;
        }

        while (i < plainKey.length) {
            sb.append("xx:");
            ++i;
        }

        return sb.toString();
    }
}
