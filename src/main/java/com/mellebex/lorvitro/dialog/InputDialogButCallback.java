package com.mellebex.lorvitro.dialog;

public interface InputDialogButCallback {
	/**
	 * 点击成功回掉
	 *
	 * @param txt 当前EditText中的文本
	 */
	public void DialogConfirm(String txt);

	public void DialogCancel();

}
