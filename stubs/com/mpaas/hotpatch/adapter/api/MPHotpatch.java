/*
 * Stand-in for the mPaaS hot patch service: the host's patch server is not part of this
 * stand-in, so there is never a patch to apply; init only marks the service started.
 */
package com.mpaas.hotpatch.adapter.api;

import android.util.Log;

public class MPHotpatch {
    private static boolean started;

    public static void init() {
        if (!started) {
            started = true;
            Log.i("MPHotpatch", "started, no patch to apply");
        }
    }
}
