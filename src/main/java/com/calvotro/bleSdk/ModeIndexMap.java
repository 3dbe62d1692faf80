package com.calvotro.bleSdk;

/**
 * Sized from TransmitMode.values(); any slot not filled below, including index 0, keeps the
 * default 0.
 */
final class ModeIndexMap {
    static final int[] ordinalMap = new int[TransmitMode.values().length];

    static {
        // each constant is read so that a missing field leaves its slot unset
        try {
            int first = TransmitMode.FIRST;
            ordinalMap[1] = 1;
        } catch (NoSuchFieldError localNoSuchFieldError1) {
        }
        try {
            int second = TransmitMode.SECOND;
            ordinalMap[2] = 2;
        } catch (NoSuchFieldError localNoSuchFieldError2) {
        }
        try {
            int third = TransmitMode.THIRD;
            ordinalMap[3] = 3;
        } catch (NoSuchFieldError localNoSuchFieldError3) {
        }
    }
}
