/*
 * Reports APK download progress into the loading screen's dialog. Once the download reports
 * completion, it installs the file at downloadDir, a separator and fileName, then closes the
 * screen.
 */
package com.mellebex.lorvitro;

import com.mellebex.lorvitro.dialog.ProgressCallback;
import com.mellebex.lorvitro.util.ApkManagerUtil;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

import java.io.File;

class ApkDownloadProgressCallback implements ProgressCallback {
    private final String downloadDir;

    private final String fileName;

    final LoadingActivity activity;

    ApkDownloadProgressCallback(LoadingActivity activity, String downloadDir, String apkName) {
        this.activity = activity;
        this.downloadDir = downloadDir;
        this.fileName = apkName;
    }

    @Override
    public void progress(int percent) {
        // 1000 is treated as a failure signal rather than a percentage, and it is checked before
        // the message update so it never shows as 1000%.
        if (percent == 1000) {
            activity.showToast("更新失败");
            activity.dismissDialog();
            activity.finish();
        } else {
            activity.setDialogMessage("正在获取最新版本" + percent + "%");
            // Any value of 100 or more counts as finished, so 100 shows "100%" and then installs
            // the APK.
            if (percent >= 100) {
                activity.dismissDialog();
                LorvitroLogUtil.i(activity.tag, "finish download,install");
                ApkManagerUtil.installApk(activity, new File(downloadDir + File.separator + fileName));
                activity.finish();
            }
        }
    }
}
