package cn.sysavex.wallet.sp.callback;

public interface InitCallback {
	/** ResponseCode.SUCCESS once the open service took the SP's credentials. */
	void initEnd(int rc);
}
