/*
 * Caches secure element details per device in a private SharedPreferences file named SeInfoSp,
 * with one string entry for each pair of device MAC and field. Each field has a save method that
 * commits synchronously and reports whether the write succeeded, and a getter that returns an
 * empty string when nothing is stored. getInstance returns one shared instance through the lazy
 * holder.
 */
package com.unionpay.blepayservice;

import android.content.SharedPreferences;

import com.garbebex.meldavex.util.VersionUtils;

public class SeInfoStore
{
	private SharedPreferences seInfoStoreSp;
	/**
	 * Keys are the MAC with one of these suffixes appended, so a MAC M stores its CPLC under
	 * M_WD_SE_CPLC.
	 */
	private static final String KEY_BTC_INFO = "_WD_SE_BTCINFO";
	private static final String KEY_CPLC = "_WD_SE_CPLC";
	private static final String KEY_UP_APP_INFO = "_WD_SE_APP_INFO";
	private static final String KEY_UP_APP_QUERY_support = "_WD_SE_APP_query_support";
	private static final String KEY_UP_CITYCODE = "_WD_SE_CITYCODE";
	
	SeInfoStore()
	{
		// Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
		this.seInfoStoreSp = VersionUtils.getContext().getSharedPreferences("SeInfoSp", 0);
	}
	
	public final boolean saveBtcInfo(String deviceMac, String btcStr)
	{
		SharedPreferences.Editor edt = this.seInfoStoreSp.edit();
		edt.putString(deviceMac + KEY_BTC_INFO, btcStr);
		// commit writes to disk before returning and gives false on failure, which the shown
		// callers use only for logging.
		return edt.commit();
	}
	
	public final String getBtcInfo(String deviceMac) { return this.seInfoStoreSp.getString(deviceMac + KEY_BTC_INFO, ""); }
	public final boolean saveCplc(String deviceMac, String cplcStr)
	{
		SharedPreferences.Editor edt = this.seInfoStoreSp.edit();
		edt.putString(deviceMac + KEY_CPLC, cplcStr);
		return edt.commit();
	}
	
	public final String getCplc(String deviceMac) { return this.seInfoStoreSp.getString(deviceMac + KEY_CPLC, ""); }
	public final boolean saveAppSupport(String deviceMac, String appQuery)
	{
		SharedPreferences.Editor edt = this.seInfoStoreSp.edit();
		edt.putString(deviceMac + KEY_UP_APP_QUERY_support, appQuery);
		return edt.commit();
	}
	
	public final String getAppSupport(String deviceMac) { return this.seInfoStoreSp.getString(deviceMac + KEY_UP_APP_QUERY_support, ""); }
	public final boolean saveAppInfo(String deviceMac, String appInfo)
	{
		SharedPreferences.Editor edt = this.seInfoStoreSp.edit();
		edt.putString(deviceMac + KEY_UP_APP_INFO, appInfo);
		return edt.commit();
	}
	
	public final String getAppInfo(String deviceMac) { return this.seInfoStoreSp.getString(deviceMac + KEY_UP_APP_INFO, ""); }
	public final boolean saveCityCode(String deviceMac, String cityCode)
	{
		SharedPreferences.Editor edt = this.seInfoStoreSp.edit();
		edt.putString(deviceMac + KEY_UP_CITYCODE, cityCode);
		return edt.commit();
	}
	
	public final String getCityCode(String deviceMac) { return this.seInfoStoreSp.getString(deviceMac + KEY_UP_CITYCODE, ""); }
	/**
	 * Removes the BTC, CPLC, city code and app info entries in one commit; the app query support
	 * entry is not among them.
	 */
	public final boolean removeInfo(String deviceMac)
	{
		SharedPreferences.Editor edt = this.seInfoStoreSp.edit();
		edt.remove(deviceMac + KEY_BTC_INFO);
		edt.remove(deviceMac + KEY_CPLC);
		edt.remove(deviceMac + KEY_UP_CITYCODE);
		edt.remove(deviceMac + KEY_UP_APP_INFO);
		return edt.commit();
	}
	
	public static SeInfoStore getInstance() { return SeInfoStore$LazyHolder.ins; }
}
