/*
 * Manages one GATT link to a single BLE device. It connects, discovers services and turns on
 * notifications for the configured response characteristics. It then writes command bytes and
 * hands notified bytes to an IBLEReceiver. The caller sets the device (or devMac) and the service,
 * write, response and descriptor UUIDs before connect. connectGatt, disconnect and
 * discoverServices are posted to the main thread; the gatt callback drives the rest: a connect
 * starts discovery, discovery starts a chain of descriptor writes advanced by each
 * onDescriptorWrite, and the end of that chain sets connStatus to 3, the only state in which
 * sendCmd writes.
 */
package com.garbebex.meldavex.ble.base;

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
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;

import b.a.a.b.g;
import b.c.b_2;
import b.c.c;

import com.garbebex.meldavex.ble.callback.BleConstants;
import com.garbebex.meldavex.ble.interf.IBLEComm;
import com.garbebex.meldavex.ble.interf.IBLECommRes;
import com.garbebex.meldavex.ble.interf.IBLEReceiver;
import com.garbebex.meldavex.ble.meldavex.ExpTimeCounter;
import com.garbebex.meldavex.util.AppHolder;
import com.garbebex.meldavex.util.HexCodec;
import com.garbebex.meldavex.util.ThreadPools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * ble comm.
 */
public class BLEComm implements IBLEComm {

