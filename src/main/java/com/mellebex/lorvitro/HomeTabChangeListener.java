/*
 * Switches the home screen between its three tabs when the radio selection changes, mapping the
 * home, traffic and person buttons to view indexes 0, 1 and 2.
 */
package com.mellebex.lorvitro;

import android.util.Log;
import android.widget.RadioGroup;

import com.mellebex.lorvitro.util.CommonUtil;

class HomeTabChangeListener implements RadioGroup.OnCheckedChangeListener {
    final HomeActivity activity;

    HomeTabChangeListener(HomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbtn_home:
                Log.i(activity.tag, "==home:");
                // Every tab resets the status bar to white with the same arguments before
                // switching the view.
                CommonUtil.setStatusBar(activity,
                        activity.getResources().getColor(R.color.white), 0, false);
                activity.changeSelectView(0);
                break;

            case R.id.rbtn_traffic:
                Log.i(activity.tag,
                        "==trafic:");
                // Only the traffic tab resets the static HomeActivity.flag, setting it to -1
                // before its view is shown.
                HomeActivity.flag = -1;
                CommonUtil.setStatusBar(activity,
                        activity.getResources().getColor(R.color.white), 0, false);
                activity.changeSelectView(1);
                break;

            case R.id.rbtn_person:
                Log.i(activity.tag,
                        "==person:");
                CommonUtil.setStatusBar(activity,
                        activity.getResources().getColor(R.color.white), 0, false);
                activity.changeSelectView(2);
                break;
            // An unknown id leaves the current view and the status bar unchanged.
            default:
                break;
        }
    }
}
