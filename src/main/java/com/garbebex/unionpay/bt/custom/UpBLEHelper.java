/*
 * Single entry point for the BLE command channel to one device. It connects and disconnects, sends
 * frames in fixed-size chunks, queries the battery level and the working mode, and switches
 * between modes A and B. A BleCommHelper created on the first connect holds the link, and
 * currentDev names the device to reconnect after a switch. Mode work is serialized on modeLock,
 * battery queries on batLock, and connect, disconnect and send on the instance monitor. A switch
 * sends a custom command asynchronously, then waits on switchSync for the reply and for a status
 * -1 connection event marking the device rebooted, and then reconnects.
 */
package com.garbebex.unionpay.bt.custom;

import com.unionpay.blepayservice.SeInfoStore;
import com.garbebex.meldavex.util.HexUtil;
import com.garbebex.meldavex.util.SyncUtil;
import com.garbebex.unionpay.bt.base.BleCommHelper;
import com.garbebex.unionpay.bt.base.DevBase;
import com.garbebex.unionpay.bt.custom.cmd.BaseCmdResp;
import com.garbebex.unionpay.bt.custom.cmd.CmdBTCInfo;
import com.garbebex.unionpay.bt.custom.cmd.CmdBTCInfoResp;
import com.garbebex.unionpay.bt.custom.cmd.CmdCustom;
import com.garbebex.unionpay.bt.custom.cmd.CmdCustomResp;
import com.garbebex.unionpay.bt.custom.cmd.CmdTransceiver;
import com.garbebex.unionpay.bt.custom.cmd.ICmdResListener;
import com.garbebex.unionpay.bt.custom.cmd.custom.CtmBase;
import com.garbebex.unionpay.bt.custom.cmd.custom.CtmModeQuery;
import com.garbebex.unionpay.bt.custom.cmd.custom.CtmModeQueryResp;
import com.garbebex.unionpay.bt.custom.cmd.custom.CtmModeSwitch;
import com.garbebex.unionpay.bt.custom.cmd.custom.CtmModeSwitchResp;
import com.garbebex.unionpay.bt.event.LowBatSwitchModeEvent;
import com.garbebex.unionpay.bt.event.UpConnEvent;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * unionpayBle模块helper类<br>
 * <p>
 * 核心类<br>
 * 与底层连接 / 断开 <br>
 * 与底层事件上报<br>
 * 与底层交互接口实现 <br>
 *
 */
public class UpBLEHelper {
    static final Logger LOG = LoggerFactory.getLogger(UpBLEHelper.class.getSimpleName());
    private BleCommHelper commHelper; // 控制类
    private UpBtDev currentDev; // 当前已连接的设备对象 (也可能已 不 连接)
    private final static int CHUNK_SIZE = CmdCodes.CHUNK_LEN;
    /**
     * Held by queryMode and by both switch methods. A switch method calls queryMode while already
     * holding this lock, which works because Java monitors are reentrant.
     */
    private Object modeLock = new Object();
    /**
     * A battery reading at or below this value blocks a mode switch and posts
     * LowBatSwitchModeEvent.
     */
    private int lowBatThreshold = 40;

    /**
     * Its value is the SwitchState whose rebooted field onEvent sets. Its flag records whether the
     * device accepted the switch command.
     */
    SyncUtil switchSync = new SyncUtil("syncSwitch");   // 切换模式还要 等断开重连相应的 同步锁
    private final Object batLock = new Object();    // 查询电量锁

    /**
     * Returns -1 when the channel is missing or not ready. Otherwise a negative reading is retried
     * after 200 ms by recursing with one fewer try, so qryTimes 3 allows up to four queries.
     */
    private int queryBatValRetry(int qryTimes) {
        int res = -1; // 未连接时返回-1
        if (commHelper != null && isCommReady()) { // 没连接也不能发
            res = commHelper.queryBatVal();
            if ((--qryTimes) >= 0 && res < 0) {
                LOG.debug("reQueryBatVal:{}", qryTimes);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                res = queryBatValRetry(qryTimes);
            }
        }
        return res;
    }

