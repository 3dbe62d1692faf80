/*
 * Stand-in for the host framework's external storage file: the file "name" in the folder of its
 * group under the app's external files folder (its internal files folder when there is none).
 */
package com.alipay.android.phone.mobilesdk.storage.file;

import android.content.Context;

import java.io.File;

public class ZExternalFile extends BaseFile {

    public ZExternalFile(Context context, String groupId, String name) {
        super(folder(context, groupId), name);
    }

    private static File folder(Context context, String groupId) {
        File root = context.getExternalFilesDir(null);
        File folder = new File(root != null ? root : context.getFilesDir(), groupId);
        folder.mkdirs();
        return folder;
    }
}
