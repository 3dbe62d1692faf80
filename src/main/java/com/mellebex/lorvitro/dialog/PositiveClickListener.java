/*
 * Closes the DialogUtil's current dialog, then calls its positive listener if one is set; the
 * listener is read at click time.
 */
package com.mellebex.lorvitro.dialog;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {
	final DialogUtil util;
	PositiveClickListener(DialogUtil util) {
		this.util = util;
	}

	@Override
	public void onClick(View v) {
		util.dialog.cancel();
		util.dialog.dismiss();
		if (util.positiveListener != null) {
			util.positiveListener.onPositiveButton();
		}
	}
}
