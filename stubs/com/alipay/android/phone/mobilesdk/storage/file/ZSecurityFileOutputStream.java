/*
 * Stand-in for the host framework's writer of its protected files: writes the file in the app's
 * own storage, replacing what it held.
 */
package com.alipay.android.phone.mobilesdk.storage.file;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class ZSecurityFileOutputStream extends FileOutputStream {

    public ZSecurityFileOutputStream(File file, Context context) throws FileNotFoundException {
        super(file);
    }
}
