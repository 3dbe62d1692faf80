/*
 * Implements the dialog negative-button listener with an empty body, so pressing that button
 * triggers no action here.
 */
package com.mellebex.lorvitro;

import com.mellebex.lorvitro.dialog.DialogUtil;

class DeleteCancelListener implements DialogUtil.onNegativeClickListener {
    final AppletDetailActivity activity;

    DeleteCancelListener(AppletDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegativeButton() {

    }
}
