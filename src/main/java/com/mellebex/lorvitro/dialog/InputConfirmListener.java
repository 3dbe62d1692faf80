/*
 * Handles the confirm button of InputDialogMy. It cancels the owner's current dialog and, if a
 * callback was given, passes the EditText's text, read at click time, to DialogConfirm.
 */
package com.mellebex.lorvitro.dialog;

import android.view.View;
import android.widget.EditText;

/**
 * 点击确定后的处理
 */
class InputConfirmListener implements View.OnClickListener {

	private final InputDialogButCallback callback;
	final InputDialogMy dialog;
	private final EditText input;

	InputConfirmListener(InputDialogMy dialog, InputDialogButCallback callback, EditText editText) {
		this.dialog = dialog;
		this.callback = callback;
		this.input = editText;
	}

	@Override
	public void onClick(View v) {
		dialog.dialog.cancel();
		if (callback != null) {
			callback.DialogConfirm(input.getText().toString());
		}
	}
}
