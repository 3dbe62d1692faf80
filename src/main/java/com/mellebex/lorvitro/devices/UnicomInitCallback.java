/*
 * When initEnd fires, logs the Unicom wallet init result code and copies it unchanged into the
 * Unicom reader's asyncResult.
 */
package com.mellebex.lorvitro.devices;

import cn.sysavex.wallet.sp.callback.InitCallback;

import com.mellebex.lorvitro.util.LorvitroLogUtil;

/**
 * <pre>
 * desc：联通的init回调
 * </pre>
 */
class UnicomInitCallback implements InitCallback {
    final UnicomLorvitroReader unicomReader;

    UnicomInitCallback(UnicomLorvitroReader unicomReader) {
        this.unicomReader = unicomReader;
    }

    @Override
    public void initEnd(int rc) {
        LorvitroLogUtil.i("UnicomLorvitroReader", "init res:" + rc);
        unicomReader.asyncResult = rc;
    }
}
