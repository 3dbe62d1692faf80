/*
 * Wires a GattPeer into Robolectric's Bluetooth shadows. The constructor enables the adapter,
 * makes the remote device for the peer's address and name, and installs attach as the connection
 * interceptor. attach, run when the phone connects, registers the peer's services and
 * notifications on the gatt shadow, wraps the phone's callback in Link, and posts the connect.
 * Link forwards every callback, tells the peer when the connection comes up, and after each
 * characteristic write sends the peer's answers as onCharacteristicChanged from the single air
 * thread. call and pumpUntil let a test run blocking app code on another thread while the main
 * looper turns.
 */
package standin.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Carries a stand-in peer over Robolectric's Bluetooth shadows: the adapter is on, the peer's
 * device answers a GATT connection with the peer's services, and each write reaches the peer,
 * whose answers come back as notifications on the phone's callback.
 */
public final class GattPeerHost {
    public final GattPeer peer;
    public final BluetoothDevice device;
    /**
     * One thread, so the answers to successive writes reach the phone in write order and off the
     * main thread.
     */
    private final ExecutorService air = Executors.newSingleThreadExecutor();

    public GattPeerHost(GattPeer peer) {
        this.peer = peer;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(peer.address());
        shadowOf(device).setName(peer.name());
        // attach runs when the app connects GATT to this device.
        shadowOf(device).setGattConnectionInterceptor(this::attach);
    }

    private void attach(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        for (BluetoothGattService service : peer.gattServices()) {
            shadow.addDiscoverableService(service);
            for (BluetoothGattCharacteristic ch : service.getCharacteristics()) {
                // Every characteristic of every service allows notification, so the phone may
                // enable notifications on any of them.
                shadow.allowCharacteristicNotification(ch);
            }
        }
        // Replaces the shadow's callback, so every event passes through Link before reaching the
        // phone's callback.
        shadow.setGattCallback(new Link(shadow.getGattCallback()));
        // Posted rather than run inline, so the connection events arrive on the main looper after
        // attach returns.
        new Handler(Looper.getMainLooper()).post(gatt::connect);
    }

    /** The phone's callback, with the peer on the other end of each write. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback phone;

        Link(BluetoothGattCallback phone) {
            this.phone = phone;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // The peer learns of the connection before the phone's callback runs.
                peer.onConnected();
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
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic ch, int status) {
            phone.onCharacteristicRead(gatt, ch, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic ch, byte[] value, int status) {
            phone.onCharacteristicRead(gatt, ch, value, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic ch, int status) {
            phone.onCharacteristicWrite(gatt, ch, status);
            // The value and UUID are read now, before a later write can change the characteristic.
            final byte[] packet = ch.getValue().clone();
            final java.util.UUID written = ch.getUuid();
            air.execute(() -> {
                BluetoothGattCharacteristic notify = null;
                // Searches every discovered service; if more than one holds the notify
                // characteristic, the last one found is used.
                for (BluetoothGattService service : gatt.getServices()) {
                    if (service.getCharacteristic(peer.notifyCharacteristic()) != null) {
                        notify = service.getCharacteristic(peer.notifyCharacteristic());
                    }
                }
                // Each answer goes out as its own notification, in order, reusing one
                // characteristic object, on the air thread.
                for (byte[] answer : peer.onWrite(written, packet)) {
                    notify.setValue(answer);
                    phone.onCharacteristicChanged(gatt, notify);
                }
            });
        }
    }

    /** Runs the call off the main thread while the main looper turns; its result. */
    public static <T> T call(Callable<T> call) throws Exception {
        // A FutureTask, so isDone can be polled; get then returns the result or rethrows the
        // call's exception wrapped in ExecutionException.
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task, "app-call").start();
        // The test thread turns the main looper while app-call blocks, for at most 60 seconds.
        pumpUntil(task::isDone, 60_000);
        return task.get();
    }

    /** Turns the main looper until the condition holds. */
    public static void pumpUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        // nanoTime gives a deadline that clock changes cannot shift.
        long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMs);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            // idle runs the tasks posted to the main looper; the 2 ms sleep gives the other
            // threads time to run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(2);
        }
    }
}
