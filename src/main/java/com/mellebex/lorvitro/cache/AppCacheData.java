/*
 * Static helpers that cache home-screen business data, a city-list string and offline QR code
 * data. Home data, the city list and the custom QR string list go through the shared
 * CacheDoubleUtils instance under the keys below. The main QR object is turned into JSON by Gson
 * and kept in the one file that MpassFileStorage.generateFile points to. removeQRData clears both
 * QR stores together.
 */
package com.mellebex.lorvitro.cache;

import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.android.phone.mobilesdk.storage.file.BaseFile;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.HomeBusinessRespBean;
import com.mellebex.tsmservice.entity.respond.trafficqrcode.OfflineQRCodeData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 缓存
 */
public class AppCacheData {

    /**
     * These keys are public and not final, so reassigning one changes where later puts and gets
     * go.
     */
    public static String KEY_HOME_DATA = "home_data";
    public static String KEY_HOME_DATA_CITY_LIST = "home_data_city_list";
    public static String KEY_LORVITRO_OFF_LINE_QR_CODE_DATA = "lorvitro_off_line_qr_code_data";
    public static String KEY_LORVITRO_OFF_LINE_QR_CODE_CUSTOM_DATA = "lorvitro_off_line_qr_code_custom_data";

    public static void putHomeData(HomeBusinessRespBean respData) {
        CacheDoubleUtils.getInstance().put(KEY_HOME_DATA, respData);
    }

    public static HomeBusinessRespBean getHomeData() {
        Object serializable = CacheDoubleUtils.getInstance().getSerializable(KEY_HOME_DATA);
        // A missing key gives null; an object of another type stored under this key would throw
        // ClassCastException on the cast.
        HomeBusinessRespBean respData = serializable == null ? null : (HomeBusinessRespBean) serializable;
        return respData;
    }

    public static void putHomeDataCityList(String data) {
        CacheDoubleUtils.getInstance().put(KEY_HOME_DATA_CITY_LIST, data);
    }

    public static String getHomeDataCityList() {
        String respData = CacheDoubleUtils.getInstance().getString(KEY_HOME_DATA_CITY_LIST);
        return respData == null ? null : respData;
    }


    /**
     * The QR data is written as JSON to a secure file rather than to CacheDoubleUtils, so only
     * getLorvitroQrCodeData reads it back.
     */
    public static void putLorvitroQrCodeData(OfflineQRCodeData respData, ContextWrapper context) {
        BaseFile file = MpassFileStorage.generateFile(context);
        Log.e("文件创建成功", "开始插入数据");
        Gson gson = new Gson();
        String toJson = gson.toJson(respData);
        MpassFileStorage.insertFile(file, toJson, context);
    }

    public static OfflineQRCodeData getLorvitroQrCodeData(ContextWrapper context) {
        // generateFile yields the same file on every call, so this reads what
        // putLorvitroQrCodeData wrote.
        BaseFile baseFile = MpassFileStorage.generateFile(context);
        String s = MpassFileStorage.file2String(baseFile, context);
        Gson gson = new Gson();
        // file2String returns null when the read fails, and Gson returns null for a null or empty
        // string, so the result is null in those cases.
        OfflineQRCodeData offlineQRCodeData = gson.fromJson(s, OfflineQRCodeData.class);
        OfflineQRCodeData respData = offlineQRCodeData == null ? null : offlineQRCodeData;
        return respData;
    }

    public static void putLorvitroQrCodeCustomData(List<String> list) {
        Gson gson = new Gson();
        // The list is kept as a JSON array string; a list of a and b becomes ["a","b"].
        CacheDoubleUtils.getInstance().put(KEY_LORVITRO_OFF_LINE_QR_CODE_CUSTOM_DATA, gson.toJson(list));
    }

    public static List<String> getLorvitroQrCodeCustomData() {
        String respData = CacheDoubleUtils.getInstance().getString(KEY_LORVITRO_OFF_LINE_QR_CODE_CUSTOM_DATA);
        // The TypeToken keeps the List<String> element type that erasure would otherwise drop; a
        // missing or empty string gives null, not an empty list.
        List<String> list = TextUtils.isEmpty(respData) ? null : new Gson().fromJson(respData, new TypeToken<List<String>>() {
        }.getType());
        return list;
    }

    public static void removeLorvitroQrCodeCustomData() {
        CacheDoubleUtils.getInstance().remove(KEY_LORVITRO_OFF_LINE_QR_CODE_CUSTOM_DATA);
    }

    public static void removeLorvitroQrCodeData(ContextWrapper context) {
        BaseFile file = MpassFileStorage.generateFile(context);
        MpassFileStorage.deleteFile(file);
    }

    public static void removeQRData(ContextWrapper context) {
        removeLorvitroQrCodeCustomData();
        removeLorvitroQrCodeData(context);
    }
}
