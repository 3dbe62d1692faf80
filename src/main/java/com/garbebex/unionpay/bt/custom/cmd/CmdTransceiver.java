/*
 * Serializes commands to a Bluetooth device and matches its replies, with one command in flight at
 * a time. Callers enqueue into sendQueue through addCmd or addHeartbeatCmd. SendingTask moves each
 * command into the one-slot sendingQueue and calls sendCmd, which writes SLIP-escaped bytes and
 * waits on doneQueue. Fragments arriving through receive are reassembled, length-checked and
 * parsed into respQueue, and processResp (driven by RespRec) matches them to the in-flight command
 * by trade id and signals it through notifyResp. The connection callbacks flip connected and call
 * clearAll to fail everything pending, and every result is set under cmdLock.
 */
package com.garbebex.unionpay.bt.custom.cmd;

import com.garbebex.meldavex.util.ExecutorUtil;
import com.garbebex.meldavex.util.HexUtil;
import com.garbebex.unionpay.bt.conn.IConnListener;
import com.garbebex.unionpay.bt.custom.UpBLEHelper;
import com.garbebex.unionpay.bt.custom.UpBtDev;
import com.garbebex.unionpay.bt.custom.SlipCodec;
import com.garbebex.unionpay.bt.custom.cmd.custom.CtmHeartBeat;

