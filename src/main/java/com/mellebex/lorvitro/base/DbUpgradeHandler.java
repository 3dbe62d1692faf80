/*
 * Upgrade callback for the xUtils database created in BaseApplication; when called, it only logs
 * an error line and leaves the tables unchanged.
 */
package com.mellebex.lorvitro.base;

import com.mellebex.lorvitro.util.LorvitroLogUtil;

import org.xutils.DbManager;

class DbUpgradeHandler implements DbManager.DbUpgradeListener{
    final BaseApplication application;
    DbUpgradeHandler(BaseApplication application){
        this.application=application;
    }
    @Override
    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
       LorvitroLogUtil.e("数据库版本更新了！");
    }
}
