/*
 * Lazy holder for the single UpBLEHelper: the JVM creates INSTANCE the first time getIns reads it.
 */
package com.garbebex.unionpay.bt.custom;

final class InstanceHolder {
    static final UpBLEHelper INSTANCE = new UpBLEHelper();

    private InstanceHolder() {
    }
}
