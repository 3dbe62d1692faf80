package com.mellebex.lorvitro.dialog;

public interface DialogButCallback {
	/**
	 * 点击成功回掉
	 * 
	 * @param res
	 *            类型
	 */
	public void DialogConfirm(Boolean res);

	/**
	 * Cancel counterpart of DialogConfirm; it carries no value.
	 */
	public void DialogCancel();
}
