/*
 * Reads package identity: the package name, and the first signing signature of an installed
 * package, either encoded by ByteEncoder or passed to Md5Util.md5Hex. Each signature method
 * catches any exception, prints it and returns null. Callers therefore get null for an unknown
 * package name or for a package with no signatures.
 */
package com.garbebex.meldavex.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * 获取应用信息
 */
public class PackageUtils {

    // 获取当前客户端应用包名
    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    // 获取签名
    public static String getSignatureByPackage(Context context, String pkgname){
        String sign = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(pkgname, PackageManager.GET_SIGNATURES);
            // Only the first signature is used; a package signed with several certificates is
            // identified by that one alone.
            Signature signature = packageInfo.signatures[0];
            byte[] signatureBytes = signature.toByteArray();
            sign = ByteEncoder.encode(signatureBytes);
        }catch (Exception e){
            e.printStackTrace();
        }
        return sign;
    }

    // 获取当前客户端应用签名key
    public static String getAppSignature(Context context) {
        // Same steps as getSignatureByPackage, applied to this app's own package.
        String pkgname = context.getPackageName();
        String sign = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgname, PackageManager.GET_SIGNATURES);

            Signature signature = packageInfo.signatures[0];
            byte[] signatureBytes = signature.toByteArray();
            sign = ByteEncoder.encode(signatureBytes);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    // 获取当前客户端应用签名Hash
    public static String getAppSignatureHash(Context context) {
        String pkgname = context.getPackageName();
        String sign = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgname, PackageManager.GET_SIGNATURES);

            Signature signature = packageInfo.signatures[0];
            byte[] signatureBytes = signature.toByteArray();
            // The raw signature bytes go to Md5Util, not the ByteEncoder text, so this value
            // differs from getAppSignature's.
            sign = Md5Util.md5Hex(signatureBytes);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }
}
