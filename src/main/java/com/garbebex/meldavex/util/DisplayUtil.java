/*
 * Converts between px, dp and sp using display metrics, and reports screen size. Width, height and
 * density are read once and cached in static fields, with -1 meaning not yet read. The
 * getScreenWidth, getScreenHeight and getDensity variants without a context take it from AppHolder
 * and throw AppRuntimeException when it is null. The sp conversions read scaledDensity fresh on
 * every call.
 */
package com.garbebex.meldavex.util;

import android.content.Context;

public final class DisplayUtil {
	/**
	 * Each cached value is refreshed only while it is at or below zero, so after the first read it
	 * stays fixed for the life of the process.
	 */
	private static int screenWidth  = -1;
	private static int screenHeight  = -1;
	private static float density = -1;
	
	private DisplayUtil() {
		//Do Nothing.
	}
	/**
	 * @param pxValue px
	 * @return DP
	 */
	public static int pxToDp(float pxValue, Context context) {
		return (int)(pxValue / getDensity(context) + 0.5f);
	}
	/**
	 * @param pxValue px
	 * @return DP
	 */
	public static int pxToDp(float pxValue) {
		return (int)(pxValue / getDensity() + 0.5f);
	}
	/**
	 * @param pxValue px
	 * @return sp
	 */
	public static float pxToSp(float pxValue) {
		// The 0.5 is added here too, but the result stays a float and is not rounded. For example,
		// 30 px at scaledDensity 2 returns 15.5.
		final float scale = AppHolder.getInstance().getContext().getResources().getDisplayMetrics().scaledDensity;
		return (pxValue / scale + 0.5f);
	}
	/**
	 * @param dpValue DP
	 * @return px
	 */
	public static int dpToPx(float dpValue, Context context) {
		// Adding 0.5 before the int cast rounds positive values to the nearest integer. For
		// example, 11 dp at density 1.5 is 16.5, which becomes 17.0 and truncates to 17.
		return (int)(dpValue * getDensity(context) + 0.5f);
	}
	/**
	 * @param dpValue DP
	 * @return px
	 */
	public static int dpToPx(float dpValue) {
		return (int)(dpValue * getDensity() + 0.5f);
	}
	
	/**
	 * @Param spValue sp.
	 * @return px
	 */
	public static float spToPx(float spValue) {
		final float scaledDensity = AppHolder.getInstance().getContext().getResources().getDisplayMetrics().scaledDensity;
		return (spValue * scaledDensity + 0.5f);
	}
	/**
	 * @return int 
	 */
	public static int getScreenHeight(Context context) {
		if(screenHeight <= 0) {
			screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		}		
		return screenHeight;
	}
	/**
	 * @return int 
	 */
	public static int getScreenHeight() {
		Context context = AppHolder.getInstance().getContext();		
		if(context == null) {
			throw new AppRuntimeException("AppContextInit setApplicationContext must call first!");
		}
		return getScreenHeight(context);
	}
	/**
	 * @return int
	 */
	public static int getScreenWidth(Context context) {
		if(screenWidth <= 0) {
			screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		}
		return screenWidth;
	}
	/**
	 * @return int
	 */
	public static int getScreenWidth() {
		Context context = AppHolder.getInstance().getContext();
		if(context == null) {
			throw new AppRuntimeException("AppContextInit setApplicationContext must call first!");
		}
		return getScreenWidth(context);
	}
	/**
	 * @return float
	 */
	public static float getDensity(Context context) {
		if(density <= 0) {
			density = context.getResources().getDisplayMetrics().density;
		}
		return density;
	}
	/**
	 * @return float 
	 */
	public static float getDensity() {
		Context context = AppHolder.getInstance().getContext();
		if(context == null) {
			throw new AppRuntimeException("AppContextInit setApplicationContext must call first!");
		}
		return getDensity(context);
	}
}
