/*
 * Starts downloading a new version when clicked. It shows a progress dialog, gets the
 * APKDownloaderUtil instance, and builds the target path from the application's cache APK path and
 * a date-based file name. It then decodes the Base64 download URL from updateInfo and passes
 * everything, along with activity.callback, to download.
 */
package com.mellebex.lorvitro;

import android.view.View;

import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.util.APKDownloaderUtil;
import com.mellebex.lorvitro.util.CommonUtil;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

class UpdateClickListener implements View.OnClickListener
{
	final UpdateActivity activity;
	
	UpdateClickListener(UpdateActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		activity.progressDialog.setMessage("正在获取最新版本，请稍后");
		activity.progressDialog.show();
		activity.downloader = APKDownloaderUtil.getInstance(activity);
		activity.filePath = BaseApplication.getInstance().getCacheApkPath();
		LorvitroLogUtil.i(UpdateActivity.tag, "filePath:" + activity.filePath);
		activity.fileName = "LorviTro" + CommonUtil.getDate() + ".apk";
		LorvitroLogUtil.i(UpdateActivity.tag, "fileName:" + activity.fileName);
		// The URL is stored Base64-encoded in the update info and must be decoded before use.
		String url = CommonUtil.getDecodeBase64(activity.updateInfo.getDownloadURL());
		LorvitroLogUtil.i(UpdateActivity.tag, "update url:" + url);
		// 获取新版本
		activity.downloader.download(url, activity.filePath, activity.fileName, true, activity.callback);
	}
}
