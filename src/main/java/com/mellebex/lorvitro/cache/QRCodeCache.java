/*
 * Keeps one OfflineQRCodeData object in the shared CacheDoubleUtils instance under the
 * qr_code_data key, with put, get and remove helpers.
 */
package com.mellebex.lorvitro.cache;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.mellebex.tsmservice.entity.respond.trafficqrcode.OfflineQRCodeData;

/**
 * 缓存
 */
public class QRCodeCache {

    public static String KEY_HOME_DATA = "qrcodecache";


    public static String QR_CODE_DATA = "qr_code_data";


    public static void putLorvitroQrCodeData(OfflineQRCodeData respData) {
        CacheDoubleUtils.getInstance().put(QR_CODE_DATA, respData);
    }

    public static OfflineQRCodeData getLorvitroQrCodeData() {
        Object serializable = CacheDoubleUtils.getInstance().getSerializable(QR_CODE_DATA);
        // Returns null when nothing is cached under the key; an object of another type there would
        // fail the cast.
        OfflineQRCodeData respData = serializable == null ? null : (OfflineQRCodeData) serializable;
        return respData;
    }

    public static void removeLorvitroQrCodeData() {
        CacheDoubleUtils.getInstance().remove(QR_CODE_DATA);
    }

}
