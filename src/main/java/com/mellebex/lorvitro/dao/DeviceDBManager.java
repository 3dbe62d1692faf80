/*
 * Wraps the xUtils DbManager owned by the BaseApplication to delete, save, list and update
 * DeviceInfo rows. Each call catches DbException, prints and logs it, and returns normally, so
 * callers get no failure signal apart from selectAll returning null.
 */
package com.mellebex.lorvitro.dao;

import android.app.Activity;

import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.bean.DeviceInfo;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class DeviceDBManager {
	private DbManager dbManager;
	private String tag = getClass().getSimpleName();

	/**
	 * The activity's Application must be a BaseApplication, or this cast throws
	 * ClassCastException.
	 */
	public DeviceDBManager(Activity activity) {
		dbManager = ((BaseApplication) activity.getApplication()).getDbManager();
	}

	/**
	 * 删除 by DeviceInfo
	 * 
	 * @param deviceInfo
	 */
	public void delete(DeviceInfo deviceInfo) {
		try {
			dbManager.delete(deviceInfo);
		} catch (DbException e) {
			e.printStackTrace();
			LorvitroLogUtil.e(tag, "delete fail:" + e);
		}
	}

	/**
	 * 添加
	 * 
	 * @param deviceInfo
	 */
	public void save(DeviceInfo deviceInfo) {
		try {
			dbManager.save(deviceInfo);
		} catch (DbException e) {
			e.printStackTrace();
			LorvitroLogUtil.e(tag, "save fail:" + e);
		}
	}

	/*
	 * 查询所有数据
	 */
	public List selectAll() {
		List listData = null;
		try {
			listData = dbManager.findAll(DeviceInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
			LorvitroLogUtil.e(tag, "selectall fail:" + e);
		}

		return listData;
	}

	/**
	 * 更新
	 * 
	 * @param deviceInfo
	 */
	public void update(DeviceInfo deviceInfo, String... strings) {
		try {
			// The column names go straight to DbManager.update, limiting the update to those
			// columns of deviceInfo.
			dbManager.update(deviceInfo, strings);
		} catch (DbException e) {
			e.printStackTrace();
			LorvitroLogUtil.e(tag, "update fail:" + e);
		}
	}
}
