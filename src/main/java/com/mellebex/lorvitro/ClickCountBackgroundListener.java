/*
 * Steps through the function screen's guide images, one per click, and finishes the screen once
 * the click count runs past the last image.
 */
package com.mellebex.lorvitro;

import android.annotation.SuppressLint;
import android.view.View;

class ClickCountBackgroundListener implements View.OnClickListener {
    final DFuncationActivity activity;

    ClickCountBackgroundListener(DFuncationActivity activity) {
        super();
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        activity.currentIndex += 1;
        System.out.println(activity.currentIndex + "====点击次数");
        // currentIndex is incremented before this check. With three images, the second click shows
        // index 2 and the third finishes, so the array is never read out of range.
        if (activity.currentIndex >= activity.guideImages.length) {
            activity.finish();
        } else {
            // isINT picks between setBackground and the older setBackgroundDrawable, and both are
            // given the same drawable.
            if (DFuncationActivity.isINT()) {
                activity.imageView.setBackground(activity.getResources()
                        .getDrawable(activity.guideImages[activity.currentIndex]));
            } else {
                activity.imageView.setBackgroundDrawable(activity.getResources()
                        .getDrawable(activity.guideImages[activity.currentIndex]));
            }
        }
    }
}
