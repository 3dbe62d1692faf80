/*
 * Each getInstance call replaces the single instance and recomputes the signing hash, so the
 * newest context wins. isAppInstalled asks the package manager and maps a missing package to FAIL.
 */
package cn.sysavex.wallet.sp.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.garbebex.meldavex.util.HexUtil;

import java.security.MessageDigest;

/**
 * The installed packages as this client sees them. Creating it stores the SHA-1 of the app's
 * signing certificate in SpInformation.HASH.
 */
public class AppInformation {

	private static AppInformation instance;

	private final Context context;

	private AppInformation(Context context) {
		this.context = context;
	}

	public static synchronized AppInformation getInstance(Context context) {
		// A new instance is built on every call, so the previous context is dropped and HASH is
		// written again.
		instance = new AppInformation(context);
		SpInformation.HASH = instance.signatureSha1();
		return instance;
	}

	/** ResponseCode.SUCCESS when the package is installed, else FAIL. */
	public int isAppInstalled(String packageName) {
		try {
			// Flag 0 asks only for basic package info. An unknown name throws
			// NameNotFoundException, which is mapped to FAIL.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return ResponseCode.SUCCESS;
		} catch (PackageManager.NameNotFoundException e) {
			return ResponseCode.FAIL;
		}
	}

	@SuppressLint("PackageManagerGetSignatures")
	private String signatureSha1() {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			// When there is no signature, or any step of the lookup or the digest fails, HASH
			// becomes null.
			if (info.signatures == null || info.signatures.length == 0) {
				return null;
			}
			// Only the first signing certificate is hashed, and the SHA-1 digest is turned into
			// hex.
			return HexUtil.bytesToHex(
					MessageDigest.getInstance("SHA-1").digest(info.signatures[0].toByteArray()));
		} catch (Exception e) {
			return null;
		}
	}
}