    private static final b_2 logger = c.a(BLEComm.class.getSimpleName());
    /**
     * Static, so connect and setDevMac calls of every BLEComm instance share one monitor; it
     * guards bluetoothDevice while a connect is being scheduled.
     */
    private static final Object deviceLock = new Object();
    /**
     * Static monitor for releasing and closing the gatt; closeGatt takes it again from inside
     * releaseGatt, which works because Java monitors are reentrant.
     */
    private static final Object gattLock = new Object();
    private final Context context;
    /**
     * Bound to the main looper in the constructor; connectGatt, disconnect and discoverServices
     * are posted here.
     */
    private final Handler handler;
    /**
     * 设备mac.
     */
    private String devMac;
    /**
     * 连接设备.
     */
    private BluetoothDevice bluetoothDevice;
    private BluetoothManager bluetoothManager;
    /**
     * Every callback hands the current gatt to initBtGatt, and closing goes through closeBtGatt.
     */
    private BtGattManager btGattManager;
    /**
     * Assigned by connectGatt, reassigned from the connection and discovery callbacks, and set to
     * null only by releaseGatt.
     */
    private BluetoothGatt bluetoothGatt;
    private BluetoothGattService gattService;
    /**
     * 写characteristic.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * 所有的characteristics.
     */
    private ArrayList<BluetoothGattCharacteristic> characteristics = new ArrayList<BluetoothGattCharacteristic>();
    /**
     * Compared through g.b with each discovered service UUID string to choose the device service.
     */
    private String devServiceUuid;
    private UUID writeUuid;
    /**
     * Characteristics whose UUID is in this set get notifications turned on; it is read during
     * notification setup, so set it before connect.
     */
    private HashSet<UUID> responseUuids;
    /**
     * UUID string of the descriptor that receives ENABLE_NOTIFICATION_VALUE; it is parsed with
     * UUID.fromString for each characteristic.
     */
    private String clientCharacteristicConfig;
    /**
     * Progress of the notification chain: totalCharacteristics is how many list entries take part,
     * curSetCount is the next index and also counts callbacks, descriptorCount counts successful
     * descriptor writes; resetGattState sets them to 0, 1 and 0.
     */
    private int totalCharacteristics;
    private int curSetCount;
    private int descriptorCount;
    private int sdkVersion;
    /**
     * receiver.
     */
    private IBLEReceiver bleReceiver;
    /**
     * Connection phase: 0 when released or disconnected, 1 after a connect is scheduled,
     * STATE_CONNECTED (2) once the link is up, and 3 once the descriptor chain ends with at least
     * one success; volatile because callback, timer and caller threads all write it.
     */
    private volatile int connStatus = 0;
    /**
     * Resends already used by the current command; sendWithRetry allows one.
     */
    private int resendCount = 0;
    /**
     * Used only to let a disconnect wait up to one second for the gatt callback to report the link
     * lost.
     */
    private final Lock lock = new ReentrantLock();
    private final Condition condition = lock.newCondition();
    private ExecutorService executor;
    /**
     * Set from the write characteristic's property bits in setupGattServices.
     */
    private boolean writeDefault = false;
    private boolean writeNoResponse = false;
    /**
     * Outcome of the last write, set by onCharacteristicWrite: 0 pending, 1 written to writeUuid,
     * -1 failed status, -2 success on another characteristic; volatile because sendWithRetry spins
     * on it from another thread.
     */
    private volatile int writeResult = 0;
    /**
     * elapsedRealtime at the start of the current write, the base of the 1000 ms wait.
     */
    private long writeStartTime = 0;
    /**
     * ble comm result.
     */
    private IBLECommRes bleCommRes;
    /**
     * gatt callback.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        // Passes each notified value unchanged to bleReceiver; with no receiver set, the bytes are
        // only logged.
        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            logger.a("BluetoothGattCallback onCharacteristicChanged: {}", characteristic.getUuid());
            btGattManager.initBtGatt(gatt);
            byte[] data = characteristic.getValue();
            logger.a("BluetoothGattCallback onCharacteristicChanged get data: {}", HexCodec.bytesToHex(data));
            if (bleReceiver != null) {
                bleReceiver.receive(data);
            }
        }

        @Override
        public void onCharacteristicRead(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                int status) {
            logger.a("BluetoothGattCallback onCharacteristicRead status:{}", status);
            btGattManager.initBtGatt(gatt);
            super.onCharacteristicRead(gatt, characteristic, status);
        }

        // Maps the write outcome into writeResult, which ends the wait loop in sendWithRetry.
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            logger.a("BluetoothGattCallback onCharacteristicWrite status:{}", status);
            btGattManager.initBtGatt(gatt);
            super.onCharacteristicWrite(gatt, characteristic, status);
            if (BluetoothGatt.GATT_SUCCESS == status) {
                /** write result. */
                if (writeUuid != null && characteristic.getUuid().equals(writeUuid)) {
                    logger.b("onCharacteristicWrite, success!");
                    writeResult = 1;
                } else {
                    logger.e("onCharacteristicWrite, success but not the writeUuid!");
                    writeResult = -2;
                }
            } else {
                logger.d("onCharacteristicWrite, failed! status:{}", status);
                writeResult = -1;
            }
        }

        // Three paths. A failed status releases the gatt, wakes a waiting disconnect, and after
        // 500 ms reports onDisConn from a Timer thread. Success with STATE_CONNECTED posts service
        // discovery and reports onConnSucc. Success with STATE_DISCONNECTED releases, wakes
        // waiters and reports onDisConn at once.
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            logger.b("BluetoothGattCallback onConnectionStateChange status:{}; newState:{}", status, newState);
            // Takes the gatt this callback came from, so the releaseGatt below closes that one.
            bluetoothGatt = gatt;
            btGattManager.initBtGatt(gatt);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                logger.d("onConnectionStateChange status not GATT_SUCCESS:{}; newState:{}", status, newState);
                releaseGatt();
                signalCondition();
                ExpTimeCounter.reset();
                // The failure report runs 500 ms later on a new Timer thread; releaseGatt has
                // already set connStatus to disconnected, and the task sets it again before
                // notifying.
                new Timer().schedule(new TimerTask() {

                    @Override
                    public void run() {
                        logger.c("the onConnectionStateChange msg to listener");
                        connStatus = BluetoothGatt.STATE_DISCONNECTED;
                        if (bleCommRes != null) {
                            bleCommRes.onDisConn();
                        }
                    }

                }, 500);
            } else {
                logger.c("onConnectionStateChange status GATT_SUCCESS");
                if (newState == BluetoothGatt.STATE_CONNECTED) {
                    logger.c("onConnectionStateChange newState STATE_CONNECTED");
                    connStatus = BluetoothGatt.STATE_CONNECTED;
                    // Discovery goes through the main-looper handler, like the other gatt calls.
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            discoverServices(bluetoothGatt);
                        }
                    });
                    // ExpTimeCounter is reset here only when a listener is set.
                    if (bleCommRes != null) {
                        bleCommRes.onConnSucc();
                        ExpTimeCounter.reset();
                    }
                } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                    logger.c("onConnectionStateChange newState STATE_DISCONNECTED");
                    releaseGatt();
                    signalCondition();
                    connStatus = BluetoothGatt.STATE_DISCONNECTED;
                    if (bleCommRes != null) {
                        bleCommRes.onDisConn();
                        ExpTimeCounter.reset();
                    }
                } else {
                    logger.d("newState error: {}", newState);
                }
            }
        }

        /**
         * 信号控制连接/断开同步访问条件.
         */
        private void signalCondition() {
            lock.lock();
            try {
                condition.signalAll();
            } finally {
                lock.unlock();
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            logger.a("BluetoothGattCallback onDescriptorRead status:{}", status);
            btGattManager.initBtGatt(gatt);
            super.onDescriptorRead(gatt, descriptor, status);
        }

        // Each callback advances the chain by one, whether or not the write succeeded. Example
        // with totalCharacteristics 3: setup starts at index 1; the first callback makes
        // curSetCount 2 and sets index 2; the second makes it 3, which ends the chain. Then a
        // descriptorCount of 0 drops the link; otherwise connStatus becomes 3 and onDevConnOk
        // fires.
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            logger.a("BluetoothGattCallback onDescriptorWrite[{}]", descriptor.getUuid());
            logger.b("descriptor for Characteristic[{}] status:{}", descriptor.getCharacteristic().getUuid(),
                    status);
            btGattManager.initBtGatt(gatt);
            super.onDescriptorWrite(gatt, descriptor, status);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                logger.c("onDescriptorWrite status not GATT_SUCCESS!!! status:{}", status);
                logger.c("descriptor for Characteristic[{}] not GATT_SUCCESS!!!",
                        descriptor.getCharacteristic().getUuid());
            } else {
                logger.c("onDescriptorWrite status GATT_SUCCESS!");
                descriptorCount += 1;
            }
            // Counted on failure too, so one failed descriptor does not stop the chain.
            curSetCount += 1;
            if (curSetCount >= totalCharacteristics) {
                logger.c("set character finish");
                /** 没有任何描述符写入成功则断开. */
                if (descriptorCount <= 0) {
                    logger.e("None descriptor Write SUCCESS!!!");
                    disConnect();
                } else {
                    // 3 is the ready state that sendWithRetry requires before it writes.
                    connStatus = 3;
                    if (bleCommRes != null) {
                        bleCommRes.onDevConnOk();
                    }
                }
            } else if (curSetCount < totalCharacteristics) {
                /** step3: 继续设置后面的characteristic */
                logger.b("set character success, then set next");
                enableNotifyAt(curSetCount);
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            logger.a("BluetoothGattCallback onReadRemoteRssi status:{}", status);
            btGattManager.initBtGatt(gatt);
            super.onReadRemoteRssi(gatt, rssi, status);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            logger.a("BluetoothGattCallback onReliableWriteCompleted status:{}", status);
            btGattManager.initBtGatt(gatt);
            super.onReliableWriteCompleted(gatt, status);
        }

        // On success the notification setup runs on a new thread; an exception there is only
        // logged and leaves connStatus below 3.
        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
            logger.a("BluetoothGattCallback onServicesDiscovered status:{}", status);
            btGattManager.initBtGatt(gatt);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                logger.c("onServicesDiscovered GATT_SUCCESS!");
                bluetoothGatt = gatt;
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            setupGattServices(getServices());
                        } catch (final Exception e) {
                            logger.a("set gatt notify exp!", e);
                        }
                    }
                }).start();
            } else {
                logger.c("onServicesDiscovered not GATT_SUCCESS! status:{}", status);
            }
        }

    };

    /**
     * BLEComm构造函数，参数传入IBLECommRes.
     *
     * @param bleCommRes ble comm res.
     */
    public BLEComm(IBLECommRes bleCommRes) {
        // Needs the application context from AppHolder; the bluetooth manager and SDK level are
        // read once here.
        logger.c("BLEComm init...");
        this.btGattManager = BtGattManager.getIns();
        this.executor = ThreadPools.getExecutor();
        this.bleCommRes = bleCommRes;
        context = AppHolder.getInstance().getContext();
        /** handler放在MAIN LOOPER进行绑定以便操作GATT. */
        handler = new Handler(context.getMainLooper());
        bluetoothManager = (BluetoothManager) context
                .getSystemService(Context.BLUETOOTH_SERVICE);

        sdkVersion = Build.VERSION.SDK_INT;
    }

    @Override
    public void connect() {
        if (bluetoothDevice == null) {
            logger.e("devMac or bluetoothDevice must init first!");
        } else {
            connectDevice(bluetoothDevice);
        }
    }

    /**
     * 在主线程连接设备.
     *
     * @param bluetoothDevice 设备
     */
    private void connectDevice(BluetoothDevice bluetoothDevice) {
        synchronized (deviceLock) {
            this.bluetoothDevice = bluetoothDevice;
            if (BluetoothAdapter.getDefaultAdapter() == null) {
                logger.d("BluetoothAdapter null, cannot to connect");
                releaseGatt();
            } else if (this.bluetoothDevice != null && this.bluetoothDevice.getAddress() != null) {
                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    logger.d("blt disable, cannot to connect");
                    releaseGatt();
                } else {
                    if (bluetoothGatt != null) {
                        logger.c("mBluetoothGatt disconnect first!");
                        // Blocks the caller up to about 1.1 s (one second of waiting plus 100 ms
                        // of sleep) while the old link is torn down, still holding deviceLock.
                        disconnectDevice();
                    }
                    connStatus = 1;
                    /** get main thread handler so connectGatt on main thread. */
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            synchronized (deviceLock) {
                                logger.c("connectGatt on main thread!");
                                if (BLEComm.this.bluetoothDevice == null) {
                                    logger.e("connectGatt on main thread bluetoothDevice null!!!");
                                    return;
                                }
                                // SDK 18 and below connect with autoConnect true, later SDKs with
                                // false; the second branch covers every remaining value.
                                if (sdkVersion <= 18) {
                                    bluetoothGatt = BLEComm.this.bluetoothDevice.connectGatt(context, true,
                                            gattCallback);
                                } else if (sdkVersion > 18) {
                                    bluetoothGatt = BLEComm.this.bluetoothDevice.connectGatt(context, false,
                                            gattCallback);
                                }

                            }
                            btGattManager.initBtGatt(bluetoothGatt);
                        }
                    });
                }
            } else {
                logger.d("cannot to connect");
                releaseGatt();
            }

        }
    }

    /**
     * 等待一次断开请求的响应.
     */
    private void awaitDisconnect() {
        lock.lock();
        try {
            condition.await(1, TimeUnit.SECONDS);
        } catch (InterruptedException ie) {
            logger.b("connect first disconnect InterruptedException", ie);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void disConnect() {
        if (bluetoothGatt != null) {
            disconnectDevice();
        }
    }

    /**
     * Acts on the system's GATT state for the device: connecting or connected posts disconnect to
     * the main thread and waits; disconnecting only waits; disconnected does nothing. The finally
     * block always sleeps 100 ms, releases the gatt and reports onDisConn, so the listener can
     * also get onDisConn from the callback path.
     */
    private void disconnectDevice() {
        try {
            int connSate = bluetoothManager.getConnectionState(bluetoothDevice, BluetoothProfile.GATT);

            switch (connSate) {
            case BluetoothGatt.STATE_CONNECTING:
            case BluetoothGatt.STATE_CONNECTED:
                /** get main thread handler so disconnect on main thread. */
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        disconnectGatt(bluetoothGatt);
                    }
                });
                awaitDisconnect();
                break;
            case BluetoothGatt.STATE_DISCONNECTING:
                awaitDisconnect();
                break;
            case BluetoothGatt.STATE_DISCONNECTED:
            default:
                break;

            }

        } finally {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            releaseGatt();
            if (bleCommRes != null) {
                bleCommRes.onDisConn();
            }
        }
    }

    /**
     * 蓝牙断开连接.
     *
     * @param gatt gatt
     */
    private void disconnectGatt(BluetoothGatt gatt) {
        if (gatt != null) {
            logger.c("disconnect on main thread!");
            try {
                gatt.disconnect();
            } catch (Exception e) {
                logger.a("disconnect bluetoothGatt exp!", e);
            }

        } else {
            logger.d("disconnect, but bluetoothGatt empty!");
        }
    }

    @Override
    public boolean sendCmd(byte[] cmdApdu, int timeOut) {
        return sendWithRetry(cmdApdu, false, timeOut);
    }

    /**
     * write data，未连接时返回false.
     *
     * @param data 数据
     * @param isReSend 是否重新发送
     * @param timeOut 超时时间
     * @return 是否发送成功
     */
    private boolean sendWithRetry(final byte[] data, boolean isReSend, int timeOut) {
        if (bluetoothGatt != null && 3 == connStatus) {
            if (!isReSend) {
                resendCount = 0;
            }
            /*
             * 写之前获取开始发送的时刻.
             */
            writeStartTime = SystemClock.elapsedRealtime();
            // Cleared before the write so the previous command's result cannot end this wait.
            writeResult = 0;

            // ExpTimeCounter is reset when the write was started and ticked when it was not; the
            // wait below runs in both cases.
            if (writeCharacteristicData(data, timeOut)) {
                ExpTimeCounter.reset();
            } else {
                logger.e("sendCmd write operation was not initiated successfully!");
                ExpTimeCounter.tick();
            }
            /** 忙等待onCharacteristicWrite回调的结果. */
            while (writeResult == 0) {
                /** 判断writetimeout. */
                if (SystemClock.elapsedRealtime() - writeStartTime > 1000) {
                    logger.d("sendCmd write operation timeout:{}!", HexCodec.bytesToHex(data));
                    break;
                }
            }
            logger.b("sendCmd writeCharacteristic over");
            if (writeResult != 1 && resendCount < 1) {
                logger.d("reSend writeCharact!");
                resendCount++;
                return sendWithRetry(data, true, timeOut);
            } else {
                return writeResult != 1 ? false : true;
            }
        }
        return false;
    }

    /**
     * write data.
     *
     * @param data the data
     * @param timeOut timeout
     * @return writeCharacteristic是否成功发起
     */
    private boolean writeCharacteristicData(byte[] data, int timeOut) {
        logger.a("writeCharact:{}", HexCodec.bytesToHex(data));
        writeCharacteristic.setValue(data);
        return bluetoothGatt.writeCharacteristic(writeCharacteristic);
    }

    /**
     * get ble receiver.
     *
     * @return IBLEReceiver
     */
    public IBLEReceiver getBleReceiver() {
        return bleReceiver;
    }

    @Override
    public void setBLEReceiver(IBLEReceiver bleReceiver) {
        this.bleReceiver = bleReceiver;
    }

    /** 发现服务，结果在onServicesDiscovered回调. */
    private void discoverServices(BluetoothGatt gatt) {
        if (gatt != null) {
            logger.c("discoverServices on main thread!");
            gatt.discoverServices();
        } else {
            logger.d("discoverServices, but bluetoothGatt empty!");
        }
    }

    /** 获取所有的服务. */
    private List<BluetoothGattService> getServices() {
        List<BluetoothGattService> gattServices = null;
        if (bluetoothGatt == null) {
            logger.d("mBluetoothGatt null!");
        } else {
            gattServices = bluetoothGatt.getServices();
        }
        return gattServices;
    }

    /**
     * 匹配service找characteristic.
     *
     * @param services service列表
     */
    private void setupGattServices(List<BluetoothGattService> services) {
        logger.b("getGattServices...");
        if (services != null) {
            // 重置GATT STATE
            resetGattState();
            for (BluetoothGattService gattService : services) {

                String serviceUUID = gattService.getUuid().toString(); // service的uuid字符串
                logger.a("serviceUUID: {}", serviceUUID);
                if (g.b((CharSequence) serviceUUID, (CharSequence) devServiceUuid)) {
                    logger.c("found dev uuid");
                    this.gattService = gattService;

                    // step1: 匹配到后去获取writeCharact和获取其他所有的characteristics.
                    writeCharacteristic = gattService.getCharacteristic(writeUuid);
                    int properties = writeCharacteristic.getProperties(); // 获取write characteristic的属性
                    logger.b("writeProperties:{}", HexCodec.bytesToHex(HexCodec.intToBytes(properties)));
                    if ((properties & BleConstants.PROPERTY_WRITE_DEFAULT) != 0) {
                        logger.c("support WRITE_TYPE_DEFAULT!");
                        writeDefault = true;
                    } else {
                        writeDefault = false;
                        logger.d("NOT support WRITE_TYPE_DEFAULT!");
                    }
                    if ((properties & BleConstants.PROPERTY_WRITE_NO_RESPONSE) != 0) {
                        logger.c("support WRITE_NO_RESPONSE!");
                        writeNoResponse = true;
                        // When this property is present, every later write uses
                        // WRITE_TYPE_NO_RESPONSE; otherwise the characteristic keeps its current
                        // type.
                        writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    } else {
                        writeNoResponse = false;
                        logger.d("NOT support WRITE_NO_RESPONSE!");
                    }

                    // 所有的 characteristics
                    List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                    logger.c("gattCharacteristics size = " + gattCharacteristics.size());
                    for (BluetoothGattCharacteristic character : gattCharacteristics) {
                        String characterUUID = character.getUuid().toString();

                        logger.a("gattCharacteristics uuid:{}", characterUUID);
                        characteristics.add(character);
                    }

                    totalCharacteristics = characteristics.size();// 要设置的characteristics

                    if (totalCharacteristics != 0) {

                        // On SDK 18 at most 4 take part; with 7 found, indices 1 to 3 are set up
                        // and the third callback ends the chain.
                        if (sdkVersion == 18 && totalCharacteristics > 4) {
                            logger.c("API 18, character size 4");
                            totalCharacteristics = 4;
                        }
                        // step2: 从curSetCount开始设置characteristic
                        enableNotifyAt(curSetCount);
                    }

                    return;
                } else {
                    logger.b("not an invalid uuid");
                }
            }
        } else {
            logger.d("gattServices null!");
        }
    }

    /**
     * 复位GATT 连接标记.
     */
    private void resetGattState() {
        curSetCount = 1;
        descriptorCount = 0;
        totalCharacteristics = 0;
        characteristics.clear();
    }

    /**
     * 设置第i个characteristic的notify，结果在onDescriptorWrite回调.
     *
     * @param i index
     */
    private void enableNotifyAt(int i) {
        logger.b("characterTotalCount:{}, curr set count:{}", totalCharacteristics, i);

        if (i <= totalCharacteristics) {
            // 设置BluetoothGatt notification功能并做判断是否call writedescriptor
            setCharacteristicNotify(characteristics.get(i), true);
        }
    }

    /**
     * 为characteristic开启notify并写入描述符.
     *
     * @param characteristic 特征
     * @param enabled 是否回调
     * @return writeDescriptor是否成功发起
     */
    private boolean setCharacteristicNotify(BluetoothGattCharacteristic characteristic, boolean enabled) {

        logger.b("setNotificationCharacteristic...");
        boolean ret = false;

        UUID characteriUUID = characteristic.getUuid();
        if (responseUuids.contains(characteriUUID)) {
            logger.b("setNotificationCharacteristic uuid:" + characteriUUID);
            if (!bluetoothGatt.setCharacteristicNotification(characteristic, enabled)) {
                logger.c("setCharacteristicNotification[{}] failed!!!", characteriUUID);
            }
            logger.b("writeDescriptor for characteristic[{}]", characteriUUID);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(clientCharacteristicConfig));
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            /** 异步方法 回调onDescriptorWrite. */
            ret = bluetoothGatt.writeDescriptor(descriptor);
            if (!ret) {
                logger.c("writeDescriptor for Character[{}] failed!!!", characteriUUID);
            }

        } else {
            logger.c("unSupport uuid[{}], do not writeDescriptor!", characteriUUID);
        }

        return ret;
    }

    /**
     * get dev mac.
     * 
     * @return String 
     */
    public String getDevMac() {
        return devMac;
    }

    /**
     * get bluetooth dev.
     * 
     * @return device
     */
    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    /**
     * Unlike setDevMac, this takes no lock and leaves devMac unchanged.
     */
    public void setBluetoothDevice(BluetoothDevice device) {
        this.bluetoothDevice = device;
    }

    /**
     * Resolves the address through the default adapter's getRemoteDevice; null clears both the
     * address and the device, and connect then only logs.
     */
    public void setDevMac(String devMac) {
        synchronized (deviceLock) {
            this.devMac = devMac;
            if (this.devMac == null) {
                bluetoothDevice = null;
            } else {
                bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(this.devMac);
            }
        }
    }

    /**
     * 释放资源.
     */
    private void releaseGatt() {
        synchronized (gattLock) {
            BluetoothGatt gatt = bluetoothGatt;
            connStatus = BluetoothGatt.STATE_DISCONNECTED;
            if (gatt != null) {
                closeGatt(gatt);
                bluetoothGatt = null;
            }
        }
    }

    /**
     * 关闭gatt.
     *
     * @param gatt gatt
     */
    private void closeGatt(BluetoothGatt gatt) {
        synchronized (gattLock) {
            if (gatt != null) {
                logger.b("gatt[{}] close!", gatt.hashCode());

                try {
                    btGattManager.closeBtGatt(gatt);
                } catch (Exception ex) {
                    logger.b("gatt close exp!", ex);
                }

            } else {
                logger.d("gatt empty no need close!");
            }
        }
    }

    /**
     * get ble comm res.
     * 
     * @return IBLECommRes
     */
    public IBLECommRes getBleCommRes() {
        return bleCommRes;
    }

    public void setBleCommRes(IBLECommRes bleCommRes) {
        this.bleCommRes = bleCommRes;
    }

    /** uuid的getter和setter方法. */
    public String getClientCharacteristicConfig() {
        return clientCharacteristicConfig;
    }

    public void setClientCharacteristicConfig(String clientCharacteristicConfig) {
        this.clientCharacteristicConfig = clientCharacteristicConfig;
    }

    public String getDevServiceUuid() {
        return devServiceUuid;
    }

    public void setDevServiceUuid(String devServiceUuid) {
        this.devServiceUuid = devServiceUuid;
    }

    public UUID getWriteUuid() {
        return writeUuid;
    }

    public void setWriteUuid(UUID writeUuid) {
        this.writeUuid = writeUuid;
    }

    public HashSet<UUID> getResponseUuids() {
        return responseUuids;
    }

    public void setResponseUuids(HashSet<UUID> responseUuids) {
        this.responseUuids = responseUuids;
    }

    @Override
    public int getConnStatus() {
        return connStatus;
    }

}
