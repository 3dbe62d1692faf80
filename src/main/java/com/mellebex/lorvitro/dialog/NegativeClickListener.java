/*
 * Closes the DialogUtil's current dialog, then calls its negative listener if one is set; the
 * listener is read at click time.
 */
package com.mellebex.lorvitro.dialog;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {
	final DialogUtil util;
	NegativeClickListener(DialogUtil util) {
		this.util = util;
	}

	@Override
	public void onClick(View v) {
		util.dialog.cancel();
		util.dialog.dismiss();
		if (util.negativeListener != null) {
			util.negativeListener.onNegativeButton();
		}
	}
}
