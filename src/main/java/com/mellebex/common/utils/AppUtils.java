package com.mellebex.common.utils;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Amount, date and input helpers of the pay and card screens. Amounts are kept in fen (1/100
 * yuan) and shown in yuan.
 */
public class AppUtils {

    /**
     * Fen as yuan with two decimals: 1234 gives "12.34".
     */
    public static String parseAmount(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2).toPlainString();
    }

    /**
     * Yuan text as fen: "12.34" gives 1234; digits past the second decimal are dropped.
     */
    public static Long changeY2F(String yuan) {
        return new BigDecimal(yuan.trim()).movePointRight(2).longValue();
    }

    /**
     * Fen rounded half up to whole yuan: 12350 gives 12400.
     */
    public static Long rounded(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(0, BigDecimal.ROUND_HALF_UP).movePointRight(2).longValue();
    }

    /**
     * yyyyMMddHHmmss as yyyy-MM-dd HH:mm:ss.
     */
    public static String parseDate(String dateTime) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(dateTime));
    }

    /**
     * An amount filter: refuses a third decimal.
     */
    public static InputFilter setDecimal() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                int dot = result.indexOf('.');
                if (dot >= 0 && result.length() - dot - 1 > 2) {
                    return "";
                }
                return null;
            }
        };
    }

    public static void hideInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
