/*
 * Sends clicks on the title bar's back view to BaseActivity.onBackListener; clicks from any other
 * view id reach the default branch and do nothing.
 */
package com.mellebex.lorvitro.base;

import android.view.View;

import com.mellebex.lorvitro.R;

class BackClickListener implements View.OnClickListener{
    final BaseActivity activity;
    BackClickListener(BaseActivity baseActivity){
        this.activity=baseActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_back:
                activity.onBackListener();
                break;

            default:
                break;
        }
    }
}
