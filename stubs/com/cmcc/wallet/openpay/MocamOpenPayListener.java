/*
 * Stand-in for the CMCC wallet's payment listener: the outcome of one payment (0 paid, -1 not
 * paid, -2/-3 wallet missing or too old, others failed), its message and data.
 */
package com.cmcc.wallet.openpay;

public interface MocamOpenPayListener {

    void onMocamPayResponse(int actionCode, String message, String data);
}
