/*
 * Static helpers whose only shared state is one preferences file that records the first launch.
 * The formatting helpers handle fixed message layouts: 14-digit timestamps, 8-digit dates, 6-digit
 * times and amounts in fen.
 */
package com.mellebex.lorvitro.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.RegexUtils;
import com.mellebex.common.utils.AppUtils;
import com.mellebex.lorvitro.utils.NetworkUtils;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 旧版界面的公共方法：状态栏、版本号、Base64、日期与金额格式、首次启动、登录输入校验、网络状态。
 */
public class CommonUtil {

	/**
	 * Preferences file and key used only by isFristLauncher.
	 */
	private static final String PREFS = "lorvitro_launch";
	private static final String KEY_LAUNCHED = "launched";

	/**
	 * 状态栏颜色（Android 5.0起）。alpha为叠加的透明度（0不透明，255全透明），darkText为true时
	 * 状态栏用深色文字。
	 */
	public static void setStatusBar(Activity activity, int color, int alpha, boolean darkText) {
		// setStatusBarColor exists only from API 21, so older versions keep the default bar.
		if (Build.VERSION.SDK_INT < 21) {
			return;
		}
		// Opacity is the inverse of alpha: alpha 0 gives 255 (opaque) and alpha 255 gives 0. Only
		// the RGB of color is kept; its own alpha is dropped.
		int shown = Color.argb(255 - alpha, Color.red(color), Color.green(color), Color.blue(color));
		activity.getWindow().setStatusBarColor(shown);
		// The light-status-bar flag exists from API 23; setting it with OR and clearing it with
		// AND-NOT leaves the other visibility flags as they were.
		if (Build.VERSION.SDK_INT >= 23) {
			View decor = activity.getWindow().getDecorView();
			int flags = decor.getSystemUiVisibility();
			decor.setSystemUiVisibility(darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
					: flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}

	/** 本应用的版本名，取不到时为"" */
	public static String getVersion(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			// versionName can be null, so that case also returns an empty string.
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getEncodeBase64(String text) {
		// NO_WRAP keeps the output on one line; decoding uses DEFAULT, which also accepts wrapped
		// input.
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	public static String getDecodeBase64(String text) {
		return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
	}

	/** 当前时间，yyyyMMddHHmmss */
	public static String getDate() {
		// Locale.ROOT keeps the digits ASCII in any device language; a new formatter is made on
		// each call because SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date());
	}

	/**
	 * 报文里的日期或时间按分隔符分段：8位日期为年-月-日（20261201 得 2026-12-01），6位时间为
	 * 时:分:秒（153000 得 15:30:00）；其它长度原样返回。
	 */
	public static String getDateTime(String value, String separator) {
		// A null value gives an empty string, not the text "null".
		if (value == null) {
			return "";
		}
		if (value.length() == 8) {
			return value.substring(0, 4) + separator + value.substring(4, 6) + separator + value.substring(6);
		}
		if (value.length() == 6) {
			return value.substring(0, 2) + separator + value.substring(2, 4) + separator + value.substring(4);
		}
		return value;
	}

	/** 以分为单位的金额显示为两位小数的元：2580 得 25.80 */
	public static String getAmount2Decimal(String fen) {
		// trim accepts padded values; non-numeric text throws NumberFormatException and null
		// throws NullPointerException.
		return AppUtils.parseAmount(Long.parseLong(fen.trim()));
	}

	/**
	 * 是否首次启动：第一次调用时为true并记下已启动，之后为false。
	 */
	public static boolean isFristLauncher(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (prefs.getBoolean(KEY_LAUNCHED, false)) {
			return false;
		}
		// apply writes to disk in the background but updates the in-memory value at once, so a
		// second call in the same process already returns false.
		prefs.edit().putBoolean(KEY_LAUNCHED, true).apply();
		return true;
	}

	/**
	 * 登录前校验：手机号为1开头的11位数字，密码不为空；不合格时提示并返回false。
	 */
	public static boolean isValid2Login(Context context, String mdn, String password) {
		// The phone number is checked first, so at most one toast appears, for the first field
		// that fails.
		if (TextUtils.isEmpty(mdn) || !isMobileNO(mdn)) {
			Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/** 手机号：1开头的11位数字 */
	public static boolean isMobileNO(String mdn) {
		return RegexUtils.isMobileSimple(mdn);
	}

	/** 密码：6到16位，只含数字和字母 */
	public static boolean isPwdNO(String password) {
		// matches must cover the whole string, so only 6 to 16 ASCII letters or digits pass;
		// unlike AppUtils.isPassword, this does not require both kinds.
		return password != null && password.matches("[0-9A-Za-z]{6,16}");
	}

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}
}
