package com.garbebex.meldavex.util;

import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * {@link VersionUtils} under the name the obfuscated classes call it by, with the version
 * comparisons in the argument orders they use, and text from and to the device's bytes.
 */
public class VersionComparator extends VersionUtils {
    private static final Random RANDOM = new Random();

    protected VersionComparator() {
    }

    /** version is base or newer. */
    public static boolean isGreaterOrEqual(String version, String base) {
        return isNotLowerThan(version, base);
    }

    /** version is base or newer. */
    public static boolean isVersionAtLeast(String version, String base) {
        return isNotLowerThan(version, base);
    }

    /** version has reached base: base or newer. */
    public static boolean isVersionReached(String base, String version) {
        return isNotLowerThan(version, base);
    }

    /** first is second or newer. */
    public static boolean isAtLeast(String first, String second) {
        return isNotLowerThan(first, second);
    }

    /** first is newer than second. */
    public static boolean isNewerVersion(String first, String second) {
        return !isNotLowerThan(second, first);
    }

    /** Same as {@link #bytesToString(byte[])}. */
    public static String a(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String decodeName(byte[] bytes) {
        return bytesToString(bytes);
    }

    /** The device-type letters of an advertisement, e.g. "BSJJ". */
    public static String decodeTypeString(byte[] bytes) {
        return AsciiHexDecoder.decode(bytes);
    }

    /** UTF-8 bytes of the text. */
    public static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** A fresh four-digit code for the device to show while pairing by code. */
    public static String defaultName() {
        return String.format("%04d", RANDOM.nextInt(10000));
    }
}
