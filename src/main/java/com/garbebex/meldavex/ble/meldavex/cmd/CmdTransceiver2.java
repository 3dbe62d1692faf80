/*
 * Keeps a queue of outgoing BLE commands and matches each incoming response frame to the command
 * it answers. Commands go through enqueue into a pending queue that holds at most 50. The run loop
 * takes them one at a time into a one-slot in-flight queue, attaches the link and sends them. Raw
 * frames from the link reach onDataReceived, are parsed, and go to onResponse, which pairs each
 * one with the in-flight head, completes that command and frees the slot. Link status is re-read
 * on each enqueue, dispatch and bus event. A status other than OK fails every queued command as
 * disconnected, and the cancelling flag blocks new sends while the queues are drained.
 */
package com.garbebex.meldavex.ble.meldavex.cmd;

import com.garbebex.meldavex.ble.meldavex.MeldavexBleComm;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ErrorCmdResp;
import com.garbebex.meldavex.util.ExecutorUtil;
import com.garbebex.meldavex.util.HexUtil;
import com.garbebex.meldavex.eventbus.ble.ActiveMeldavexResp;
import com.garbebex.meldavex.eventbus.ble.IBleEvent;

import de.greenrobot.event.EventBus;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *@Description: 命令发送&响应管理器
 */
public class CmdTransceiver2 implements BleDataListener, Runnable{

	/**
	 * Set on the first getInstance call. It supplies the status, the OTA mode and the link that
	 * commands are sent through.
	 */
	private static MeldavexLink connection;

	/**
	 * refreshStatus feeds the link's getBleStatus result straight into setStatus, so link codes
	 * are read on this scale.
	 */
	public static final int STATUS_ERROR = -1;
	public static final int STATUS_OK = 0;
	public static final int STATUS_CONNECTING = 1;

	private static final Logger LOG = LoggerFactory.getLogger(CmdTransceiver2.class.getSimpleName());

	private static CmdTransceiver2 instance;

	/**
	 * With a capacity of 1, only one command waits for a response at a time. The put in run blocks
	 * until removeInFlight empties the slot.
	 */
	private static int inFlightCapacity = 1;

	/**
	 * Because the queue is bounded, enqueue uses offer: a full queue returns at once instead of
	 * blocking the caller.
	 */
	private static BlockingQueue<MeldavexCmd> pendingQueue = new LinkedBlockingQueue<>(50);
	private static BlockingQueue<MeldavexCmd> inFlightQueue = new LinkedBlockingQueue<>(inFlightCapacity);

    private volatile int status = STATUS_CONNECTING;

	/**
	 * Runs the tasks handed to submit. sendSync uses it so the calling thread is free to wait.
	 */
	private ExecutorService executor = ExecutorUtil.newCachedThreadPool();

    private RespParser respParser = new DefaultRespParser();

    /**
     * True while the queues are being drained. While it is set, enqueue refuses commands and the
     * run loop takes none.
     */
    private AtomicBoolean cancelling = new AtomicBoolean(false);

    private Thread worker;

    private CmdTransceiver2() {
        worker = new Thread(new CmdRunnable(this));
        worker.start();
    }

    /**
     * The first call creates the instance and registers it on the default EventBus so that
     * onEventAsync receives IBleEvents. It also installs the instance as the link's response
     * listener so that onDataReceived receives frames.
     */
    public static CmdTransceiver2 getInstance() {
		if(instance == null){
			instance = new CmdTransceiver2();
			EventBus.getDefault().register(instance);
			connection = MeldavexBleComm.getInstance();
			connection.setCmdResponseListener(instance);
		}
		return instance;
	}

    /**
     * Any value other than STATUS_OK drains both queues. For example, STATUS_CONNECTING (1) fails
     * every queued command with ERR_DISCONNECTED.
     */
    private void setStatus(int status) {
        this.status = status;

        if (status != STATUS_OK) {
            resetConnection();
        }

    }

    static BlockingQueue getPendingQueue() {
        return pendingQueue;
    }

    /**
     * The frame is posted to bus subscribers as an unsolicited response, and the in-flight command
     * stays where it is.
     */
    private void reportUnpaired(MeldavexCmdResp resp) {
        LOG.warn("Resp cannot pair any req!");
        ActiveMeldavexResp activeResp= new ActiveMeldavexResp(resp);
        EventBus.getDefault().post(activeResp);
    }

	static BlockingQueue getInFlightQueue() {
		return inFlightQueue;
	}

