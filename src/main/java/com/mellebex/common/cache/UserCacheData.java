/*
 * Persists the signed-in user's data, a first-launch flag and fingerprint list data in three
 * stores: SharedPreferences (Gson JSON or raw strings), files handled by FileServiceImpl, and the
 * CacheDoubleUtils cache. Puts write preferences, then the file, read the file back to log it, and
 * finally cache the argument. Gets read the cache, then the file, refilling the cache on a hit,
 * then the preferences copy. Only user data has a remove method, and it deletes keys rather than
 * writing empties.
 */
package com.mellebex.common.cache;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.SPUtils;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.entity.UserFingerListData;
import com.mellebex.common.impl.FileServiceImpl;
import com.google.gson.Gson;

public class UserCacheData {

    private final static String TAG = "UserCacheImpl";
    public final static String USER_DATA = "user_data";
    public final static String IS_FIRST_LAUNCH = "is_first_launch";
    public final static String IS_FIRST_LAUNCH_NEW = "is_first_launch_new";
    public final static String FINGER_DATA = "finger_data";

    /**
     * Null is ignored. Unlike the QR-code helpers, the cached value is the argument itself; the
     * file copy is read only to be logged.
     */
    public static void putUserData(UserData user) {
        if (user != null) {
            Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
            Gson gson = new Gson();
            String udata = gson.toJson(user);
            SPUtils.getInstance().put(USER_DATA, udata);
            Log.d(TAG, "存储本地用户数据：" + FileServiceImpl.getInstance().saveUserDataToFile(application, user));
            UserData u = FileServiceImpl.getInstance().getUserDataFromFile(application);
            if (u != null) {
                Log.d(TAG, "本地用户：" + u.toString());
            }
            CacheDoubleUtils.getInstance().put(USER_DATA, user);
        }
    }

    public static UserData getUserData() {
        Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
        UserData user = (UserData) CacheDoubleUtils.getInstance().getSerializable(USER_DATA);
        // A cache hit is returned as is; a file hit is stored back in the cache.
        if (user == null) {
            user = FileServiceImpl.getInstance().getUserDataFromFile(application);
            if (user != null) {
                CacheDoubleUtils.getInstance().put(USER_DATA, user);
                Log.d(TAG, "取出本地用户数据成功：" + user.toString());
            }
        }

        // SPUtils returns an empty string for an absent key, and Gson parses an empty string to
        // null, so a missing entry still ends in null.
        if (user == null) {
            String data = SPUtils.getInstance().getString(USER_DATA);
            user = new Gson().fromJson(data, UserData.class);
        }

        user = user == null ? null : user;

        return user;
    }

    /**
     * The cache entry is removed whatever clearUserDataFromFile returns, and the preferences key
     * is removed too, so a later getUserData only finds data if the file still holds it.
     */
    public static void removeUserData() {
        Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
        if (FileServiceImpl.getInstance().clearUserDataFromFile(application)) {
            CacheDoubleUtils.getInstance().remove(USER_DATA);
        }

        CacheDoubleUtils.getInstance().remove(USER_DATA);
        SPUtils.getInstance().remove(USER_DATA);
    }

    /**
     * Stored under IS_FIRST_LAUNCH_NEW in preferences and cache. Null or empty input is ignored,
     * and the cache receives the argument, not the file read-back.
     */
    public static void putUserIsFirstLaunch(String first) {
        if (!TextUtils.isEmpty(first)) {
            Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
            SPUtils.getInstance().put(IS_FIRST_LAUNCH_NEW, first);
            Log.d(TAG, "第一次登录：" + FileServiceImpl.getInstance().saveUserIsFitstLaunchFile(application, first));
            String isfirst = FileServiceImpl.getInstance().getUserIsFitstLaunchFile(application);
            if (!TextUtils.isEmpty(isfirst)) {
                Log.d(TAG, "第一次登录：" + isfirst);
            }
            CacheDoubleUtils.getInstance().put(IS_FIRST_LAUNCH_NEW, first);
        }
    }

    /**
     * Lookup order is cache, then file (copied into the cache on a hit), then preferences.
     */
    public static String getUserIsFirstLaunch() {
        Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
        String isfirst = CacheDoubleUtils.getInstance().getString(IS_FIRST_LAUNCH_NEW);
        if (TextUtils.isEmpty(isfirst)) {
            isfirst = FileServiceImpl.getInstance().getUserIsFitstLaunchFile(application);
            if (!TextUtils.isEmpty(isfirst)) {
                CacheDoubleUtils.getInstance().put(IS_FIRST_LAUNCH_NEW, isfirst);
                Log.d(TAG, "取出第一次登录数据成功：" + isfirst);
            }
        }

        if (TextUtils.isEmpty(isfirst)) {
            isfirst = SPUtils.getInstance().getString(IS_FIRST_LAUNCH_NEW);
        }

        // An empty value from every source becomes null, so callers never see an empty string.
        isfirst = TextUtils.isEmpty(isfirst) ? null : isfirst;

        return isfirst;
    }

    /**
     * Same layering as putUserData for fingerprint list data: preferences JSON, then the file,
     * then the cache holding the argument; null is ignored.
     */
    public static void putFingerData(UserFingerListData data) {
        if (data != null) {
            Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
            Gson gson = new Gson();
            String fingerData = gson.toJson(data);
            SPUtils.getInstance().put(FINGER_DATA, fingerData);
            Log.d(TAG, "存储本地指纹数据：" + FileServiceImpl.getInstance().saveFingerDataToFile(application, data));
            UserFingerListData u = FileServiceImpl.getInstance().getFingerDataFromFile(application);
            if (u != null) {
                Log.d(TAG, "本地指纹：" + u.toString());
            }
            CacheDoubleUtils.getInstance().put(FINGER_DATA, data);
        }
    }

    /**
     * Cache first, then the file (copied back into the cache), then Gson-parsed preferences JSON;
     * null when no source yields an object.
     */
    public static UserFingerListData getFingerData() {
        Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
        UserFingerListData data = (UserFingerListData) CacheDoubleUtils.getInstance().getSerializable(FINGER_DATA);
        if (data == null) {
            data = FileServiceImpl.getInstance().getFingerDataFromFile(application);
            if (data != null) {
                CacheDoubleUtils.getInstance().put(FINGER_DATA, data);
                Log.e(TAG, "取出本地指纹数据成功：" + data.toString());
            }
        }

        if (data == null) {
            String dataString = SPUtils.getInstance().getString(FINGER_DATA);
            data = new Gson().fromJson(dataString, UserFingerListData.class);
        }

        data = data == null ? null : data;

        return data;
    }


}
