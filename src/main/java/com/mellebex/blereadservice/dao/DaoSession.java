/*
 * greenDAO session that owns the single DeviceInfoDao. The constructor clones that DAO's config
 * from the map, so this session has its own identity scope of the given type, then builds the DAO
 * and registers it for DeviceInfo. clear() empties that scope, so entities cached from earlier
 * loads are no longer reused.
 */
package com.mellebex.blereadservice.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig deviceInfoDaoConfig;

    private final DeviceInfoDao deviceInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config for DeviceInfoDao.class, or this line throws
        // NullPointerException.
        deviceInfoDaoConfig = daoConfigMap.get(DeviceInfoDao.class).clone();
        deviceInfoDaoConfig.initIdentityScope(type);

        deviceInfoDao = new DeviceInfoDao(deviceInfoDaoConfig, this);

        registerDao(DeviceInfo.class, deviceInfoDao);
    }

    public void clear() {
        deviceInfoDaoConfig.clearIdentityScope();
    }

    public DeviceInfoDao getDeviceInfoDao() {
        return deviceInfoDao;
    }

}
