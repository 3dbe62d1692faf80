/*
 * Keeps the user's city-list object in three places: Gson JSON in SharedPreferences, a file
 * written through FileServiceImpl, and the CacheDoubleUtils cache. Writes fill all three. Reads
 * fall back from cache to file to preferences, and a file hit is copied back into the cache.
 * Clearing overwrites each store with empty content instead of deleting keys.
 */
package com.mellebex.common.cache;

import android.app.Application;
import android.util.Log;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.SPUtils;
import com.mellebex.common.entity.CityInfoCaChe;
import com.mellebex.common.impl.FileServiceImpl;
import com.google.gson.Gson;

public class CityInfoCaCheData {

    private final static String TAG = "CityInfoCaCheData";

    public final static String CITYINFODATA = "city_info_data";

    /**
     * A null argument is ignored, so nothing is cleared. The file is read back right after saving
     * only so its contents can be logged; the cache receives the argument itself.
     */
    public static void putCityInfoData(CityInfoCaChe data) {
        if (data != null) {
            Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
            Gson gson = new Gson();
            String udata = gson.toJson(data);
            SPUtils.getInstance().put(CITYINFODATA, udata);
            Log.d(TAG, "存储用户城市列表数据：" + FileServiceImpl.getInstance().saveCityInfoDataFile(application, data));
            CityInfoCaChe u = FileServiceImpl.getInstance().getCityInfoDataFile(application);
            if (u != null) {
                Log.d(TAG, "本地用户城市列表：" + u.toString());
            }
            CacheDoubleUtils.getInstance().put(CITYINFODATA, data);
        }
    }

    public static CityInfoCaChe getCityInfoData() {
        Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
        // Cache first. A file hit is stored back in the cache so later reads skip the file.
        CityInfoCaChe data = (CityInfoCaChe) CacheDoubleUtils.getInstance().getSerializable(CITYINFODATA);
        if (data == null) {
            data = FileServiceImpl.getInstance().getCityInfoDataFile(application);
            if (data != null) {
                CacheDoubleUtils.getInstance().put(CITYINFODATA, data);
                Log.d(TAG, "取出本地城市列表：" + data.toString());
            }
        }

        // Last resort is the JSON kept in preferences, which after removeUserData is an empty
        // string.
        if (data == null) {
            String dataSp = SPUtils.getInstance().getString(CITYINFODATA);
            data = new Gson().fromJson(dataSp, CityInfoCaChe.class);
        }

        data = data == null ? null : data;

        return data;
    }

    /**
     * Clearing stores an empty CityInfoCaChe in the file and in the cache rather than removing
     * them, so getCityInfoData afterwards returns that empty object from the cache, not null.
     */
    public static void removeUserData() {
        Application application = LauncherApplicationAgent.getInstance().getApplicationContext();

        Gson gson = new Gson();
        String udata = "";

        SPUtils.getInstance().put(CITYINFODATA, udata);
        Log.d(TAG, "删除用户城市列表数据：" + FileServiceImpl.getInstance().saveCityInfoDataFile(application, new CityInfoCaChe()));
        CityInfoCaChe data = FileServiceImpl.getInstance().getCityInfoDataFile(application);
        if (data != null) {
            Log.d(TAG, "删除本地用户城市列表：" + data.toString());
        }
        CacheDoubleUtils.getInstance().put(CITYINFODATA, new CityInfoCaChe());
    }

}
