/*
 * Logs a timestamped start line, then passes a context and payload to the provider's
 * runIndexProess with the code 4109. It matches the 4112 task except for that code.
 */
package com.example.android.bluetoothlegatt;

import android.content.Context;

import com.example.android.bluetoothlegatt.utils.OwnLog;

import java.text.SimpleDateFormat;
import java.util.Date;

class BLEProvider$9 implements Runnable {

    BLEProvider$9(BLEProvider bleProvider, Context ctx, byte[] payload) {
        provider = bleProvider;
        context = ctx;
        data = payload;
    }

    @Override
    public void run() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        // A new formatter on each run means no SimpleDateFormat instance, which is not
        // thread-safe, is shared between threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        OwnLog.i(BLEProvider.TAG, "..................OADDevice Thread........................" + dateFormat.format(new Date()));
        provider.runIndexProess(context, 4109, data);
    }

    final Context context;
    final byte[] data;
    final BLEProvider provider;
}
