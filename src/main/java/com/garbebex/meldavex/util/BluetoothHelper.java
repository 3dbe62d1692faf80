/*
 * Converts raw Bluetooth UUID bytes to text and wraps the platform's default BluetoothAdapter for
 * state queries, address lookup and switching it on or off. Switching works in two halves: a
 * synchronized caller asks the adapter to change state, then starts a background poller thread
 * that checks the state every 500 ms for up to 20 rounds. When the poller sees the target state,
 * it sets the shared btSwitchSync flag to true and signals it. The caller waits on the flag, reads
 * it, and clears it again in a finally block, so the next call starts from false. disableAdapter
 * ends by calling enableAdapter, so it runs an off-then-on cycle.
 */
package com.garbebex.meldavex.util;

import android.bluetooth.BluetoothAdapter;

/**
 * 蓝牙开关与地址相关的工具类.
 */
public class BluetoothHelper {
    private static final b.c.b_2 LOG = b.c.c.a(BluetoothHelper.class
            .getSimpleName());

    /**
     * Shared by every switching call and both poller threads. Callers reset it to false; a poller
     * sets it to true and signals once the adapter reaches the awaited state; the caller then
     * reads it to decide success. The class lock on the synchronized methods keeps two switching
     * sequences from using it at the same time.
     */
    private static final WaitableFlag<Boolean> btSwitchSync = new WaitableFlag<Boolean>(
            "btSwitchSycn");
    
    /**
     * Only static helpers live here, so instances are not meant to be created.
     */
    private BluetoothHelper(){}
    /**
     * 功能描述<br>
     *〈byte[]转UUID〉
     * @param bt 字节
     * @return UUID对应的 字符串
     */
    public static final String toUuidString(byte[] bt) {
        String uuid;
        // When the check on bt holds, the method logs and returns null before bt.length is read.
        if (b.a.a.b.b_2.c(bt)) {
            LOG.e("bt arg is empty!");
            return null;
        } else {
        
            // 2-byte and 4-byte inputs are merged into the Bluetooth Base UUID text, with bounds
            // 4..8 and 0..8. These are the first group's positions for a 16-bit and a 32-bit short
            // UUID. 16-byte inputs are written out in full.
            switch (bt.length) {
            case 2:
                uuid = "00000000-0000-1000-8000-00805F9B34FB";
                uuid = b.a.a.b.g.a(uuid, HexCodec.bytesToHex(bt), 4, 8);
                return uuid;
            case 4:
                uuid = "00000000-0000-1000-8000-00805F9B34FB";
                uuid = b.a.a.b.g.a(uuid, HexCodec.bytesToHex(bt), 0, 8);
                return uuid;
            case 16:
                // Byte ranges 0-4, 4-6, 6-8, 8-10 and 10-16 give the 8-4-4-4-12 groups of the
                // standard UUID text: 32 hex digits plus four dashes, hence the capacity of 36.
                uuid = (new StringBuilder(36))
                        .append(HexCodec
                                .bytesToHex(b.a.a.b.b_2.a(bt, 0, 4)))
                        .append('-')
                        .append(HexCodec
                                .bytesToHex(b.a.a.b.b_2.a(bt, 4, 6)))
                        .append('-')
                        .append(HexCodec
                                .bytesToHex(b.a.a.b.b_2.a(bt, 6, 8)))
                        .append('-')
                        .append(HexCodec
                                .bytesToHex(b.a.a.b.b_2.a(bt, 8, 10)))
                        .append('-')
                        .append(HexCodec
                                .bytesToHex(b.a.a.b.b_2.a(bt, 10, 16)))
                        .toString();
                return uuid;
            default:
                break;
            }
            // Any other length, such as 3 or 8 bytes, is logged and yields null.
            LOG.d("bt arg len is {}!", bt.length);
            return null;
        }
    }

    public static boolean isBtEnabled() {
        // False when the device has no adapter, because getAdapter then returns null.
        return isAdapterEnabled(getAdapter());
    }

    public static String getBtAddress() {
        String address = null;
        BluetoothAdapter bta = getAdapter();
        // The address is only requested when the adapter exists and is on; otherwise the method
        // returns null.
        if (isAdapterEnabled(bta)) {
            address = bta.getAddress();
            // A reported address that passes the helper check is also mapped to null.
            if (b.a.a.b.g.b( address)) {
                address = null;
            }
        }

        return address;

    }

    public static boolean isAdapterEnabled(BluetoothAdapter adapter) {
        // The null test lets callers pass getAdapter()'s result straight in without checking it
        // first.
        return (null == adapter) ? false : adapter.isEnabled();
    }

