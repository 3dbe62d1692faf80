/*
 * Entry point of the SDK. init stores the application in AppHolder, and getIns hands out the
 * single instance. Its four accessors return the getInstance results of the scan, connection,
 * command and APDU implementations and keep no state of their own.
 */
package com.garbebex.meldavex.sdk;

import android.app.Application;
import android.content.Context;

import com.garbebex.meldavex.sdk.api.comm.IMeldavexCommApi;
import com.garbebex.meldavex.sdk.api.comm.MeldavexCommApiImpl;
import com.garbebex.meldavex.sdk.api.comm.apdu.IMeldavexApduApi;
import com.garbebex.meldavex.sdk.api.comm.apdu.MeldavexApduApiImpl;
import com.garbebex.meldavex.sdk.api.conn.IMeldavexConnApi;
import com.garbebex.meldavex.sdk.api.conn.IMeldavexScanApi;
import com.garbebex.meldavex.sdk.api.conn.MeldavexConnApiImpl;
import com.garbebex.meldavex.sdk.api.conn.MeldavexScanApiImpl;
import com.garbebex.meldavex.util.AppHolder;

/** The SDK's entry; {@link #init(Context)} hands the stack its application first. */
public class MeldavexFuncImpl implements IMeldavexFunc {
    /**
     * The instance is created eagerly when the class loads, so getIns needs no locking and returns
     * it even before init has run.
     */
    private static final MeldavexFuncImpl INSTANCE = new MeldavexFuncImpl();

    private MeldavexFuncImpl() {
    }

    public static void init(Context context) {
        // Only the application context is kept, so passing an Activity doesn't hold on to it; init
        // must come before calls that rely on AppHolder's application.
        AppHolder.getInstance().setApplication((Application) context.getApplicationContext());
    }

    public static IMeldavexFunc getIns() {
        return INSTANCE;
    }

    @Override
    public IMeldavexScanApi scan() {
        return MeldavexScanApiImpl.getInstance();
    }

    @Override
    public IMeldavexConnApi conn() {
        return MeldavexConnApiImpl.getInstance();
    }

    @Override
    public IMeldavexCommApi comm() {
        return MeldavexCommApiImpl.getInstance();
    }

    @Override
    public IMeldavexApduApi apdu() {
        return MeldavexApduApiImpl.getInstance();
    }
}
