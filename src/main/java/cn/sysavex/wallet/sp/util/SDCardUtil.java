package cn.sysavex.wallet.sp.util;

import android.content.Context;
import android.os.Environment;

public class SDCardUtil {

	/** The app's folder on the external storage when it is mounted, else its files folder. */
	public static String getSDCardPath(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& context.getExternalFilesDir(null) != null) {
			return context.getExternalFilesDir(null).getAbsolutePath();
		}
		return context.getFilesDir().getAbsolutePath();
	}
}
