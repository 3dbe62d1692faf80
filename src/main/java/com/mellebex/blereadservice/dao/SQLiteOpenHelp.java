/*
 * Opens the device database through Android's SQLiteOpenHelper and keeps one greenDAO session over
 * it in static fields, registered for the DeviceInfo table alone; onCreate and onUpgrade keep that
 * table in step with DB_VERSION.
 */
package com.mellebex.blereadservice.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blankj.utilcode.util.Utils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备库 ble_device.db（表 DEVICE_INFO）及其 DaoSession
 */
public class SQLiteOpenHelp extends SQLiteOpenHelper {
    private static final String DB_NAME = "ble_device.db";
    /**
     * Raising this number makes onUpgrade drop DEVICE_INFO and create it empty, so every stored
     * device is lost.
     */
    private static final int DB_VERSION = 1;
    private static DaoSession daoSession;
    private static Context sessionContext;

    private SQLiteOpenHelp(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DaoSession getDaoSession() {
        // One session per application: a new application (process) opens the database again.
        if (daoSession == null || sessionContext != Utils.getApp()) {
            sessionContext = Utils.getApp();
            Database db = new StandardDatabase(new SQLiteOpenHelp(sessionContext).getWritableDatabase());
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
            configs.put(DeviceInfoDao.class, new DaoConfig(db, DeviceInfoDao.class));
            // With the session identity scope, loading the same row again within this session
            // yields the same cached entity object.
            daoSession = new DaoSession(db, IdentityScopeType.Session, configs);
        }
        return daoSession;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Created without IF NOT EXISTS; onCreate runs only on a new database or right after
        // onUpgrade has dropped the table.
        DeviceInfoDao.createTable(new StandardDatabase(db), false);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DeviceInfoDao.dropTable(new StandardDatabase(db), true);
        onCreate(db);
    }
}
