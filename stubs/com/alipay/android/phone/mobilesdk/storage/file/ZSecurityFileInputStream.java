/*
 * Stand-in for the host framework's reader of its protected files: reads the file as the matching
 * ZSecurityFileOutputStream stand-in wrote it.
 */
package com.alipay.android.phone.mobilesdk.storage.file;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ZSecurityFileInputStream extends FileInputStream {

    public ZSecurityFileInputStream(File file, Context context) throws FileNotFoundException {
        super(file);
    }
}
