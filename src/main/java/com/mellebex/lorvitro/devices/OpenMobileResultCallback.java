/*
 * Receives a result code from the OpenMobile layer and stores it, unchanged after logging, in the
 * Telecom reader's expectedState field; the value is not checked or mapped.
 */
package com.mellebex.lorvitro.devices;

import com.mellebex.lorvitro.openmobile.OpenMobileCallback;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

/**
 * <pre>
 * desc：电信OpenMobile回调
 * </pre>
 */
class OpenMobileResultCallback implements OpenMobileCallback {
    final TelecomLorvitroReader reader;

    OpenMobileResultCallback(TelecomLorvitroReader telecomLorvitroReader) {
        this.reader = telecomLorvitroReader;
    }

    @Override
    public void result(int res) {
        LorvitroLogUtil.i("TelecomLorvitroReader", "OpenMobileCallback:res-->" + res);
        reader.expectedState = res;
    }
}
