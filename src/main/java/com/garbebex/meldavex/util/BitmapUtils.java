/*
 * Converts between Bitmap, raw bytes and Base64 text using Android's Base64 and BitmapFactory.
 * Both bitmap-to-data methods compress to JPEG at quality 100, so an alpha channel does not
 * survive a round trip. Decoding accepts any format BitmapFactory recognises.
 */
package com.garbebex.meldavex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BitmapUtils {
    private static final Logger logger = LoggerFactory.getLogger(BitmapUtils.class.getSimpleName());

    /**
     * Bitmap->base64
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // DEFAULT flags wrap the encoded text into lines; base64ToBytes and base64ToBitmap decode
        // it back with the same flags.
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    public static String bytesToBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    public static byte[] base64ToBytes(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    /**
     * base64->bitmap
     */
    public static Bitmap base64ToBitmap(String base64) {
        // 解码，然后将字节转换为Bitmap
        Bitmap icon = null;
        try {
            // Malformed Base64 makes decode throw IllegalArgumentException, which is caught below
            // so the method returns null instead.
            byte[] bitmapArray = Base64.decode(base64, Base64.DEFAULT);
            logger.debug("bitmap array LEN:{}", Integer.valueOf(bitmapArray.length));
            // Returns null, without throwing, when the bytes are not a decodable image.
            icon = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
            logger.debug("bitmap:{}", icon);
        } catch (IllegalArgumentException e) {
            logger.error("bitmap null", e);
            e.printStackTrace();
        }
        return icon;
    }


    /**
     * bytes trans to bitmap
     */
    public static Bitmap bytesToBitmap(byte[] iconArray) {
        // The array must not be null, since its length is read; bytes that are not an image give
        // null.
        return BitmapFactory.decodeByteArray(iconArray, 0, iconArray.length);
    }

    /**
     * bitmap trans to bytes
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }
}