    private void resetConnection() {

        // The flag is cleared in finally, so a command whose failure handling throws cannot leave
        // enqueue blocked for good.
        cancelling.set(true);
        try {
            failPending();
            failInFlight();
        } finally {
            cancelling.set(false);
        }
    }

    private void failInFlight() {
        if (!inFlightQueue.isEmpty()) {
            for (MeldavexCmd cmd : inFlightQueue) {
                // failDisconnected also removes the command from the in-flight queue itself; the
                // clear afterwards empties whatever is left.
                cmd.failDisconnected();
            }
            inFlightQueue.clear();
        }
    }

    private void failPending() {
        if (!pendingQueue.isEmpty()) {
            for (MeldavexCmd cmd : pendingQueue) {
                cmd.failDisconnected();
            }
            pendingQueue.clear();
        }
    }

    private void timeoutInFlight() {
        if (!inFlightQueue.isEmpty()) {
            for (MeldavexCmd cmd : inFlightQueue) {
                // Same drain as the disconnect path, but each command ends with ERR_NOT_READY.
                cmd.failNotReady();
            }
            inFlightQueue.clear();
        }
    }

    private void timeoutPending() {
        if (!pendingQueue.isEmpty()) {
            for (MeldavexCmd cmd : pendingQueue) {
                cmd.failNotReady();
            }
            pendingQueue.clear();
        }
    }

    /**
     * Besides returning the status, each call can drain both queues as a side effect of setStatus.
     */
    private int refreshStatus() {
        setStatus(connection.getBleStatus());
        return status;
    }

    /**
     * Description<br>将命令加入到发送缓冲区
     * @param cmd  待发送命令
     * */
    int enqueue(MeldavexCmd cmd) {
        // Returns STATUS_ERROR (-1) when a drain is running, when an OTA filter rejects the
        // command, or when the link is down. Returns 1 when the pending queue is full and
        // RESULT_OK (0) when the command is queued. Only the full and the disconnected cases set
        // an error code on the command.
        int result = STATUS_ERROR;
        if (cancelling.get()) {
            LOG.warn("cancel cmd cannot send!");
        } else if (refreshStatus() == STATUS_OK){
            // In OTA mode, only commands whose flags carry the OTA bit are accepted.
            if (connection.isOtaMode() && !cmd.isOtaCmd()) {
                LOG.warn("OTA MODE only accept ota related Cmd!");
            } else if (!pendingQueue.offer(cmd)) {
                LOG.warn("SendQu full cannot send!");
                cmd.setErrCode(MeldavexCmd.ERR_NOT_SENT);
                result = 1;
            } else {
                result = MeldavexCmd.RESULT_OK;
            }
        } else {
            LOG.warn("connect not ok, cannot send!");
            cmd.setErrCode(MeldavexCmd.ERR_DISCONNECTED);
        }
        return result;
    }

	public Future submit(Runnable task){
		return executor.submit(task);
	}

	/**
	 * Pairs a response with the in-flight head. Codes must match unless the response is 0x88. Pair
	 * ids must match unless the response id is 0 on code 0x08, which takes the command's id.
	 * Anything else is posted as an ActiveMeldavexResp and the command stays in flight.
	 */
	void onResponse(MeldavexCmdResp resp) {
        // peek, not poll: the command leaves the queue only through removeInFlight. An unmatched
        // frame therefore leaves it waiting for its real answer or for its resend timer.
        MeldavexCmd cmd = inFlightQueue.peek();
            if (cmd == null) {
                LOG.error("Resp cannot pair any req, no meldavexCmd sended!");
                ActiveMeldavexResp activeResp= new ActiveMeldavexResp(resp);
                EventBus.getDefault().post(activeResp);
            } else {
                // A different code is accepted only for 0x88 (CODE_ERROR_CMD); such a frame still
                // has to pass the pair-id check below.
                if (cmd.getCode() != resp.getCode()) {
                    switch (resp.getCode()){
                        case (byte)0x88:
                            LOG.debug("88 error get!");
                            break;
                        default:
                            LOG.warn("not 88 error, get active resp!");
                            reportUnpaired(resp);
                            return;
                    }
                }

                // Example: the command has pairId 5. A response with id 0 and code 0x08 adopts id
                // 5 and pairs. A response with id 0 and any other code, or with a different
                // nonzero id, is reported as unpaired.
                if (cmd.getPairId() != resp.getPairId()) {
                    if (resp.getPairId() == (byte)0x00) {
                        switch (resp.getCode()){
                            case (byte)0x08:
                                LOG.debug("cmd need to pair id!");
                                resp.setPairId(cmd.getPairId());
                                break;
                            default:
                                LOG.warn("id is 0, but cmd not need to pair id!");
                                reportUnpaired(resp);
                                return;
                        }
                    } else {
                        reportUnpaired(resp);
                        return;
                    }
                }


                try {
                    // The resend timer is stopped first, so no retry fires after the answer has
                    // arrived.
                    cmd.stopResendTimer();
                    // For an error frame, the command gets ERR_DEVICE plus the device's second
                    // code, and its callback receives null.
                    if (resp instanceof ErrorCmdResp) {
                        String errorCode2 = ((ErrorCmdResp)resp).getCode2();
                        LOG.error("From meldavex: CMD {} error! error code is {}!",
                                HexUtil.toHex(cmd.getCode()), errorCode2);
                        cmd.setErrCode(MeldavexCmd.ERR_DEVICE);
                        cmd.setErrorCode(errorCode2);
                        resp = null;
                    } else {
                        cmd.setErrCode(MeldavexCmd.RESULT_OK);
                        cmd.handleResp(resp);
                    }

                    if (cmd.getCallback() != null) {
                        cmd.getCallback().onResponse(resp);
                    }
                } finally {
                    // The slot is freed in finally, even if the callback throws, so the run loop
                    // can send the next command.
                    removeInFlight(cmd);
                }

            }


	}

