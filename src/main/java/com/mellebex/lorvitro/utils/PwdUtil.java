/*
 * Digit-string checks for simple PIN patterns: whether a string is all digits, whether its digits
 * form a run that steps by one, and whether every character is the same. The run check converts
 * the string to an int array via transDigitStringToInt, which itself relies on isNumberic. The
 * per-character work is delegated to StringUtil.toStringArray.
 */
package com.mellebex.lorvitro.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PwdUtil {
    /**
     * @param string 判断是否全部由数字0-9组成
     */
    public static boolean isNumberic(String string) {

        boolean flag = false;
        // Null and empty strings return false; the pattern's * would otherwise accept the empty
        // string.
        if (!TextUtils.isEmpty(string)) {
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher isNum = pattern.matcher(string);
            if (isNum.matches()) {
                flag = true;
            }
        }
        return flag;
    }


    public static int[] transDigitStringToInt(String string) {
        if (isNumberic(string)) {
            String[] longNumStrings = StringUtil.toStringArray(string);
            // The array is sized by character count, and each parsed piece from toStringArray
            // fills the next slot.
            int[] longierNumInts = new int[string.length()];
            int i = 0;
            for (String longNumString : longNumStrings) {
                int longNumInt = 0;
                try {
                    longNumInt = Integer.parseInt(longNumString);
                    longierNumInts[i++] = longNumInt;
                } catch (NumberFormatException e) {
                    // Any piece that is not an integer makes the whole conversion return null
                    // rather than a partial array.
                    return null;
                }
            }
            return longierNumInts;
        }
        return null;
    }

    /**
     * 检查是否是连续的数字
     */

    public static boolean isContinuousNumber(String string) {

        boolean flag = false;
        if (!TextUtils.isEmpty(string)) {
            int[] longNumInts = transDigitStringToInt(string);
            if (longNumInts != null) {
                // Holds the step fixed by the first pair, +1 or -1, that every later pair must
                // repeat.
                int frequency = 1;
                for (int i = 0; i < longNumInts.length - 1; i++) {
                    int longNumInt1 = longNumInts[i + 1];
                    int longNumInt2 = longNumInts[i];
                    int result = longNumInt1 - longNumInt2;
                    // Example: "1234" steps +1 throughout and "4321" steps -1 throughout, so both
                    // return true; "1235" fails at the last pair and "13" fails at the first.
                    if (i == 0) {
                        if (Math.abs(result) == 1) {
                            frequency = result;
                        } else {
                            return flag;
                        }
                    } else {
                        if (result != frequency) {
                            return flag;
                        }
                    }
                }
                // Reached also when the loop never runs, so a one-digit string that converts
                // successfully counts as continuous.
                return true;
            }

        }
        return flag;
    }


    /**
     * @param string 判断各个位置上是否是相同的数字
     */

    public static boolean isPwdElementSame(String string) {
        boolean flag = false;
        if (!TextUtils.isEmpty(string)) {
            // No digit check here, so "aaaa" passes just as "1111" does; the first piece is the
            // reference every piece is compared with.
            String[] longNumStringss = StringUtil.toStringArray(string);

            String longNumStringsFirst = longNumStringss[0];
            for (String longNumStrings : longNumStringss) {

                if (!longNumStrings.equals(longNumStringsFirst)) {
                    return flag;
                }
            }

            return true;
        }
        return flag;
    }
}
