/*
 * Routes a dialog's positive button to BaseActivity.onPosListener with the request code fixed at
 * construction, so one activity can tell several dialogs apart.
 */
package com.mellebex.lorvitro.base;

import com.mellebex.lorvitro.dialog.DialogUtil;

class ActivityPositiveClickListener implements DialogUtil.onPositiveClickListener{
    final BaseActivity activity;
    private final int requestCode;

    ActivityPositiveClickListener(BaseActivity activity,int requestCode){
        this.activity=activity;
        this.requestCode=requestCode;
    }
    @Override
    public void onPositiveButton() {
        activity.onPosListener(requestCode);
    }
}
