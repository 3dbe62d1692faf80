/*
 * Supplies the cuff screen with a negative-button listener whose handler takes no action.
 */
package com.mellebex.lorvitro;

import com.mellebex.lorvitro.dialog.DialogUtil.onNegativeClickListener;

class NegativeDialogCallback implements onNegativeClickListener {
    final CuffActivity activity;

    NegativeDialogCallback(CuffActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onNegativeButton() {
    }
}
