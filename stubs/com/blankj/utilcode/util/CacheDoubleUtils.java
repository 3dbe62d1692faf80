/*
 * Stand-in for AndroidUtilCode's CacheDoubleUtils: a memory level over a disk level (one file of
 * Java serialisation per key in the app's cache folder). Reads take memory first, then disk.
 */
package com.blankj.utilcode.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class CacheDoubleUtils {
    private static CacheDoubleUtils instance;
    private final Map<String, Object> memory = new HashMap<>();
    private final File dir;

    private CacheDoubleUtils(File dir) {
        this.dir = dir;
    }

    public static synchronized CacheDoubleUtils getInstance() {
        if (instance == null) {
            instance = new CacheDoubleUtils(new File(Utils.getApp().getCacheDir(), "cacheUtils"));
        }
        return instance;
    }

    public synchronized void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        memory.put(key, value);
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            file(key).delete();
        }
    }

    public synchronized Object getSerializable(String key) {
        Object value = memory.get(key);
        if (value != null) {
            return value;
        }
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            value = in.readObject();
            memory.put(key, value);
            return value;
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public String getString(String key) {
        Object value = getSerializable(key);
        return value instanceof String ? (String) value : null;
    }

    public synchronized boolean remove(String key) {
        memory.remove(key);
        File file = file(key);
        return !file.exists() || file.delete();
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
