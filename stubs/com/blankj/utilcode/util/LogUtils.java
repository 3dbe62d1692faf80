/*
 * Stand-in for AndroidUtilCode's LogUtils: the contents joined into one line of the system log,
 * under the caller's class name unless a tag is given.
 */
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {
    private static final Config CONFIG = new Config();

    public static class Config {
        private boolean logSwitch = true;

        public Config setLogSwitch(boolean logSwitch) {
            this.logSwitch = logSwitch;
            return this;
        }
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static void d(Object... contents) {
        log(Log.DEBUG, null, contents);
    }

    public static void dTag(String tag, Object... contents) {
        log(Log.DEBUG, tag, contents);
    }

    public static void i(Object... contents) {
        log(Log.INFO, null, contents);
    }

    public static void e(Object... contents) {
        log(Log.ERROR, null, contents);
    }

    private static void log(int priority, String tag, Object... contents) {
        if (!CONFIG.logSwitch) {
            return;
        }
        if (tag == null) {
            StackTraceElement caller = new Throwable().getStackTrace()[2];
            String name = caller.getClassName();
            tag = name.substring(name.lastIndexOf('.') + 1);
        }
        StringBuilder text = new StringBuilder();
        for (Object content : contents) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(content);
        }
        Log.println(priority, tag, text.toString());
    }
}
