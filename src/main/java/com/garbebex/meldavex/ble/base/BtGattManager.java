/*
 * Tracks BluetoothGatt objects so that registering one through initBtGatt closes every other held
 * one, and closeBtGatt closes the given gatt and then every one still held. Both public methods
 * are synchronized on the single instance from getIns, and a gatt leaves the set only when its
 * close() call does not throw, so a gatt whose close failed is retried by later calls.
 */
package com.garbebex.meldavex.ble.base;

import android.bluetooth.BluetoothGatt;

import b.c.b_2;
import b.c.c;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 维持当前蓝牙连接,保证同时只维持一个BtGatt
 *
 */
public final class BtGattManager {
    private static final b_2 logger = c
            .a(BtGattManager.class.getSimpleName());
    /**
     * Created lazily by getIns, checked both before and after taking LOCK.
     */
    private static BtGattManager instance;

    public static final Object LOCK = new Object();

    /**
     * Gatts registered and not yet closed without an error.
     */
    private Set<BluetoothGatt> gatts = new HashSet<BluetoothGatt>();

    private BtGattManager() {

    }

    public static BtGattManager getIns() {
        if (null == instance) {
            synchronized (LOCK) {
                if (null == instance) {
                    instance = new BtGattManager();
                }
            }
        }
        return instance;
    }

    public synchronized void initBtGatt(BluetoothGatt btGatt) {
        addGatt(btGatt);
    }

    private void addGatt(BluetoothGatt btGatt) {
        // Nulls and gatts already held are ignored; adding a second one triggers closeOtherGatts,
        // so registering B while A is held closes A and leaves only B.
        if (btGatt != null) {
            if (!gatts.contains(btGatt)) {
                logger.a("GattManager addBtGatt[{}]", btGatt.hashCode());
                gatts.add(btGatt);
                if (gatts.size() > 1) {
                    logger.c("GattManager size:{}", gatts.size());
                    closeOtherGatts(btGatt);
                } else {
                    logger.a("GattManager size:{}", gatts.size());
                }
            }
        }
    }

    public synchronized void closeBtGatt(BluetoothGatt btGatt) {
        if (btGatt != null) {
            // Registering first means a gatt never passed to initBtGatt is still tracked, and
            // stays tracked if its close throws.
            addGatt(btGatt);
            if (closeGatt(btGatt)) {
                gatts.remove(btGatt);
            }

            // 要保证关闭所有的gatt对象
            closeRemainingGatts();
        }
    }

    // 保证关闭所有的gatt对象
    private void closeRemainingGatts() {
        BluetoothGatt btGatt;
        // Removal goes through the iterator so entries can leave the set during the loop; gatts
        // whose close throws remain for the next sweep.
        for (Iterator<BluetoothGatt> it = gatts.iterator(); it.hasNext(); ) {
            btGatt = it.next();
            logger.c("GattManager closeBtGatt[{}] for not close", btGatt.hashCode());
            if (closeGatt(btGatt)) {
                it.remove();
            }
        }
    }

    private void closeOtherGatts(BluetoothGatt btGatt) {
        BluetoothGatt otherGatt;
        for (Iterator<BluetoothGatt> it = gatts.iterator(); it.hasNext(); ) {
            otherGatt = it.next();
            if (!btGatt.equals(otherGatt)) {
                logger.c("GattManager closeBtGatt[{}] for not close", otherGatt.hashCode());
                if (closeGatt(otherGatt)) {
                    it.remove();
                }
            }
        }
    }

    private boolean closeGatt(BluetoothGatt btGatt) {
        boolean success = false;
        // Any Throwable from close() is logged and turned into false instead of propagating to the
        // synchronized caller.
        try {
            logger.a("GattManager closeBtGatt[{}]", btGatt.hashCode());
            btGatt.close();
            success = true;
        } catch (Throwable t) {
            logger.d("GattManager closeBtGatt[{}] error!", btGatt.hashCode());
            logger.b("GattManager closeBtGatt error!", t);
        }
        return success;
    }
}
