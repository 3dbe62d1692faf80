package com.calvotro.bleSdk;

/**
 * The constants ModeIndexMap reads (1-based like the other state classes; the first has no name in
 * the code). Nothing in the SDK uses ModeIndexMap.
 */
public final class TransmitMode {
    public static final int DEFAULT = 1;
    public static final int FIRST = 2;
    public static final int SECOND = 3;
    public static final int THIRD = 4;

    private static final int[] VALUES = { DEFAULT, FIRST, SECOND, THIRD };

    private TransmitMode() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