    /**
     * 实际连接核心处理：先 commHelper 为空, new <br>
     * 再查看连接mac, 不匹配返回失败<br>
     * 在状态不是 成功连接状态( STATE_DISCONNECTED / STATE_CONNECTING )，则连接，如 成功 / 连接中 成功 返回<br>
     */
    private synchronized boolean connDevBase(DevBase dev) {
        boolean connSuc = false;
        if (commHelper == null) {
            // Only the first connect builds the helper, around dev and the shared CmdTransceiver.
            // Later calls reuse the existing helper and take currentDev from its device instead.
            commHelper = new BleCommHelper(dev, CmdTransceiver.getIns());
        } else {
            DevBase devBase = commHelper.getDevBase();
            if (devBase == null) {
                LOG.error("bleCommHelper devBase empty!");
                return false;
            } else if (!(devBase instanceof UpBtDev)) {
                LOG.error("bleCommHelper devBase type error!");
                return false;
            } else {
                currentDev = (UpBtDev) devBase;
            }
        }
        // Only the MAC already bound to the helper may connect. Any other device fails until
        // disConn clears the helper.
        if (isConnectedMac(dev.getMac())) {
            // Connection state 3 is taken as already connected and returns true without calling
            // connect again.
            if (commHelper.getConnState() == 3) {
                connSuc = true;
                LOG.warn("conn dev already!");
            } else {
                LOG.info("bleCommHelper connDev!");
                connSuc = commHelper.connect();
            }
        } else {
            LOG.error("conn other dev, disconn first!");
        }
        return connSuc;
    }

    /**
     * 当前连接设备mac 判断 <br>
     */
    private boolean isConnectedMac(String mac) {
        return StringUtils.equals(mac, commHelper.getBleComm().getDev().getMac());
    }

    /**
     * WRITE_SUCCESS 命令通道/写命令 准备好
     */
    private boolean isCommReady() {
        // Requires commHelper to be non-null; both callers check that first.
        return commHelper.getCmdStatus() == 0;
    }

    /**
     * Stores a fresh SwitchState as switchSync's value, and registers with EventBus so that
     * onEvent receives UpConnEvent.
     */
    UpBLEHelper() {
        switchSync.setValue(new SwitchState(this));
        EventBus.getDefault().register(this);
    }

    public static UpBLEHelper getIns() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Success means the response code equals CMD_0000 byte for byte. A null response or any other
     * code logs an error and returns false.
     */
    public static boolean isBTC_IO_OK(final BaseCmdResp res) {
        boolean ok = false;
        if (res == null) {
            LOG.error("resp is null, not BTC_IO_OK!");
        } else if (Arrays.equals(CmdCodes.CMD_0000, res.getResCode())) {
            ok = true;
        } else {
            LOG.error("not BTC_IO_OK:{}", HexUtil.bytesToHex(res.getResCode()));
        }
        return ok;
    }

    public synchronized boolean connDev(final UpBtDev dev) {
        // currentDev is set before connecting, so the reference stays even if the connection
        // fails.
        currentDev = dev;
        return connDevBase(dev);
    }

    public synchronized void disConn() {
        if (commHelper == null) {
            LOG.warn("NO CONN TO DISCONN!");
        } else {
            LOG.info("bleComm start DISCONN by app!");
            // The steps run in order: disconnect, then drop the listener and the helper. The next
            // connDev then builds a new BleCommHelper bound to its own device.
            commHelper.disconnect();
            LOG.info("bleComm  DISCONN over by app!");
            commHelper.getBleComm().setConnListener(null); // listener 去掉
            commHelper = null;
            currentDev = null;
            LOG.info("DISCONN succ!");
        }
    }

    public void disableHeartBeat() {
        // The beat setting lives on the CmdTransceiver singleton that every BleCommHelper here is
        // built with.
        CmdTransceiver.getIns().setNeedBeat(false);
    }

    public void enableHeartBeat() {
        CmdTransceiver.getIns().setNeedBeat(true);
    }

    public int getBatValOtherServ() {
        synchronized (batLock) {
            // batLock keeps two callers from running overlapping retry sequences. One call makes
            // up to four queries, 200 ms apart.
            return queryBatValRetry(3);
        }
    }