import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CmdTransceiver implements IConnListener {

    static final Logger LOG = LoggerFactory.getLogger(CmdTransceiver.class.getSimpleName());
    
    /**
     * Created when the class loads, so the constructor starts both worker tasks the first time the
     * class is used.
     */
    private static CmdTransceiver INSTANCE = new CmdTransceiver();

    private static final int HEARTBEAT_SECONDS = 30;
    private static final int SHORT_CONN_IDLE_SECONDS = 5 * 60;

    /**
     * Collects the SLIP fragments of one response until a closing 0xC0 arrives; null or empty
     * means no frame is in progress.
     */
    private byte[] recvBuffer;

    public static final int ADD_COMMAND_FULL = -1;
    public static final int ADD_COMMAND_SUCC = 0;
    public static final int ADD_COMMAND_CONN_ERROR = -2;

    volatile boolean connected = false;
    volatile boolean needBeat = false;
    volatile boolean shortConn = false;

    /**
     * Pending commands, capped at 50; once full, offer fails and the add methods return
     * ADD_COMMAND_FULL.
     */
    BlockingQueue sendQueue = new LinkedBlockingQueue<BaseCmd>(50);
    /**
     * Holds the single command being sent; with capacity 1, SendingTask's next put blocks until
     * clearSending empties it.
     */
    BlockingQueue sendingQueue = new LinkedBlockingQueue<BaseCmd>(1);
    /**
     * Hand-off from notifyResp to sendCmd: a command placed here tells the waiting sendCmd that
     * its result is set.
     */
    private BlockingQueue doneQueue = new LinkedBlockingQueue<BaseCmd>(1);
    /**
     * Unbounded queue of parsed responses from receive, consumed by processResp.
     */
    private BlockingQueue respQueue = new LinkedBlockingQueue<BaseCmdResp>();

    /**
     * Guards setResult calls and the queue checks around them, so a connected check plus enqueue
     * cannot interleave with clearAll.
     */
    private final Object cmdLock = new Object();

    final Object connLock = new Object();

    private ExecutorService callbackPool = ExecutorUtil.newCachedThreadPool();
    /**
     * SendingTask and RespRec each hold one of the three threads for good, leaving one for the
     * write tasks sendCmd submits.
     */
    private ExecutorService sendPool = ExecutorUtil.newFixedThreadPool(3);

    private CmdTransceiver() {
        sendPool.submit(new SendingTask(this));
        sendPool.submit(new RespRec(this));
    }

    private int checkRespLength(byte[] data) {

        int retLen = 1;
        // Bytes 6 and 7 are read as a four-digit hex number, so 0x00 0x0A gives "000A" and then
        // 10.
        int len = HexUtil.hexToInt(HexUtil.bytesToHex(new byte[]{data[6], data[7]}));
        int dataLen = data.length - 8 - 1;

        // With a declared length of 10, a 19-byte buffer gives dataLen 10 and returns 0
        // (complete), 20 bytes return -1 (too long), and 15 bytes return 1 (still short).
        if (dataLen > len) {
            retLen = -1;
        } else if (dataLen >= len) {
            retLen = 0;
        } else {
            retLen = 1;
        }
        return retLen;
    }

    /**
     * 发送命令获取到响应消息
     */
    final void notifyResp(BaseCmd cmd, BaseCmdResp resp, int resStatus) {
        LOG.debug("respNotifyToCmd...");
        // The command is signalled only if setResult accepted the result and the command is still
        // the head of sendingQueue, so a reply for a command no longer in flight wakes nobody.
        synchronized (cmdLock) {
            boolean res = cmd.setResult(resp, resStatus);
            if (res) {
                LOG.debug("cmd got resp!");
                try {
                    BaseCmd cmdGetRes = (BaseCmd) sendingQueue.peek();
                    if (cmdGetRes != null && cmdGetRes.equals(cmd)) {
                        doneQueue.put(cmd);
                    }
                } catch (InterruptedException e) {
                    LOG.error("add queueGetRes exp!", e);
                }
            } else {
                LOG.warn("cmd may got resp already!");
            }
        }
    }

    final void clearAll() {
        synchronized (cmdLock) {
            // The in-flight command is failed first with -1005, then every queued one. The
            // response and done queues are emptied last so no leftover reply or signal reaches the
            // next command.
            failSending();
            failQueued();
            respQueue.clear();
            doneQueue.clear();
        }
    }

    final void sendOtherServCmd(BaseCmd cmd) {

        // Answered without touching the device: the battery value comes from UpBLEHelper and
        // completes with status 1, and any other IOtherServCmd completes with -1001.
        if (cmd instanceof CmdOtherServBatVal) {
            CmdOtherServBatValResp resp = new CmdOtherServBatValResp();
            resp.setBatVal(UpBLEHelper.getIns().getBatValOtherServ());
            completeCmd(cmd, resp, 1);
        } else {
            LOG.error("sendCmdOherServ UnKnow CmdOtherServ:{}", cmd.getClass());
            completeCmd(cmd, null, -1001);
        }
    }

    private void completeCmd(BaseCmd cmd, BaseCmdResp resp, int resStatus) {
        // Sets a result without signalling doneQueue, for commands that are not in sendCmd's wait.
        synchronized (cmdLock) {
            cmd.setResult(resp, resStatus);
        }
    }

    private void failQueued() {
        synchronized (cmdLock) {
            // Each queued command is completed with -1005 before the queue is emptied, so each
            // gets a result.
            if (!sendQueue.isEmpty()) {
                Iterator<BaseCmd> it = sendQueue.iterator();
                while (it.hasNext()) {
                    BaseCmd cmd = it.next();
                    completeCmd(cmd, null, -1005);
                }
                sendQueue.clear();
            }
        }
    }

    final void sendCmd(final BaseCmd cmd) {
        try {

            // Drops any signal left from an earlier command before this one starts waiting.
            doneQueue.clear();

            final byte[] rawBytes = cmd.reqHex();
            LOG.debug("send raw cmd hex:{}", HexUtil.bytesToHex(rawBytes));
            // Escaped once; the same bytes are reused on every retry.
            final byte[] sendBytes = SlipCodec.escape(rawBytes);
            LOG.debug("send raw cmd to SLIP hex:{}", HexUtil.bytesToHex(sendBytes));

            // Each pass writes on the send pool and waits up to timeoutMs. If the connection
            // drops, the loop ends after the current wait and the command fails with -1002.
            while (connected) {

                sendPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        cmd.setUpDev(UpBLEHelper.getIns().getUpBtDev());
                        boolean bleSend = UpBLEHelper.getIns().sendCmd(sendBytes,
                                cmd.sendType);
                        if (!bleSend) {
                            LOG.error("send cmd[{}] error", HexUtil.bytesToHex(rawBytes));
                            // A failed write reports -1003 through notifyResp. While this command
                            // is in sendingQueue, that signals doneQueue, so the wait below
                            // returns at once.
                            notifyResp(cmd, null, -1003);
                        }
                    }
                });

                LOG.debug("poll cmd res got...");
                BaseCmd cmdGetRes = (BaseCmd) doneQueue.poll(cmd.timeoutMs,
                        TimeUnit.MILLISECONDS);
                if (cmdGetRes == null) {
                    // retryTimes counts extra writes: with 2, the command is written up to three
                    // times, each with a full timeout, before failing with -1000.
                    if (cmd.retryTimes > 0) {
                        cmd.retryTimes--;
                        continue;
                    } else {
                        LOG.error("send cmd[{}] error for timeout",
                                HexUtil.bytesToHex(rawBytes));

                        completeCmd(cmd, null, -1000);
                        return;
                    }

                } else {
                    // notifyResp has already set the result, so a match only needs returning; a
                    // mismatch is logged and still ends this send.
                    if (!cmd.equals(cmdGetRes)) {
                        LOG.error("cmdSendGetRes:{} not same as cmd:{}!!!!", cmdGetRes
                                .getClass().getSimpleName()
                                + HexUtil.bytesToHex(cmdGetRes.getCmdCode()), cmd.getClass()
                                .getSimpleName()
                                + HexUtil.bytesToHex(cmd.getCmdCode()));
                    }
                    return;
                }

            }

            LOG.error("conn not Ok send cmd[{}] error", HexUtil.bytesToHex(rawBytes));
            completeCmd(cmd, null, -1002);

        } catch (InterruptedException e) {
            LOG.error("sendCmd run Exception!", e);
        } finally {
            // Always empties the one-slot sendingQueue; otherwise SendingTask's next put would
            // block.
            clearSending();
        }
    }

    private void failSending() {
        synchronized (cmdLock) {
            if (!sendingQueue.isEmpty()) {
                Iterator<BaseCmd> it = sendingQueue.iterator();
                while (it.hasNext()) {
                    BaseCmd cmd = it.next();

                    // Goes through notifyResp rather than completeCmd so a sendCmd waiting on this
                    // command is woken through doneQueue.
                    notifyResp(cmd, null, -1005);
                }
                sendingQueue.clear();
            }
        }
    }

    private void clearSending() {
        synchronized (cmdLock) {
            sendingQueue.clear();
            doneQueue.clear();
        }
    }

    final void processResp() {
        try {
            BaseCmdResp resp;
            BaseCmd cmd;
            while (true) {
                resp = (BaseCmdResp) respQueue.take();
                if (resp == null) {
                    LOG.error("resp null!!!");
                    continue;
                }
                // Responses are matched only against the in-flight command. With none, this
                // response is dropped and RespRec calls again.
                cmd = (BaseCmd) sendingQueue.peek();
                if (cmd == null) {
                    LOG.error("No cmd send, skip resp tradeid:{}", resp.getTradeId());
                    return;
                }
                // An older trade id is a stale reply and the loop takes the next response. A newer
                // one means the expected reply was passed over, so the command fails with -1001.
                final int com = BasePacket.compareTradeId(resp.getTradeId(), cmd.getTradeId());
                if (com < 0) {
                    LOG.warn("cmdResp tradeid:{} less so skip", resp.getTradeId());
                }else if (com > 0) {
                    LOG.error("cmdtradeid:{} less than respTradeId:{} error",
                            cmd.getTradeId(), resp.getTradeId());
                    notifyResp(cmd, null, -1001);
                    return;
                }else{
                    break;
                }
            }

            LOG.debug("processResp cmdResp succ.");
            // The code is copied from the sent command, and RespHandle.parseData picks the typed
            // response by it.
            resp.setCmdCode(cmd.getCmdCode());
            resp = RespHandle.parseData(resp);
            notifyResp(cmd, resp, 1);
        } catch (Exception e) {
            LOG.error("processResp exp", e);
        }
    }

    private void clearRecvBuffer() {
        recvBuffer = null;
    }

    public static CmdTransceiver getIns() {
        return INSTANCE;
    }

    final int addHeartbeatCmd() {
        LOG.debug("addCmdHeartbeat ...");
        // The heartbeat goes out as a CmdCustom carrying CtmHeartBeat's hex, so it queues and
        // sends like any other command.
        CtmHeartBeat heartBeatRequest = new CtmHeartBeat();
        final String cmdHex = heartBeatRequest.getCmdData();
        CmdCustom cmd = new CmdCustom(cmdHex);

        // Same connected check and 50-command limit as addCmd, under the same lock.
        synchronized (cmdLock) {
            if (!connected) {
                completeCmd(cmd, null, -1002);
                LOG.warn("conn NOT Ok addCmdHeartbeat fail!");
                return ADD_COMMAND_CONN_ERROR;
            } else {

                if (!sendQueue.offer(cmd)) {
                    completeCmd(cmd, null, -1004);
                    LOG.warn("queueSend FULL addCmdHeartbeat fail!");
                    return ADD_COMMAND_FULL;
                }
            }
            return ADD_COMMAND_SUCC;
        }
    }

    /**
     * Every rejected command is completed before returning, so callers always get a result. A
     * meldavex command needs a device, and one supporting A/B mode must be in mode 2; a mode
     * failure is also reported as ADD_COMMAND_CONN_ERROR. FULL means 50 are pending.
     */
    int addCmd(BaseCmd cmd) {

        // Under cmdLock, a command is either rejected here or queued before clearAll runs, and
        // clearAll then fails it.
        synchronized (cmdLock) {

            if (!connected) {
                completeCmd(cmd, null, -1002);
                LOG.warn("conn NOT Ok addCmd fail!");
                return ADD_COMMAND_CONN_ERROR;
            } else {

                boolean modeFlag = true;
                UpBtDev ubd = UpBLEHelper.getIns().getUpBtDev();
                // Devices without A/B mode accept meldavex commands in any mode.
                if (cmd.isMeldavexCmd()) {
                    LOG.debug("up send meldavexCmd");
                    if (ubd != null){
                        if (ubd.isSupportAbM()){
                            // 2: B mode
                            if (ubd.getWorkMode() != 2) {
                                modeFlag = false;
                                LOG.error("Amode cannot send meldavexCmd");
                            }
                        }
                    }else{
                        LOG.error("No dev cannot send meldavexCmd");
                        modeFlag = false;
                    }
                }

                if (!modeFlag) {
                    completeCmd(cmd, null, -1002);
                    LOG.warn("conn MODE error addCmd fail!");
                    return ADD_COMMAND_CONN_ERROR;
                } else {

                    if (!sendQueue.offer(cmd)) {
                        completeCmd(cmd, null, -1004);
                        LOG.warn("queueSend FULL addCmd fail!");
                        return ADD_COMMAND_FULL;
                    } else {
                        return ADD_COMMAND_SUCC;
                    }
                }
            }
        }
    }

    void submitTask(Runnable runnable) {
        // Callbacks run on a separate cached pool, so they never take the three send threads.
        callbackPool.submit(runnable);
    }

    public boolean isNeedBeat() {
        return needBeat;
    }

    public boolean isShortConn() {
        return shortConn;
    }

    @Override
    public void onConnOk() {
        //清除历史遗留数据
        clearRecvBuffer();
        // Old fragments and commands are cleared before connected becomes true, so nothing from
        // the previous link is matched afterwards; notifyAll then wakes SendingTask.
        LOG.debug("onConnOk so clear all send...");
        clearAll();
        connected = true;
        synchronized (connLock) {
            connLock.notifyAll();
        }
    }

    @Override
    public void onDisConn() {
        LOG.debug("disconn so clear all send...");
        clearRecvBuffer();
        // connected drops first, so addCmd rejects new commands and sendCmd's loop stops retrying;
        // clearAll then fails what is pending.
        connected = false;
        clearAll();
    }

    @Override
    public void receive(byte[] data) {

        try {

            LOG.debug("receive ble resp packet:{}", HexUtil.bytesToHex(data));
            // A new frame needs at least 9 bytes and a leading 0xC0; other fragments are discarded
            // and the buffer stays empty.
            if (ArrayUtils.isEmpty(recvBuffer)) {//第一帧包
                if (data == null || data.length < 9) {

                    LOG.error("resHex from ble too short!!!");
                    return;
                }
                // -64 (0xC0): SLIP END
                if (data[0] != -64) {
                    LOG.error("Resp not start SLIP_END!");
                    return;
                }

                // Cloned so later changes to the caller's array do not alter the buffer.
                recvBuffer = ArrayUtils.clone(data);
            } else {//续帧包
                if (data == null || data.length == 0) {
                    LOG.error("resHex from ble too short, ignore!!!");
                    return;
                }
                recvBuffer = ArrayUtils.addAll(recvBuffer, data);
            }

            // A trailing 0xC0 closes the frame. A first fragment is at least 9 bytes, so its
            // opening 0xC0 is never taken as the end.
            if (recvBuffer[recvBuffer.length - 1] == -64) {//接收到结尾

                LOG.debug("final SLIP from dev:{}", HexUtil.bytesToHex(recvBuffer));
                recvBuffer = SlipCodec.unescape(recvBuffer);

                // Only an exact length match is parsed and queued; short or long frames are
                // dropped, and the buffer is reset either way.
                int validFlag = checkRespLength(recvBuffer);
                if (validFlag == 0) {
                    LOG.debug("final resp from dev:{}", HexUtil.bytesToHex(recvBuffer));
                    BaseCmdResp resp = RespHandle.parse(recvBuffer);
                    resp.setUpDev(UpBLEHelper.getIns().getUpBtDev());
                    LOG.debug("Resp Handle succ!");
                    respQueue.put(resp);
                    clearRecvBuffer();
                } else {
                    LOG.error("Resp from dev len error:{}", HexUtil.bytesToHex(recvBuffer));
                    clearRecvBuffer();
                }

            } else {//续帧
                // Partial frames are checked as they grow, so an over-long one is dropped before
                // its end arrives, while a short one keeps accumulating.
                byte[] data4Check = SlipCodec.unescapeFrame(recvBuffer);
                int validFlag = checkRespLength(data4Check);
                if (validFlag < 0) {
                    LOG.error("Resp from dev len to long:{}", HexUtil.bytesToHex(data4Check));
                    clearRecvBuffer();
                }
            }
        } catch (Exception e) {
            // Any failure, such as a buffer under 8 bytes reaching checkRespLength, resets
            // reassembly so the next fragment starts a fresh frame.
            LOG.error("receive resp from dev exp!", e);
            clearRecvBuffer();
        }

    }

    /**
     * When true and not in short-connection mode, SendingTask queues a heartbeat after 30 idle
     * seconds.
     */
    public void setNeedBeat(boolean needBeat) {
        this.needBeat = needBeat;
    }

    /**
     * When true, SendingTask polls for 300 seconds and posts UpShortConnStartEvent when idle and
     * connected.
     */
    public void setShortConn(boolean shortConn) {
        this.shortConn = shortConn;
    }

}
