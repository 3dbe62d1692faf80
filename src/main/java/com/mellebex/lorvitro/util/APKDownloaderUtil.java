/*
 * Keeps one shared downloader. Each download call stores the target path, the overwrite flag and
 * the callback in instance fields, then starts an ApkDownloadTask with the URL. The task is handed
 * this object, which holds those settings.
 */
package com.mellebex.lorvitro.util;

import android.content.Context;

import com.mellebex.lorvitro.dialog.ProgressCallback;

import java.io.File;

/**
 * 下载安装包：在后台把url的内容写到目录下的文件里，并把进度（百分比，失败为1000）交给回调；
 * overwrite为true时下载完成即打开安装。
 */
public class APKDownloaderUtil {

	static final int timeout = 10 * 1000;
	static final String method = "GET";
	static Context context;
	private static APKDownloaderUtil instance;

	final String tag = "APKDownloaderUtil";
	String filePath;
	boolean overwrite;
	ProgressCallback callback;

	private APKDownloaderUtil() {
	}

	public static synchronized APKDownloaderUtil getInstance(Context ctx) {
		// The application context is stored on every call, even when the instance already exists,
		// so a short-lived activity is not held.
		context = ctx.getApplicationContext();
		if (instance == null) {
			instance = new APKDownloaderUtil();
		}
		return instance;
	}

	public void download(String url, String dir, String fileName, boolean overwrite, ProgressCallback callback) {
		// The mkdirs result is ignored, so the task starts whether or not the directory could be
		// made.
		new File(dir).mkdirs();
		this.filePath = dir + File.separator + fileName;
		this.overwrite = overwrite;
		// These settings live on the single shared instance, so a second call made before the
		// first task ends replaces them.
		this.callback = callback;
		new ApkDownloadTask(this).execute(url);
	}
}
