/*
 * Starts the install activity by class name inside this app's own package and forwards the
 * caller's bundle unchanged; NEW_TASK lets a non-activity context start it.
 */
package com.mellebex.lorvitro.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 打开运营商能力组件的安装界面（InstallAppActvity），bundle 里带 OperatorApkInfo。
 */
public class InstallAppUtil {

	static final String INSTALL_ACTIVITY = "com.mellebex.lorvitro.InstallAppActvity";

	public static void toInstallAppActivity(Context context, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), INSTALL_ACTIVITY);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
