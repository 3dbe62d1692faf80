/*
 * Stand-in for the mPaaS host framework's base of services found by interface name; the framework
 * calls onCreate when it first hands the service out.
 */
package com.alipay.mobile.framework.service.ext;

import android.os.Bundle;

public abstract class ExternalService {
    private boolean created;

    protected abstract void onCreate(Bundle bundle);

    protected abstract void onDestroy(Bundle bundle);

    /** Called by the framework's context before the service is first handed out. */
    public final void create(Bundle bundle) {
        if (!created) {
            created = true;
            onCreate(bundle);
        }
    }
}
