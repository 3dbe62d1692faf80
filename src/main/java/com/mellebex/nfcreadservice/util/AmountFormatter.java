/*
 * Turns a whole count of hundredths into a two-decimal string by dividing by 100.
 */
package com.mellebex.nfcreadservice.util;

import java.text.DecimalFormat;

public class AmountFormatter {

    public static String formatAmount(long balance) {
        String balStr;
        // e.g. 1234 gives "12.34" and -5 gives "-0.05". The separator follows the default locale's
        // DecimalFormat symbols.
        if (balance != 0) {
            Double fen = Double.parseDouble(String.valueOf(balance));
            Double yuan = fen / 100;
            DecimalFormat df = new DecimalFormat("0.00");
            balStr = String.valueOf(df.format(yuan));
        } else {
            balStr = "0.00";
        }
        return balStr;
    }
}
