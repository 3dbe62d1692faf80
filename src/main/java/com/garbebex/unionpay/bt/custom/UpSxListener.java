package com.garbebex.unionpay.bt.custom;

/**
 * Told each time the device's SE state changes (UpBtDev.S0 to S3, or S_INIT).
 */
public interface UpSxListener {
    void onSx(int status);
}
