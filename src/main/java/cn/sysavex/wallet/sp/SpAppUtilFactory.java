package cn.sysavex.wallet.sp;

import android.content.Context;

public class SpAppUtilFactory {

	/** The OSA client, holding the given context. */
	public static SpAppUtil createSpaAppUtil(Context context) {
		return SpAppOSAA.getInstance(context);
	}
}