    public static BluetoothAdapter getAdapter() {
        // Android returns null here on devices without Bluetooth, which is why every caller
        // tolerates a null adapter.
        return BluetoothAdapter.getDefaultAdapter();
    }

    public static synchronized boolean disableBtSwitch() {
        return disableAdapter(BluetoothHelper.getAdapter());
    }

    public static synchronized boolean disableAdapter(BluetoothAdapter adapter) {

        try {
            // Cleared first so that a true left over from an earlier poller cannot be read as this
            // call's result.
            btSwitchSync.setValue(false);

            if (null == adapter) {
                return false;
            }

            if (false == isAdapterEnabled(adapter)) {
                LOG.d("BtSwitch is off");
                return false;
            }

            boolean disable;
            // Any exception from the platform call is logged and reported as false instead of
            // propagating.
            try {
                disable = adapter.disable();
            } catch (Throwable e) {
                LOG.a("BtSwitch disable exp", e);
                return false;
            }
            if (false == disable) {
                LOG.d("BtSwitch disable immediate fail!");
                return false;
            }
            // The poller is started only after disable() has accepted the request. At 20 polls of
            // 500 ms it watches for about 10 seconds, the window named in the log text below.
            awaitTurningOff(adapter);
            btSwitchSync.await(Integer.MAX_VALUE);
            // Still false means the poller never saw STATE_OFF in its polling window.
            if (false == btSwitchSync.getValue()) {
                LOG.d("BtSwitch disable fail 10s not ok");
                return false;
            }
            // Reaching off is not the end: the adapter is switched back on and that result is
            // returned, so true means the whole off-on cycle completed.
            return enableAdapter(adapter);
        } finally {
            // Leaves the flag false for the next caller on every return path, including the early
            // ones.
            btSwitchSync.setValue(false);
        }
    }

    private static void awaitTurningOn(final BluetoothAdapter adapter) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Sleeps before each check, so the first state read comes 500 ms after the thread
                // starts. An interrupted sleep is printed and the check still runs.
                for (int i = 1; i <= 20; i++) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    switch (adapter.getState()) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        // wait for turning on
                        break;
                    case BluetoothAdapter.STATE_ON:
                        // on ok
                        btSwitchSync.setValue(true);
                        btSwitchSync.signal();
                        return;
                    default:
                        // Any state other than turning on or on is logged and polling continues.
                        // After 20 rounds without STATE_ON, the thread ends without setting or
                        // signalling the flag.
                        LOG.c("STATE_TURNING_ON error for state:{}!",
                                adapter.getState());
                        break;
                    }

                }
            }
        }).start();
    }

    private static void awaitTurningOff(final BluetoothAdapter adapter) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Mirrors the turning-on poller but waits for STATE_OFF, tolerating
                // STATE_TURNING_OFF for up to 20 rounds of 500 ms.
                for (int i = 1; i <= 20; i++) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    switch (adapter.getState()) {
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        // wait for turning off
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        // off ok
                        btSwitchSync.setValue(true);
                        btSwitchSync.signal();
                        return;
                    default:
                        LOG.c("STATE_TURNING_OFF error for state:{}!",
                                adapter.getState());
                        break;
                    }

                }
            }
        }).start();
    }

    public static synchronized boolean enableAdapter(BluetoothAdapter adapter) {

        try {

            boolean opened;
            try {
                // A null adapter throws here and lands in this catch, so enableAdapter(null)
                // returns false.
                opened = adapter.enable();
            } catch (Throwable e) {
                LOG.a("openBtSwitch exp", e);
                return false;
            }
            if (false == opened) {
                LOG.d("openBtSwitch immediate fail!");
                return false;
            }

            // Reset after enable() succeeds and before the poller starts, so only this poller can
            // make the flag true.
            btSwitchSync.setValue(false);
            awaitTurningOn(adapter);
            btSwitchSync.await(Integer.MAX_VALUE);

            // True only if the poller saw STATE_ON within its 20 rounds.
            boolean enable = btSwitchSync.getValue();
            if (false == enable) {
                LOG.d("openBtSwitch fail 10s not ok");
                return false;
            }
            return true;
        } finally {
            btSwitchSync.setValue(false);
        }
    }

    public static synchronized boolean enableBtSwitch() {
        return enableAdapter(getAdapter());
    }

    public static final boolean isEmptyAddress(String address) {
        // Counts as empty when the first check on the address holds. Otherwise the same check is
        // applied to the result of passing the address, with the characters "fF:", to the other
        // helper.
        if (b.a.a.b.g.b(address)) {
            return true;
        }
        return b.a.a.b.g.b(b.a.a.b.g.a( address,
                "fF:"));

    }

}
