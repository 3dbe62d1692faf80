/*
 * Handles the cancel button of InputDialogMy. It cancels the dialog the owner holds at click time,
 * then calls DialogCancel if a callback was given.
 */
package com.mellebex.lorvitro.dialog;

import android.view.View;

/**
 * 点击取消后的处理
 */
class InputCancelListener implements View.OnClickListener {

	private final InputDialogButCallback callback;
	final InputDialogMy dialog;

	InputCancelListener(InputDialogMy dialog,InputDialogButCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		dialog.dialog.cancel();
		if (callback != null) {
			callback.DialogCancel();
		}
	}
}
