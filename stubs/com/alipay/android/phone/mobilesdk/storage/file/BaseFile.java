/*
 * Stand-in for the host framework's storage file: a java.io.File of the host's file storage.
 */
package com.alipay.android.phone.mobilesdk.storage.file;

import java.io.File;

public class BaseFile extends File {

    public BaseFile(File parent, String name) {
        super(parent, name);
    }
}
