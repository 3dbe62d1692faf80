/*
 * Reports connectivity from the ConnectivityManager reached through VersionUtils' context. It
 * answers whether the active network is connected, and whether that network's type name is WIFI,
 * compared case-insensitively.
 */
package com.garbebex.meldavex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import org.apache.commons.lang3.StringUtils;

/**
 * 网络工具类
 *
 */
public class NetworkUtil {
    
	private static final String WIFI = "WIFI";
	private static final String MOBILE_STRING = "MOBILE";
	/**
	 * 
	 * <p>功能简述：网络是否已连接</p>
	 * @return
	 */
	public static boolean isNetworkConnected(){
		ConnectivityManager conn = (ConnectivityManager) VersionUtils
				.getContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (conn != null) {
			NetworkInfo network = conn.getActiveNetworkInfo();
			// Requires both isConnected and the CONNECTED state, so a network that is still
			// connecting or is suspended counts as disconnected.
			if (network != null && network.isConnected() && network.getState() == State.CONNECTED) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 
	 * <p>功能简述：是否是wifi连接</p>
	 * @return
	 */
	public static boolean isWifiConnected() {
		ConnectivityManager connM = (ConnectivityManager) VersionUtils.getContext().
				getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = connM.getActiveNetworkInfo();
		boolean isMobile = false;
		boolean isWifi = false;
		if (net == null || !net.isConnected()) {
			return isWifi;
		}
		String typeName = net.getTypeName();			
		// Only the WIFI type name yields true. Any other type, or no connected active network,
		// yields false.
		if(StringUtils.equalsIgnoreCase(WIFI, typeName)) {
			isWifi =  true;
		} else if (StringUtils.equalsIgnoreCase(MOBILE_STRING, typeName)) {
			isMobile=  true;
		}
		return isWifi;
	}
}
