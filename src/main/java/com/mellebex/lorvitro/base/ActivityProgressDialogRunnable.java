/*
 * Lazily creates, updates and shows the progress dialog kept in BaseActivity.progressDialog, a
 * field it shares with the activity.
 */
package com.mellebex.lorvitro.base;

import com.mellebex.lorvitro.dialog.CustomProgressDialog;

class ActivityProgressDialogRunnable implements Runnable{
    final BaseActivity activity;
    private final String message;

    ActivityProgressDialogRunnable(BaseActivity baseActivity,String message){
        this.activity=baseActivity;
        this.message=message;
    }

    @Override
    public void run() {
        // The dialog is built only while the field is null, so repeated runs reuse one
        // non-cancelable dialog and just replace its message.
        if (activity.progressDialog == null) {
            activity.progressDialog = CustomProgressDialog.createProDialog(activity);
            activity.progressDialog.setCancelable(false);
        }
        activity.progressDialog.setMessage(message);
        activity.progressDialog.show();

    }
}
