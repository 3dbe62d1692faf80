/*
 * Advances a simulated download percentage by progressStep every 800 ms and shows it in the
 * dialog, stopping once the next step would reach 100. For example, a step of 20 shows 20, 40, 60
 * and 80, then stops.
 */
package com.mellebex.lorvitro;

import com.mellebex.lorvitro.util.LorvitroLogUtil;

class DownloadProgressTask implements Runnable {
    final AppletActivity activity;

    DownloadProgressTask(AppletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progress >= (100 - activity.progressStep)) {
            LorvitroLogUtil.i(activity.tag, "pro=80,return");
            return;
        }
        activity.progress = activity.progress + activity.progressStep;
        LorvitroLogUtil.i(activity.tag, "progress:" + activity.progress);
        activity.setDialogMessage("正在下载" + activity.progress + "%");
        activity.handler.postDelayed(activity.progressRunnable, 800);
    }
}
