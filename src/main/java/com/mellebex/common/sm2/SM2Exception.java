/*
 * Checked exception that the SM2 helpers throw for missing input or failed checks.
 */
package com.mellebex.common.sm2;

public class SM2Exception extends Exception {
    private static final long serialVersionUID = 1L;

    public SM2Exception(String message) {
        super(message);
    }
}
