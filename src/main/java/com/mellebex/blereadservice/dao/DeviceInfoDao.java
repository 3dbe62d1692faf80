/*
 * Maps DeviceInfo to the DEVICE_INFO table for greenDAO, with deviceMac as the key instead of id.
 * The ordinals 0 to 11 in Properties set the column order: createTable uses them, statements bind
 * at ordinal plus one, and cursors read at offset plus ordinal. Changing one place means changing
 * all three. Null references are left unbound after clearBindings, so they are stored as SQL NULL
 * and read back as null, while primitive fields are always bound. Keys come from the entity
 * itself, so an insert does not use the SQLite row id.
 */
package com.mellebex.blereadservice.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DeviceInfoDao extends AbstractDao<DeviceInfo, String> {

    public static final String TABLENAME = "DEVICE_INFO";

    /**
     * Properties of entity DeviceInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, whether it is the key and the
         * column name; only id is mapped to a different column name, "ID".
         */
        public final static Property Id = new Property(0, long.class, "id", false, "ID");
        public final static Property ScanRecord = new Property(1, byte[].class, "scanRecord", false, "scanRecord");
        public final static Property DumpEnergy = new Property(2, String.class, "dumpEnergy", false, "dumpEnergy");
        public final static Property DeviceId = new Property(3, String.class, "deviceId", false, "deviceId");
        public final static Property DeviceName = new Property(4, String.class, "deviceName", false, "deviceName");
        /**
         * The only property flagged as the key.
         */
        public final static Property DeviceMac = new Property(5, String.class, "deviceMac", true, "deviceMac");
        public final static Property DeviceModel = new Property(6, String.class, "deviceModel", false, "deviceModel");
        public final static Property FreeSpace = new Property(7, long.class, "freeSpace", false, "freeSpace");
        public final static Property DeviceFirmwareVersion = new Property(8, String.class, "deviceFirmwareVersion", false, "deviceFirmwareVersion");
        public final static Property DeviceCosVersion = new Property(9, String.class, "deviceCosVersion", false, "deviceCosVersion");
        public final static Property ConnectState = new Property(10, int.class, "connectState", false, "connectState");
        public final static Property PairType = new Property(11, int.class, "pairType", false, "pairType");
    }


    public DeviceInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Called by DaoSession, which passes its own cloned config.
     */
    public DeviceInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the call does nothing on a database that already has the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // deviceMac is TEXT PRIMARY KEY NOT NULL, so a second row with the same MAC, or a row with
        // no MAC, is rejected by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_INFO\" (" +
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"scanRecord\" BLOB," + // 1: scanRecord
                "\"dumpEnergy\" TEXT," + // 2: dumpEnergy
                "\"deviceId\" TEXT," + // 3: deviceId
                "\"deviceName\" TEXT," + // 4: deviceName
                "\"deviceMac\" TEXT PRIMARY KEY NOT NULL ," + // 5: deviceMac
                "\"deviceModel\" TEXT," + // 6: deviceModel
                "\"freeSpace\" INTEGER NOT NULL ," + // 7: freeSpace
                "\"deviceFirmwareVersion\" TEXT," + // 8: deviceFirmwareVersion
                "\"deviceCosVersion\" TEXT," + // 9: deviceCosVersion
                "\"connectState\" INTEGER NOT NULL ," + // 10: connectState
                "\"pairType\" INTEGER NOT NULL );"); // 11: pairType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceInfo entity) {
        // Clearing first keeps values from the previous entity out of parameters left unbound for
        // null fields.
        stmt.clearBindings();
        // Parameters are 1-based, so parameter equals ordinal plus one; for example deviceMac,
        // ordinal 5, binds at 6.
        stmt.bindLong(1, entity.getId());

        byte[] scanRecord = entity.getScanRecord();
        if (scanRecord != null) {
            stmt.bindBlob(2, scanRecord);
        }

        String dumpEnergy = entity.getDumpEnergy();
        if (dumpEnergy != null) {
            stmt.bindString(3, dumpEnergy);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(4, deviceId);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(5, deviceName);
        }

        // A null MAC leaves parameter 6 as NULL, which the NOT NULL key column rejects.
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(6, deviceMac);
        }

        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(7, deviceModel);
        }
        // Primitive fields have no null check and are always bound.
        stmt.bindLong(8, entity.getFreeSpace());

        String deviceFirmwareVersion = entity.getDeviceFirmwareVersion();
        if (deviceFirmwareVersion != null) {
            stmt.bindString(9, deviceFirmwareVersion);
        }

        String deviceCosVersion = entity.getDeviceCosVersion();
        if (deviceCosVersion != null) {
            stmt.bindString(10, deviceCosVersion);
        }
        stmt.bindLong(11, entity.getConnectState());
        stmt.bindLong(12, entity.getPairType());
    }

    /**
     * Same bindings for Android's SQLiteStatement; both overloads must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        byte[] scanRecord = entity.getScanRecord();
        if (scanRecord != null) {
            stmt.bindBlob(2, scanRecord);
        }

        String dumpEnergy = entity.getDumpEnergy();
        if (dumpEnergy != null) {
            stmt.bindString(3, dumpEnergy);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(4, deviceId);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(5, deviceName);
        }

        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(6, deviceMac);
        }

        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(7, deviceModel);
        }
        stmt.bindLong(8, entity.getFreeSpace());

        String deviceFirmwareVersion = entity.getDeviceFirmwareVersion();
        if (deviceFirmwareVersion != null) {
            stmt.bindString(9, deviceFirmwareVersion);
        }

        String deviceCosVersion = entity.getDeviceCosVersion();
        if (deviceCosVersion != null) {
            stmt.bindString(10, deviceCosVersion);
        }
        stmt.bindLong(11, entity.getConnectState());
        stmt.bindLong(12, entity.getPairType());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset plus 5 is the deviceMac column; offset lets rows be read from a cursor whose
        // columns start after other columns.
        return cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
    }

    /** @inheritdoc */
    @Override
    public DeviceInfo readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal; for example, with offset 0, column 7 is
        // freeSpace, read as a long.
        DeviceInfo entity = new DeviceInfo( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1), // scanRecord
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dumpEnergy
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deviceName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // deviceMac
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deviceModel
            cursor.getLong(offset + 7), // freeSpace
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // deviceFirmwareVersion
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // deviceCosVersion
            cursor.getInt(offset + 10), // connectState
            cursor.getInt(offset + 11) // pairType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceInfo entity, int offset) {
        // Refills an existing object from the same columns instead of creating a new one.
        entity.setId(cursor.getLong(offset + 0));
        entity.setScanRecord(cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1));
        entity.setDumpEnergy(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeviceMac(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceModel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFreeSpace(cursor.getLong(offset + 7));
        entity.setDeviceFirmwareVersion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDeviceCosVersion(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setConnectState(cursor.getInt(offset + 10));
        entity.setPairType(cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DeviceInfo entity, long rowId) {
        // The key is the entity's own MAC, so rowId is not used.
        return entity.getDeviceMac();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DeviceInfo entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getDeviceMac();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DeviceInfo entity) {
        // A DeviceInfo without a MAC counts as having no key; a null entity here throws.
        return entity.getDeviceMac() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