    public int getConnStatus() {
        // Returns -1 when no device is set; otherwise the device reports its own connection
        // status.
        return currentDev == null ? -1 : currentDev.getConnStatus();
    }

    public UpBtDev getUpBtDev() {
        return currentDev;
    }

    public void onEvent(UpConnEvent event) {
        LOG.info("UpConnEvent get...");
        // Status -1 marks the device as rebooted and wakes any mode switch waiting on switchSync.
        if (event.getStatus() == -1) {
            ((SwitchState) switchSync.getValue()).rebooted = true;
            switchSync.wakeAll();
        }
    }

    public int queryMode() {
        synchronized (modeLock) {
            byte[] dataBytes;
            String res;
            // Returns -1001 when the channel is absent or not ready, and -1000 when the custom
            // query fails. Otherwise it returns the mode parsed from the reply; the switch methods
            // treat 1 as A and 2 as B.
            int mode = -1001;
            if (commHelper == null || !isCommReady()) {
                return mode;
            }
            CtmModeQuery modeQuery = new CtmModeQuery();
            CmdCustom custom = new CmdCustom(modeQuery.getCmdData());
            CmdCustomResp customResp = (CmdCustomResp) custom.sendSync();
            mode = -1000;
            if (isBTC_IO_OK(customResp)) {
                dataBytes = customResp.getData();
                res = HexUtil.bytesToHex(dataBytes);
                CtmModeQueryResp queryResp = new CtmModeQueryResp(res);
                mode = queryResp.getMode();
                final UpBtDev dev = currentDev; // 当前连接的设备
                // In mode 1, when nothing is stored for this MAC, the module info is also fetched
                // and saved as uppercase hex. A failure there is only logged and does not change
                // the returned mode.
                if (mode == 1 && dev != null) {
                    String btcInfo = SeInfoStore.getInstance().getBtcInfo(dev.getMac());
                    if (StringUtils.isBlank(btcInfo)) { // 获取BTC信息
                        CmdBTCInfoResp btcRes = (CmdBTCInfoResp) (new CmdBTCInfo()).sendSync();
                        dataBytes = btcRes.getData();
                        if (isBTC_IO_OK(btcRes)) {
                            LOG.info("queryMode getBTCInfo!");
                            res = HexUtil.bytesToHex(dataBytes).toUpperCase();
                            if (SeInfoStore.getInstance().saveBtcInfo(dev.getMac(), res)) {
                                LOG.debug("queryMode save btcInfo info succ!");
                            } else {
                                LOG.warn("queryMode save btcInfo info error!");
                            }
                        } else {
                            LOG.warn("queryMode getBTCInfo error!");
                        }
                    }
                }
            }
            return mode;
        }
    }

    public void refreshBtDevCache() {

    }

    /**
     * Writes cmd in CHUNK_SIZE slices and stops at the first failed write. For example, a 45-byte
     * command goes out as 20, 20 and 5 bytes. With no helper it returns false, and an empty cmd
     * still makes one empty write.
     */
    public synchronized boolean sendCmd(final byte[] cmd, final int timeout) {
        boolean success = false;
        if (commHelper != null) {
            LOG.debug("ble send cmd:{}", HexUtil.bytesToHex(cmd));
            int times = 0;
            while (true) {
                int start = times * CHUNK_SIZE;
                int end = start + CHUNK_SIZE;
                byte[] chunk = ArrayUtils.subarray(cmd, start, end);
                success = commHelper.getBleComm().write(chunk, timeout);
                if (!success)
                    break;

                if (end < cmd.length) {
                    times++;
                } else {
                    break;
                }
            }
        } else {
            LOG.warn("NO CONN cannot Send!");
        }
        return success;
    }

    public void setUpBtDev(UpBtDev dev) {
        currentDev = dev;
    }

    public boolean switchToModeA() {
        // By default the switch reconnects and checks the final mode.
        return switchToModeA(true);
    }

