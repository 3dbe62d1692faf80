/*
 * Forwards each broadcast it receives to the owning fragment's onReceiver;
 * BaseFragment.registerBroadcastReceiver creates and registers it.
 */
package com.mellebex.lorvitro.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BaseBroadcast extends BroadcastReceiver{
    final BaseFragment fragment;
    public BaseBroadcast(BaseFragment baseFragment) {
        this.fragment=baseFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.onReceiver(context,intent);
    }
}
