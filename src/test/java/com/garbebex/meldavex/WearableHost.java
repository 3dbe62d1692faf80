package com.garbebex.meldavex;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.wearable.WearableStandIn;

/**
 * Carries the stand-in band over Robolectric's Bluetooth shadows: the phone's adapter is on with
 * an address, the band's device answers a GATT connection with the band's service, and every
 * write reaches the band, whose answers come back as notifications on the phone's callback.
 */
public final class WearableHost {
    static final String PHONE_ADDRESS = "66:55:44:33:22:11";

    public final WearableStandIn band = new WearableStandIn();
    public final BluetoothDevice device;
    private final ExecutorService air = Executors.newSingleThreadExecutor();
    private volatile BluetoothGatt gatt;

    public WearableHost() {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setAddress(PHONE_ADDRESS);
        device = adapter.getRemoteDevice(WearableStandIn.MAC);
        shadowOf(device).setName(WearableStandIn.NAME);
        shadowOf(device).setGattConnectionInterceptor(this::attach);
        shadowOf((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE))
                .addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);
    }

    /** The band is heard by every scan running on the adapter. */
    void advertise() {
        for (BluetoothAdapter.LeScanCallback cb
                : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            cb.onLeScan(device, -50, band.advertisement());
        }
    }

    /** Whether the phone's GATT link to the band is up; a closed GATT drops it for the band too. */
    public boolean linked() {
        BluetoothGatt current = gatt;
        if (current != null && shadowOf(current).isClosed() && band.connected) {
            band.onDisconnected();
        }
        return band.connected;
    }

    private void attach(BluetoothGatt gatt) {
        this.gatt = gatt;
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = band.gattService();
        shadow.addDiscoverableService(service);
        for (BluetoothGattCharacteristic ch : service.getCharacteristics()) {
            shadow.allowCharacteristicNotification(ch);
        }
        shadow.setGattCallback(new Link(shadow.getGattCallback(), service.getCharacteristic(WearableStandIn.NOTIFY)));
        new Handler(Looper.getMainLooper()).post(gatt::connect);
    }

    /** The phone's callback, with the band on the other end of each write. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback phone;
        private final BluetoothGattCharacteristic notify;

        Link(BluetoothGattCallback phone, BluetoothGattCharacteristic notify) {
            this.phone = phone;
            this.notify = notify;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                band.onConnected();
            } else {
                band.onDisconnected();
            }
            phone.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            phone.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            phone.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic ch, int status) {
            phone.onCharacteristicWrite(gatt, ch, status);
            byte[] packet = ch.getValue().clone();
            air.execute(() -> {
                for (byte[] answer : band.onWrite(packet)) {
                    notify.setValue(answer);
                    phone.onCharacteristicChanged(gatt, notify);
                }
            });
        }
    }

    /** Runs the call off the main thread while the main looper turns; its result. */
    public static <T> T call(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task, "app-call").start();
        pumpUntil(task::isDone, 60_000);
        return task.get();
    }

    /** Turns the main looper until the condition holds. */
    public static void pumpUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMs);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
