/*
 * Persists three user strings (a QR code, real-name data and SDK registration data) through
 * SharedPreferences, files written by FileServiceImpl, and the CacheDoubleUtils cache. Each put
 * method writes preferences, then the file, reads the file back and caches what was read. Each get
 * method tries the cache and then the file, refilling the cache on a file hit, and turns an empty
 * result into null. Removal writes empty strings rather than deleting keys, and only the QR-code
 * getter falls back to preferences.
 */
package com.mellebex.common.cache;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.SPUtils;
import com.mellebex.common.impl.FileServiceImpl;

public class QRCodeCacheData {

    /**
     * One key shared by the preferences entry and the cache entry for the QR code; the file copy
     * is addressed by FileServiceImpl.
     */
    public static String QRCODE_CACHE_DATA = "qrcode_cache_data";

    public static String QRCODE_REALNAME_CACHE_DATA = "qrcode_realname_cache_data";

    public static String QRCODE_REGISTERED_CACHE_DATA = "qrcode_registered_cache_data";

    private final static String TAG = "QRCodeCacheData";

    /**
     * Null or empty input is ignored. The value put into the cache is the one read back from the
     * file, not the argument, so the cache mirrors what the file holds.
     */
    public static void putQRCodeData(String orCode) {
        if (!TextUtils.isEmpty(orCode)) {
            Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
            SPUtils.getInstance().put(QRCODE_CACHE_DATA, orCode);
            Log.d(TAG, "存储用户qrCode数据：" + FileServiceImpl.getInstance().saveQrCodeLaunchFile(application, orCode));
            orCode = FileServiceImpl.getInstance().getQrCodeLaunchFile(application);
            if (orCode != null) {
                Log.d(TAG, "用户qrCode：" + orCode.toString());
            }
            CacheDoubleUtils.getInstance().put(QRCODE_CACHE_DATA, orCode);
        }
    }

    /**
     * CacheDoubleUtils.getString gives null on a miss, and TextUtils.isEmpty treats null and ""
     * alike, so an empty cached string also falls through to the file.
     */
    public static String getQRCodeData() {
        Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
        String qrCode = CacheDoubleUtils.getInstance().getString(QRCODE_CACHE_DATA);
        if (TextUtils.isEmpty(qrCode)) {
            qrCode = FileServiceImpl.getInstance().getQrCodeLaunchFile(application);
            if (!TextUtils.isEmpty(qrCode)) {
                CacheDoubleUtils.getInstance().put(QRCODE_CACHE_DATA, qrCode);
                Log.d(TAG, "取出用户qrCode数据成功：" + qrCode);
            }
        }

        // Only this getter consults preferences as a third source.
        if (TextUtils.isEmpty(qrCode)) {
            qrCode = SPUtils.getInstance().getString(QRCODE_CACHE_DATA);
        }

        // Callers get null, never an empty string.
        qrCode = TextUtils.isEmpty(qrCode) ? null : qrCode;

        return qrCode;
    }

    /**
     * Writes empty strings to preferences and the file, then caches whatever the file read
     * returns. Once every layer holds an empty string, getQRCodeData falls through all three
     * sources and returns null.
     */
    public static void removeQRCodeData() {
        Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
        String qrCode = "";
        SPUtils.getInstance().put(QRCODE_CACHE_DATA, "");
        Log.d(TAG, "存储用户qrCode数据：" + FileServiceImpl.getInstance().saveQrCodeLaunchFile(application, qrCode));
        qrCode = FileServiceImpl.getInstance().getQrCodeLaunchFile(application);
        if (qrCode != null) {
            Log.d(TAG, "用户qrCode：" + qrCode.toString());
        }
        CacheDoubleUtils.getInstance().put(QRCODE_CACHE_DATA, qrCode);
    }

    /**
     * Same write-then-read-back sequence as putQRCodeData, under the real-name key and with the
     * real-name launch file; null or empty input is ignored.
     */
    public static void putQRCodeRealNameData(String realname) {
        if (!TextUtils.isEmpty(realname)) {
            Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
            SPUtils.getInstance().put(QRCODE_REALNAME_CACHE_DATA, realname);
            Log.d(TAG, "存储用户金码实名数据：" + FileServiceImpl.getInstance().saveRealNameLaunchFile(application, realname));
            realname = FileServiceImpl.getInstance().getRealNameLaunchFile(application);
            if (realname != null) {
                Log.d(TAG, "用户金码实名数据：" + realname.toString());
            }
            CacheDoubleUtils.getInstance().put(QRCODE_REALNAME_CACHE_DATA, realname);
        }
    }

