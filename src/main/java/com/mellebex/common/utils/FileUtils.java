/*
 * Saves, reads and deletes Java-serialized objects in the app's private internal files. Each
 * method resolves the file name through the Context, so the same name must be used to save and to
 * read back. Failures are printed and turned into a false or null return rather than thrown.
 */
package com.mellebex.common.utils;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * Returns true once writeObject finishes. A failure on close afterwards is only printed and
     * does not change the result.
     */
    public static boolean saveSerializable(Context context, String filePath, Serializable entity) {
        boolean bResult = false;
        ObjectOutputStream oos = null;
        try {
            // MODE_PRIVATE replaces any existing file of that name. openFileOutput takes a bare
            // name, and a name with a path separator fails here and yields false.
            oos = new ObjectOutputStream(context.openFileOutput(filePath, Context.MODE_PRIVATE));//第一个参数为文件名，第二个参数为访问权限
            oos.writeObject(entity);
            bResult = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bResult;
    }

    /**
     * False when no file of that name exists or it cannot be removed.
     */
    public static boolean deleteFile(Context context, String filePath) {
        return context.deleteFile(filePath);
    }

    /**
     * Returns null when the file is missing, unreadable or holds a class that cannot be loaded,
     * and also when null was the stored object. Callers must check for null before casting.
     */
    public static Serializable readSerialLizable(Context context, String filePath) {
        ObjectInputStream ois = null;
        Serializable obj = null;
        try {
            ois = new ObjectInputStream(context.openFileInput(filePath));
            obj = (Serializable) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return obj;
    }
}
