/*
 * Holds a hex public key, a private key string and a changeable QR version string as private
 * static fields of an otherwise empty class.
 */
package com.mellebex.lorvitro.utils.qrcode;

public class OfflineQRCode {
    private static final String pubKey = "d19d51ac4ddfd05bd1f8e60f1645fd257891b2f99f2bcdeb14c2145dcd43c1c94ff8a1103402621a30c3ff4893ed90b175ed7da066118cd5b500ccb8aa365b13";
    private static final String priKey = "SM2_PRIVATE_KEY_PLACEHOLDER";
    private static String qrVersion = "81";
}