	@Override
	public void onDataReceived(byte[] bytes){
		LOG.debug("get cmd from ble");

		// The parser returns null for bytes that match no response type; such frames are logged
		// and dropped.
		MeldavexCmdResp cmdrep = respParser.parse(bytes);

		if (cmdrep == null) {
			LOG.error("cannot convert to any MeldavexCmdResp!!!");
		} else {
            onResponse(cmdrep);
		}

	}



    /**
     * Exceptions are logged and swallowed, so the finally blocks that call this keep going.
     */
    void removeInFlight(MeldavexCmd cmd) {
        try {
            inFlightQueue.remove(cmd);
        } catch (Exception e) {
            LOG.error("CmdTransceiver removeSend Exception!",e);
        }
    }

	public int getInFlightCapacity() {
		return inFlightCapacity;
	}

    /**
     * Like resetConnection, but every queued command ends with ERR_NOT_READY. The run loop calls
     * it after any exception.
     */
    public void timeoutAll() {
        cancelling.set(true);
        try {
            timeoutPending();
            timeoutInFlight();
        } finally {
            cancelling.set(false);
        }

    }

    void timeoutInFlightSafely() {
        cancelling.set(true);
        try {
            timeoutInFlight();
        } finally {
            cancelling.set(false);
        }
    }

    void timeoutPendingSafely() {
        cancelling.set(true);
        try {
            timeoutPending();
        } finally {
            cancelling.set(false);
        }
    }

    //连接状态变化时刷新状态
	public void onEventAsync(IBleEvent event) {
		LOG.debug("GET BleEvnent: {}",event.getClass().getSimpleName());

        refreshStatus();
	}

    public void run(){
        LOG.info("CmdTransceiver running...");
        while (true) {
            try {
                if (cancelling.get()) {
                    LOG.warn("run... cancel cmd cannot sending!");
                    continue;
                }

                // Blocks until a command is pending.
                MeldavexCmd cmd = pendingQueue.take();
                // A command marked responded has already ended, for example through its final
                // timer or a finished sendSync wait, so it is not sent.
                if (cmd.isResponded()) {
                    LOG.warn("cmd may timeout, and got res!");
                    continue;
                }

                // The command is put in flight before the status check, so resetConnection fails
                // it together with the others. The put blocks while an earlier command still holds
                // the slot.
                inFlightQueue.put(cmd);
                if (refreshStatus() != STATUS_OK) {
                    LOG.warn("CmdTransceiver STATUS CONNECTED NOT OK..., cancel send!");
                    resetConnection();
                } else {
                    // The link is attached before dispatch because dispatch reads linkState.
                    cmd.setLinkState(connection);
                    cmd.beginSend();
                    cmd.dispatch();
                }


            } catch (Exception e) {
                // Any exception fails all queued commands with ERR_NOT_READY, and the loop keeps
                // running.
                timeoutAll();
                LOG.error("CmdTransceiver run Exception!",e);
            }
        }
    }
}
