package com.garbebex.meldavex.sdk;

import com.garbebex.meldavex.sdk.api.comm.IMeldavexCommApi;
import com.garbebex.meldavex.sdk.api.comm.apdu.IMeldavexApduApi;
import com.garbebex.meldavex.sdk.api.conn.IMeldavexConnApi;
import com.garbebex.meldavex.sdk.api.conn.IMeldavexScanApi;

/** The SDK's entry: scan, connection, commands and the card's APDU channel. */
public interface IMeldavexFunc {
    IMeldavexScanApi scan();

    IMeldavexConnApi conn();

    IMeldavexCommApi comm();

    IMeldavexApduApi apdu();
}