    public boolean switchToModeA(boolean conn) {
        synchronized (modeLock) {
            ((SwitchState) switchSync.getValue()).reset();
            switchSync.setFlag(false);
            boolean res = true;
            int currMode = queryMode();
            int finalMode = -1;
            if (currMode < 0) {
                res = false;
                LOG.error("currMode query error!");
            } else if (currMode == 2) {
                // A failed reading of -1 also counts as low battery, because -1 is at or below 40.
                int batVal = getBatValOtherServ();
                if (batVal <= lowBatThreshold) {
                    EventBus.getDefault().post(new LowBatSwitchModeEvent());
                    LOG.warn("switchToModeA fail for low bat!");
                    return false;
                }
                // Asks for mode 1, the value the final check expects for A.
                CtmBase modeSwitch = new CtmModeSwitch(1);
                CmdCustom customA2B = new CmdCustom(modeSwitch.getCmdData());
                // The listener sets the flag true only for a good response whose switch result is
                // 0. A null reply sets false and returns without waking, so the waiter uses up its
                // full 500 ms.
                customA2B.sendAsync(new ICmdResListener() {
                    @Override
                    public void onCmdResp(BaseCmdResp response) {
                        if (response == null) {
                            LOG.error("switch may timeout!");
                            switchSync.setFlag(false);
                            return;
                        } else if (!(response instanceof CmdCustomResp)) {
                            switchSync.setFlag(false);
                        } else {
                            final CmdCustomResp cmdResp = (CmdCustomResp) response;
                            if (isBTC_IO_OK(cmdResp)) {
                                CtmModeSwitchResp swResp = new CtmModeSwitchResp(HexUtil.bytesToHex(cmdResp.getData()));
                                if (swResp.getSwitchRes() == 0) {
                                    switchSync.setFlag(true);
                                } else if (swResp.getSwitchRes() == 1) {
                                    switchSync.setFlag(false);
                                } else { // 未知
                                    switchSync.setFlag(false);
                                }
                            } else {
                                switchSync.setFlag(false);
                            }
                        }

                        switchSync.wakeAll();
                    }
                });
                // Up to 500 ms for the reply. The accept flag is only logged and does not stop the
                // switch.
                switchSync.waitFor(500);
                if (switchSync.getFlag()) {
                    LOG.info("switch to A succ!");
                } else {
                    LOG.warn("switch to A may NOT succ!!");
                }
                // Up to another 500 ms for the device to drop the link, which onEvent records as
                // rebooted.
                switchSync.waitFor(500);
                if (((SwitchState) switchSync.getValue()).rebooted) {
                    LOG.info("switch to A dev reboot succ!");
                } else {
                    LOG.warn("switch to A dev reboot may NOT succ!!");
                    refreshBtDevCache();
                    // With no reboot signal yet, it waits up to 29 s more and then gives up, about
                    // 30 s in all (500 + 500 + 29000 ms).
                    switchSync.waitFor(29000);
                    if (((SwitchState) switchSync.getValue()).rebooted) {
                        LOG.info("final switch to A dev reboot succ!");
                    } else {
                        LOG.error("final switch to A dev reboot may NOT succ!!");
                        return false;
                    }
                }
                if (conn) {
                    // Reconnects to the same currentDev and queries again. Only a final mode of 1
                    // keeps res true.
                    if (connDev(currentDev)) {
                        finalMode = queryMode();
                        if (finalMode < 0) {
                            LOG.error("finalMode query error!");
                            res = false;
                        } else if (finalMode == 2) {
                            LOG.error("finalMode is B, tell to NK dev!");
                            res = false;
                        } else if (finalMode == 1) {
                            LOG.info("switchToModeA succ!");
                        } else {
                            LOG.error("finalMode is Unknow:{}!", finalMode);
                            res = false;
                        }
                    } else {
                        LOG.error("switchToModeA CONN dev error!");
                        res = false;
                    }
                }
            } else if (currMode == 1) {
                // 已是ModeA
            } else {
                LOG.error("switchToModeA - unknow mode:{}!", currMode);
                res = false;
            }
            return res;
        }
    }

    public boolean switchToModeB() {
        return switchToModeB(true);
    }

