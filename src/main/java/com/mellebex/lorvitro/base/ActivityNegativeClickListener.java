/*
 * Routes a dialog's negative button to BaseActivity.onNegListener with the request code fixed at
 * construction, so one activity can tell several dialogs apart.
 */
package com.mellebex.lorvitro.base;

import com.mellebex.lorvitro.dialog.DialogUtil;

class ActivityNegativeClickListener implements DialogUtil.onNegativeClickListener{
    final BaseActivity activity;
    private final int requestCode;

    ActivityNegativeClickListener(BaseActivity activity,int requestCode){
        this.activity=activity;
        this.requestCode=requestCode;
    }
    @Override
    public void onNegativeButton() {
        activity.onNegListener(requestCode);
    }
}
