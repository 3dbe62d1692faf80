/*
 * Stand-in for the mPaaS H5 container's plugin base: a plugin names its actions in onPrepare and
 * takes each event in handleEvent, true when it handled it.
 */
package com.alipay.mobile.h5container.api;

public class H5SimplePlugin {

    public void onPrepare(H5EventFilter filter) {
    }

    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        return false;
    }
}
