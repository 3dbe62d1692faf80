/*
 * Two separate jobs: render any string into a QR bitmap with an optional centred logo, and build
 * offline ride codes from a queue of codes kept in AppCacheData. On the offline path,
 * isNeedGetOfflineCode says whether the cache is empty and getOfflieFirstCode takes one code out
 * of it. getQrCodeContent then signs that code with a timestamp, and the result is a hex string
 * that createQRCode can render.
 */
package com.mellebex.lorvitro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.mellebex.common.sm2.SM2Exception;
import com.mellebex.common.sm2.SM2SMUtil;
import com.mellebex.lorvitro.cache.AppCacheData;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 生成乘车二维码：二维码图片，以及由服务端下发的离线码生成的离线二维码内容
 */
public class CodeCreator {
    /** SM2 签名的用户标识 */
    private static final String SIGN_USER_ID = "1234567812345678";

    /**
     * 生成二维码图片，logo 不为空时画在中间（边长为二维码的五分之一）
     */
    public static Bitmap createQRCode(String content, int width, int height, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // Error correction level H tolerates the most damaged modules, which the centred logo
        // relies on; a margin of 1 keeps the quiet zone to one module.
        hints.put(EncodeHintType.CHARACTER_SET, "ISO-8859-1");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // Empty content or a non-positive size raises IllegalArgumentException; both failure
            // kinds return null.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        // The matrix is already scaled to width × height, so pixels map one to one; 300×300 gives
        // 90000 ints in row-major order.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            // For 300×400, side is 60 and the logo fills (120,170) to (180,230); the null source
            // rect scales the whole logo into that square.
            int side = Math.min(width, height) / 5;
            int left = (width - side) / 2;
            int top = (height - side) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + side, top + side), null);
        }
        return bitmap;
    }

    /**
     * 缓存中没有可用的离线码时需要联网获取
     */
    public static boolean isNeedGetOfflineCode(Context context) {
        List<String> codes = AppCacheData.getLorvitroQrCodeCustomData();
        // A null list and an empty list both mean that no code is available.
        return codes == null || codes.isEmpty();
    }

    /**
     * 取出（并用掉）缓存中的第一个离线码，没有时为 null
     */
    public static String getOfflieFirstCode(Context context) {
        List<String> codes = AppCacheData.getLorvitroQrCodeCustomData();
        if (codes == null || codes.isEmpty()) {
            return null;
        }
        // The shortened list is written back, so the same code is not handed out a second time.
        String first = codes.remove(0);
        AppCacheData.putLorvitroQrCodeCustomData(codes);
        return first;
    }

    /**
     * 离线二维码内容（十六进制）：离线码 + 生成时间（秒，8 位十六进制）+ 用码私钥对前两者的 SM2 签名
     */
    public static String getQrCodeContent(String firstCode, String codePublic, String codePrivate) {
        // Seconds since the epoch as 8 upper-case hex digits; for example, 255 s gives 000000FF.
        String body = firstCode + String.format("%08X", System.currentTimeMillis() / 1000);
        try {
            // The signature covers the same body string that it is appended to. The private key is
            // hex-decoded, and a null key becomes an empty byte array.
            return body + SM2SMUtil.sign(SIGN_USER_ID, codePublic, StringUtil.hexString2Bytes(codePrivate), body);
        } catch (SM2Exception | RuntimeException e) {
            return null;
        }
    }
}