    /**
     * Mirrors switchToModeA with the modes swapped: it runs only from mode 1, asks for mode 2, and
     * succeeds only if the reconnected device reports 2.
     */
    public boolean switchToModeB(boolean conn) {
        synchronized (modeLock) {
            // The order here differs from switchToModeA, but both flags are still cleared before
            // the command is sent.
            switchSync.setFlag(false);
            ((SwitchState) switchSync.getValue()).reset();
            boolean res = true;
            int currMode = queryMode();
            int finalMode = -1;
            if (currMode < 0) {
                res = false;
                LOG.error("currMode query error!");
            } else if (currMode == 1) {
                // Both a low reading and a failed reading of -1 stop the switch before any command
                // goes out.
                int batVal = getBatValOtherServ();
                if (batVal <= lowBatThreshold) {
                    LOG.warn("switchToModeB fail for low bat!");
                    EventBus.getDefault().post(new LowBatSwitchModeEvent());
                    return false;
                }
                CtmBase modeSwitch = new CtmModeSwitch(2);
                CmdCustom customA2B = new CmdCustom(modeSwitch.getCmdData());
                // Only a good response with switch result 0 sets the flag true; every other
                // outcome sets it false.
                customA2B.sendAsync(new ICmdResListener() {
                    @Override
                    public void onCmdResp(BaseCmdResp response) {
                        if (response == null) {
                            LOG.error("switch may timeout!");
                            switchSync.setFlag(false);
                            return;
                        } else if (!(response instanceof CmdCustomResp)) {
                            switchSync.setFlag(false);
                        } else {
                            final CmdCustomResp cmdResp = (CmdCustomResp) response;
                            if (isBTC_IO_OK(cmdResp)) {
                                CtmModeSwitchResp swResp = new CtmModeSwitchResp(HexUtil.bytesToHex(cmdResp.getData()));
                                if (swResp.getSwitchRes() == 0) {
                                    switchSync.setFlag(true);
                                } else if (swResp.getSwitchRes() == 1) {
                                    switchSync.setFlag(false);
                                } else { // 未知
                                    switchSync.setFlag(false);
                                }
                            } else {
                                switchSync.setFlag(false);
                            }
                        }
                        switchSync.wakeAll();
                    }
                });
                // The first 500 ms covers the reply; the flag result is only logged.
                switchSync.waitFor(500);
                if (switchSync.getFlag()) {
                    LOG.info("switch to B succ!");
                } else {
                    LOG.warn("switch to B may NOT succ!!");
                }
                switchSync.waitFor(500);
                if (((SwitchState) switchSync.getValue()).rebooted) {
                    LOG.info("switch to B dev reboot succ!");
                } else { // 若没收到断开连接状态，等设备主动重连。若是延时了，还是不成功，则唤醒，提示失败。
                    LOG.warn("switch to B dev reboot may NOT succ!!");

                    refreshBtDevCache();
                    // The last wait is up to 29 s. It ends early when onEvent wakes switchSync,
                    // and a missing reboot signal still returns false.
                    switchSync.waitFor(29000);
                    if (((SwitchState) switchSync.getValue()).rebooted) {
                        LOG.info("final switch to B dev reboot succ!");
                    } else {
                        LOG.error("final switch to B dev reboot may NOT succ!!");
                        return false;
                    }
                }
                if (conn) {
                    // Reconnects and queries again. Only a final mode of 2 keeps res true.
                    if (connDev(currentDev)) {
                        finalMode = queryMode();
                        if (finalMode < 0) {
                            LOG.error("finalMode query error!");
                            res = false;
                        } else if (finalMode == 1) {
                            LOG.error("finalMode is A, tell to NK dev!");
                            res = false;
                        } else if (finalMode == 2) {
                            LOG.info("switchToModeB succ!");
                        } else {
                            LOG.error("finalMode is Unknow:{}!", finalMode);
                            res = false;
                        }
                    } else {
                        LOG.error("switchToModeB CONN dev error!");
                        res = false;
                    }
                }
            } else if (currMode == 2) {
                // 已是ModeB
            } else {
                LOG.error("switchToModeB - unknow mode:{}!", currMode);
                res = false;
            }
            return res;
        }
    }
}
