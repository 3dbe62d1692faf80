package com.garbebex.meldavex.sdk.api.conn;

/**
 * The instance is built when this class is first loaded, on the first getInstance() call.
 */
class ScanApiHolder {

	/** static instance for innerclass */
	public static MeldavexScanApiImpl INSTANCE = new MeldavexScanApiImpl();
	
	private ScanApiHolder(){}

}
