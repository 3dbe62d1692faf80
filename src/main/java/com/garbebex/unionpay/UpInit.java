/*
 * Holds one process-wide IUpPairInfoSave in a static field: setUpPairInfoSave replaces it,
 * getUpPairInfoSave returns it (null until set), and init does nothing.
 */
package com.garbebex.unionpay;

public class UpInit {
    private static IUpPairInfoSave pairInfoSave;

    public static IUpPairInfoSave getUpPairInfoSave() {
        return pairInfoSave;
    }

    public final static void init() {
    }

    public static void setUpPairInfoSave(IUpPairInfoSave pairInfoSave) {
        UpInit.pairInfoSave = pairInfoSave;
    }
}
