/*
 * Keeps UserInfo rows through the application's xUtils DbManager and treats the table as
 * single-record: save clears the existing rows before storing the new one. DbException is printed
 * and logged rather than thrown.
 */
package com.mellebex.lorvitro.dao;

import android.app.Activity;

import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.bean.UserInfo;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class UserInfoDBManager {
	private DbManager dbManager;
	private String tag = getClass().getSimpleName();

	public UserInfoDBManager(Activity activity) {
		dbManager = ((BaseApplication) activity.getApplication()).getDbManager();
	}
	
	public void deleteAll(){
		try {
			dbManager.delete(UserInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
			LorvitroLogUtil.e(tag, "delete fail:" + e);
		}
	}

	/**
	 * 添加
	 * @param userInfo
	 */
	public void save(UserInfo userInfo) {
		try {
			//删除所有
			if(selectAll() != null){
				deleteAll();
			}
			dbManager.save(userInfo);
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
			listData = dbManager.findAll(UserInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
			LorvitroLogUtil.e(tag, "selectall fail:" + e);
		}

		return listData;
	}
}
