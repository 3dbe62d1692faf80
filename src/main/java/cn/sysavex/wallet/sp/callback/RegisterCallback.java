/*
 * A registration's callbacks: one call when it starts, then one call carrying its int result code.
 */
package cn.sysavex.wallet.sp.callback;

public interface RegisterCallback {
	void registerOnStart();

	void registerResult(int rc);
}
