/*
 * Stand-in for AndroidUtilCode's CacheMemoryUtils: a process-wide map.
 */
package com.blankj.utilcode.util;

import java.util.HashMap;
import java.util.Map;

public final class CacheMemoryUtils {
    private static final CacheMemoryUtils DEFAULT = new CacheMemoryUtils();
    private final Map<String, Object> map = new HashMap<>();

    public static CacheMemoryUtils getInstance() {
        return DEFAULT;
    }

    public synchronized void put(String key, Object value) {
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key) {
        return (T) map.get(key);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T remove(String key) {
        return (T) map.remove(key);
    }
}
