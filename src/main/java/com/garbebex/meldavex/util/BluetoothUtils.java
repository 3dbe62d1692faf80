/*
 * Turns UUID bytes into text, reads adapter state, and switches the default Bluetooth adapter off
 * or on, blocking until the change is seen. A switch call requests the change and starts a thread
 * that polls the adapter state. It then waits on btSwitchSync, whose flag the poller sets to true
 * before waking it once the target state appears. The switch methods are static synchronized, so
 * only one runs at a time, and each clears the flag on exit.
 */
package com.garbebex.meldavex.util;

import android.bluetooth.BluetoothAdapter;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BluetoothUtils {
    static final Logger logger = LoggerFactory.getLogger(BluetoothUtils.class.getSimpleName());

    /**
     * Shared by the switch methods and their poller threads: the flag means "target state
     * reached", and wakeAll releases the caller blocked in waitFor.
     */
    static final SyncUtil btSwitchSync = new SyncUtil("btSwitchSycn");

    private BluetoothUtils() {

    }

    public static final String bytesToUuid(byte[] uuid) {
        String value = null;

        if (ArrayUtils.isEmpty(uuid)) {
            logger.error("bt arg is empty!");
        } else {
            // Only 16, 2 and 4 byte inputs are mapped; any other length is logged and yields null,
            // as does an empty or null array.
            switch (uuid.length) {
                case 16:
                    // 128bit UUID
                    value = new StringBuilder(36)
                            .append(HexUtil.bytesToHex(ArrayUtils.subarray(uuid, 0, 4))).append('-')
                            .append(HexUtil.bytesToHex(ArrayUtils.subarray(uuid, 4, 6))).append('-')
                            .append(HexUtil.bytesToHex(ArrayUtils.subarray(uuid, 6, 8))).append('-')
                            .append(HexUtil.bytesToHex(ArrayUtils.subarray(uuid, 8, 10))).append('-')
                            .append(HexUtil.bytesToHex(ArrayUtils.subarray(uuid, 10, 16)))
                            .toString();
                    break;
                case 2:
                    // 16bit UUID
                    value = StringUtils.overlay("00000000-0000-1000-8000-00805F9B34FB", HexUtil.bytesToHex(uuid), 4, 8);
                    break;
                case 4:
                    // 32bit UUID
                    value = StringUtils.overlay("00000000-0000-1000-8000-00805F9B34FB", HexUtil.bytesToHex(uuid), 0, 8);
                    break;
                default:
                    logger.error("bt arg len is {}!", uuid.length);
                    break;
            }
        }
        return value;
    }

    public static boolean isBluetoothEnabled() {
        return isAdapterEnabled(getDefaultAdapter());
    }

    public static boolean isAdapterEnabled(BluetoothAdapter adapter) {
        if (null == adapter) {
            return false;
        }

        return adapter.isEnabled();
    }

    public static final boolean isEmptyAddress(String addr) {
        // Also true when the address holds only 'f', 'F' and ':' characters, so
        // "FF:FF:FF:FF:FF:FF" counts as empty while "00:00:00:00:00:00" does not.
        return StringUtils.isBlank(addr) || StringUtils.isBlank(StringUtils.strip(addr, "fF:"));
    }

    public static String getLocalAddress() {
        String addr = null;
        BluetoothAdapter adapter = getDefaultAdapter();
        boolean ok = isAdapterEnabled(adapter);
        if (ok) {
            String btaddr = adapter.getAddress();
            if (!StringUtils.isBlank(btaddr)) {
                addr = btaddr;
            }
        }
        // Null when there is no adapter, when it is switched off, or when it reports a blank
        // address.
        return addr;
    }

    public static synchronized boolean disableBluetooth() {
        return disableAdapter(getDefaultAdapter());
    }

    public static synchronized boolean disableAdapter(BluetoothAdapter adapter) {
        boolean ok = false;

        try {
            // Cleared first, so a true left over from an earlier poll cannot be read as this
            // call's result.
            btSwitchSync.setFlag(false);

            if (null == adapter) {
                return ok;
            }

            // Off
            if (!isAdapterEnabled(adapter)) {
                logger.warn("BtSwitch is off");
                return ok;
            }

            // On disabling immediate
            try {
                ok = adapter.disable();
            } catch (Throwable th) {
                logger.warn("BtSwitch disable exp", th);
                return ok;
            }
            if (ok) {
                // waiting 'Off' state
                waitTurnedOff(adapter);

                // Blocks until the poller wakes it; the flag then tells whether the off state was
                // actually observed.
                btSwitchSync.waitFor(Integer.MAX_VALUE);
                ok = btSwitchSync.getFlag();
                if (!ok) {
                    logger.warn("BtSwitch disable fail 10s not ok");
                    return ok;
                }

                // Once the off state is confirmed, the adapter is switched back on and that result
                // is returned, so a successful call leaves Bluetooth enabled.
                ok = enableAdapter(adapter);
                return ok;
            } else {
                logger.warn("BtSwitch disable immediate fail!");
            }
        } finally {
            btSwitchSync.setFlag(false);
        }

        return ok;
    }

    public static synchronized boolean enableBluetooth() {
        return enableAdapter(getDefaultAdapter());
    }

    public static synchronized boolean enableAdapter(BluetoothAdapter adapter) {
        boolean ok = false;

        try {
            try {
                // A null adapter makes this throw, and the Throwable catch turns that into a false
                // result.
                ok = adapter.enable();
            } catch (Throwable th) {
                logger.warn("openBtSwitch exp", th);
                return ok;
            }
            if (ok) {
                // Reset before the poller starts, so only its own success can set the flag.
                btSwitchSync.setFlag(false);
                // waiting On state
                waitTurnedOn(adapter);

                btSwitchSync.waitFor(Integer.MAX_VALUE);
                ok = btSwitchSync.getFlag();
                if (!ok) {
                    logger.warn("openBtSwitch fail 10s not ok");
                    return ok;
                }

                return true;
            } else {
                logger.warn("openBtSwitch immediate fail!");
            }
        } finally {
            btSwitchSync.setFlag(false);
        }

        return ok;
    }

    public static BluetoothAdapter getDefaultAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    private static void waitTurnedOn(final BluetoothAdapter adapter) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int retry = 1;
                // The check runs before the increment, so retry values 1 through 20 pass: at most
                // 20 polls about 500 ms apart, roughly 10 seconds.
                while ((retry++) <= 20) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    int btState = adapter.getState();
                    // While the state is still turning on, polling continues. An unexpected state
                    // is logged and polled again. Only STATE_ON sets the flag, wakes the waiter
                    // and reaches the break.
                    if (btState == BluetoothAdapter.STATE_TURNING_ON) {
                        continue;
                    } else if (btState == BluetoothAdapter.STATE_ON) {
                        btSwitchSync.setFlag(true);
                        btSwitchSync.wakeAll();
                    } else {
                        logger.warn("STATE_TURNING_ON error for state:{}!", adapter.getState());
                        continue;
                    }
                    break;

                }
            }
        }).start();
    }

    private static void waitTurnedOff(final BluetoothAdapter adapter) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int retry = 1;
                // Same 20-poll, 500 ms schedule as waitTurnedOn, here ending early only on
                // STATE_OFF.
                while ((retry++) <= 20) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    int btState = adapter.getState();
                    if (btState == BluetoothAdapter.STATE_TURNING_OFF) {
                        continue;
                    } else if (btState == BluetoothAdapter.STATE_OFF) {
                        btSwitchSync.setFlag(true);
                        btSwitchSync.wakeAll();
                    } else {
                        logger.warn("STATE_TURNING_OFF error for state:{}!", adapter.getState());
                        continue;
                    }
                    break;
                }
            }
        }).start();
    }
}
