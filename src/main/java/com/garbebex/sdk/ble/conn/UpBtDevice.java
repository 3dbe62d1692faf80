package com.garbebex.sdk.ble.conn;

import com.garbebex.unionpay.bt.custom.UpBtDev;
import com.garbebex.unionpay.bt.custom.UpSxListener;

/**
 * A UnionPay (UP) device on the UP link: com.garbebex.unionpay's UpBtDev under the names the
 * connector calls it by. Its state is the SE state the device reports (0x10 to 0x13 when working);
 * setState sets its link status (-2 while connecting); mode A means it works in modes A and B.
 */
public class UpBtDevice extends UpBtDev {

    public UpBtDevice(String mac, String scanData) {
        super(mac, scanData);
    }

    public int getState() {
        return getStatus();
    }

    public void setState(int state) {
        setConnStatus(state);
    }

    public void setOtaMode(boolean otaMode) {
        setSupportAbM(otaMode);
    }

    public boolean isModeA() {
        return isSupportAbM();
    }

    public void setListener(final MeldavexConnApi listener) {
        setUpSxListener(listener == null ? null : new UpSxListener() {
            @Override
            public void onSx(int status) {
                listener.onConnStateChanged(status);
            }
        });
    }
}
