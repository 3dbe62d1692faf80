package com.mellebex.lorvitro.dialog;

public interface ProgressCallback {
	/**
	 * @param res
	 *            返回进度值
	 */
	public void progress(int res);

}
