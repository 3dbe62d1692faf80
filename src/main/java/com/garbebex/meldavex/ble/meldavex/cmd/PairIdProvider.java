package com.garbebex.meldavex.ble.meldavex.cmd;

/**
 * Pair ids for command frames: 1 to 255 in turn, never 0, since a response with pair id 0 stands
 * for "no pair id".
 */
final class PairIdProvider {
    private static int last = 0;

    private PairIdProvider() {
    }

    static synchronized byte nextPairId() {
        last = last % 255 + 1;
        return (byte) last;
    }
}
