/*
 * Three steps a caller can chain: check whether a package is installed, copy an apk bundled in
 * assets to a file, and open the system installer on a file. The copy returns false on
 * IOException, so the caller can tell whether the file at that path is complete before installing
 * it.
 */
package com.mellebex.lorvitro.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mellebex.lorvitro.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 运营商能力组件（钱包）apk 的检测、从 assets 拷出与安装。
 */
public class ApkManagerUtil {

	private static String logTag = "ApkManagerUtil";

	/**
	 * 该包名的应用是否已安装
	 */
	public static boolean isPkgInstalled(Context context, String packageName) {
		return AppUtils.checkAppInstalled(context, packageName);
	}

	/**
	 * 把 assets 里的 apk 拷到 filePath；成功返回 true
	 */
	public static boolean copyApkFromAssets(Context context, String apkName, String filePath) {
		File file = new File(filePath);
		// getParentFile is null for a bare file name, which has no directory to create.
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		// try-with-resources closes both streams, even when a read or write throws.
		try (InputStream in = context.getAssets().open(apkName);
			 OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			// Copies in 8 KB chunks; read returns -1 at the end of the stream, which ends the
			// loop.
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			return true;
		} catch (IOException e) {
			// A failure partway leaves the partial file in place; only the false return reports
			// it.
			LorvitroLogUtil.e(logTag, "copy apk ex:" + e);
			return false;
		}
	}

	public static void installApk(Context context, String filePath) {
		installApk(context, new File(filePath));
	}

	/**
	 * 交给系统安装界面安装 apk
	 */
	public static void installApk(Context context, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is required when the context is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The archive MIME type lets the system route the file to its package installer.
		intent.setDataAndType(Uri.parse("file://" + apk.getAbsolutePath()),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