    /**
     * There is no preferences fallback here: if both cache and file are empty, null is returned
     * even when preferences hold a value.
     */
    public static String getQRCodeRealNameData() {
        Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
        String qrCode = CacheDoubleUtils.getInstance().getString(QRCODE_REALNAME_CACHE_DATA);
        if (TextUtils.isEmpty(qrCode)) {
            qrCode = FileServiceImpl.getInstance().getRealNameLaunchFile(application);
            if (!TextUtils.isEmpty(qrCode)) {
                CacheDoubleUtils.getInstance().put(QRCODE_REALNAME_CACHE_DATA, qrCode);
                Log.d(TAG, "取出用户金码实名数据成功：" + qrCode);
            }
        }

        qrCode = TextUtils.isEmpty(qrCode) ? null : qrCode;

        return qrCode;
    }

    /**
     * Mirrors removeQRCodeData for the real-name entry: empty strings go to preferences and the
     * file, and the file read-back is cached.
     */
    public static void removeQRCodeRealNameData() {
        Application application = LauncherApplicationAgent.getInstance().getApplicationContext();

        String qrCode = "";
        SPUtils.getInstance().put(QRCODE_REALNAME_CACHE_DATA, qrCode);
        Log.d(TAG, "存储用户金码实名数据null：" + FileServiceImpl.getInstance().saveRealNameLaunchFile(application, qrCode));

        qrCode = FileServiceImpl.getInstance().getRealNameLaunchFile(application);
        if (qrCode != null) {
            Log.d(TAG, "用户金码实名数据null：" + qrCode.toString());
        }
        CacheDoubleUtils.getInstance().put(QRCODE_REALNAME_CACHE_DATA, qrCode);
    }

    /**
     * Same sequence as putQRCodeRealNameData, but the preferences and cache entries use the
     * registration key.
     */
    public static void putQRCodRegisteredData(String registered){
        if (!TextUtils.isEmpty(registered)) {
            Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
            SPUtils.getInstance().put(QRCODE_REGISTERED_CACHE_DATA, registered);
            Log.d(TAG, "存储用户金码SDK注册信息：" + FileServiceImpl.getInstance().saveRealNameLaunchFile(application, registered));
            registered = FileServiceImpl.getInstance().getRealNameLaunchFile(application);
            if (registered != null) {
                Log.d(TAG, "用户金码SDK注册信息：" + registered.toString());
            }
            CacheDoubleUtils.getInstance().put(QRCODE_REGISTERED_CACHE_DATA, registered);
        }
    }

    /**
     * Cache first, then the file read, with no preferences fallback; an empty result becomes null.
     */
    public static String getQRCodRegisteredData(){
        Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
        String qrCode = CacheDoubleUtils.getInstance().getString(QRCODE_REGISTERED_CACHE_DATA);
        if (TextUtils.isEmpty(qrCode)) {
            qrCode = FileServiceImpl.getInstance().getRealNameLaunchFile(application);
            if (!TextUtils.isEmpty(qrCode)) {
                CacheDoubleUtils.getInstance().put(QRCODE_REGISTERED_CACHE_DATA, qrCode);
                Log.d(TAG, "取出用户金码SDK注册信息成功：" + qrCode);
            }
        }

        qrCode = TextUtils.isEmpty(qrCode) ? null : qrCode;

        return qrCode;
    }

    /**
     * Clears the registration entry by writing empty strings, in the same order as the other
     * remove methods, and caches the file read-back.
     */
    public static void removeQRCodeegisteredData() {
        Application application = LauncherApplicationAgent.getInstance().getApplicationContext();

        String qrCode = "";
        SPUtils.getInstance().put(QRCODE_REGISTERED_CACHE_DATA, qrCode);
        Log.d(TAG, "存储金码SDK注册信息null：" + FileServiceImpl.getInstance().saveRealNameLaunchFile(application, qrCode));

        qrCode = FileServiceImpl.getInstance().getRealNameLaunchFile(application);
        if (qrCode != null) {
            Log.d(TAG, "用户金码SDK注册信息null：" + qrCode.toString());
        }
        CacheDoubleUtils.getInstance().put(QRCODE_REGISTERED_CACHE_DATA, qrCode);
    }

}
