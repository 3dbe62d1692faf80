/*
 * Shows a long toast with the stored message; being a Runnable, it can be handed to runOnUiThread.
 */
package com.mellebex.lorvitro.base;

import android.widget.Toast;

class ActivityToastRunnable implements Runnable{
    final BaseActivity activity;
    private final String message;
    ActivityToastRunnable(BaseActivity baseActivity,String message){
        this.activity=baseActivity;
        this.message=message;
    }

    @Override
    public void run() {
        // The toast uses the application context, not the activity.
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }
}
