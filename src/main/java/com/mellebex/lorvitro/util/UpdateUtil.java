package com.mellebex.lorvitro.util;

import android.app.Activity;
import android.widget.Toast;

import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.dialog.DialogUtil;
import com.mellebex.lorvitro.dialog.ProgressCallback;
import com.mellebex.lorvitro.tsm.ResponseCallback;
import com.mellebex.lorvitro.tsm.TSMOperator;
import com.mellebex.lorvitro.tsm.bean.UpdateVersion;

import java.io.File;

/**
 * 版本更新：向TSM查询新版本（升级-28）；有新版本时提示更新内容，确认后下载并安装，
 * 已是最新时按type提示（1提示，其它不提示）。
 */
public class UpdateUtil implements ResponseCallback {

	private Activity activity;
	private int type;

	public void update(Activity activity, int type) {
		this.activity = activity;
		this.type = type;
		TSMOperator operator = TSMOperator.getInstance();
		operator.setResponseCallback(this);
		operator.update(CommonUtil.getVersion(activity));
	}

	@Override
	public void onOperSuccess(int operationId, Object result) {
		final UpdateVersion version = (UpdateVersion) result;
		BaseApplication.getInstance().setNeedUp(version != null);
		BaseApplication.getInstance().setVersionData(version);
		if (version == null) {
			if (type == 1) {
				Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		final DialogUtil dialog = new DialogUtil(activity);
		dialog.setTitle("提示");
		dialog.setMessage("更新内容:\n" + (version.getUpdateContent() == null ? "" : version.getUpdateContent()));
		dialog.create().show();
		if (!"1".equals(version.getForceUpdateFlag())) {
			dialog.setOnNegativeListener("取消", new DialogUtil.onNegativeClickListener() {
				@Override
				public void onNegativeButton() {
				}
			});
		}
		dialog.setOnPositiveListener("更新", new DialogUtil.onPositiveClickListener() {
			@Override
			public void onPositiveButton() {
				download(CommonUtil.getDecodeBase64(version.getDownloadURL()));
			}
		});
	}

	@Override
	public void onOperFailure(int operationId, Error error) {
		Toast.makeText(activity, "检查更新失败:" + error.getMessage(), Toast.LENGTH_SHORT).show();
	}

	private void download(String url) {
		final String dir = BaseApplication.getInstance().getCacheApkPath();
		final String fileName = "LorviTro" + CommonUtil.getDate() + ".apk";
		APKDownloaderUtil.getInstance(activity.getApplicationContext()).download(url, dir, fileName, false,
				new ProgressCallback() {
					@Override
					public void progress(int percent) {
						if (percent == 1000) {
							Toast.makeText(activity, "更新失败", Toast.LENGTH_SHORT).show();
						} else if (percent >= 100) {
							ApkManagerUtil.installApk(activity, new File(dir + File.separator + fileName));
						}
					}
				});
	}
}
