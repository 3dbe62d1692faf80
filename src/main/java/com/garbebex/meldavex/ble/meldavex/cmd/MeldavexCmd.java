/*
 * Abstract base for one device command: it builds the command's frame, hands it to the transceiver
 * for sending, and records how it ended. sendCmd passes the command to the global sender if one is
 * set, otherwise to a built-in sender that enqueues it and starts a 150 s final timer. When the
 * transceiver's loop sends it, beginSend starts a fixed-rate resend timer and dispatch writes the
 * frame through the link. The command ends when the transceiver pairs a response, when the retries
 * run out, when the final timer fires, or when a queue drain calls failNotReady or
 * failDisconnected. sendSync builds a blocking call on top of this by waiting on a lock condition
 * that the callback signals.
 */
package com.garbebex.meldavex.ble.meldavex.cmd;

import android.os.SystemClock;

import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.PairIdCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.CmdSender;
import com.garbebex.meldavex.util.HexCodec;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MeldavexCmd {
    /**
     * Result codes kept in errCode. The field starts at ERR_UNKNOWN until an outcome sets it.
     */
    public static final int ERR_NOT_READY = -2000;
    public static final int RESULT_OK = 0;

    public static final int ERR_UNKNOWN = -1000;
    public static final int ERR_DEVICE = -1001;
    //发送失败，一般是未正常加入队列
    public static final int ERR_NOT_SENT = -1002;
    public static final int ERR_TIMEOUT = -1003;
    public static final int ERR_DISCONNECTED = -1004;
    public static final int ERR_ABORTED = -1005;

    /**
     * sendSync waits up to 180000 ms. FINAL_TIMEOUT_MS is shorter, 150000 ms, so with the default
     * sender the final timer ends the command before the wait gives up.
     */
    protected static final int SYNC_WAIT_MS = 180000;
    protected static final int FINAL_TIMEOUT_MS = 150000;

    /**
     * isOtaCmd tests this bit in getFlags. Because the default flags are 0, a command is not OTA
     * unless getFlags is overridden.
     */
    private static final int FLAG_OTA = 1;
    protected static final byte DEFAULT_FLAGS = 0;

    static final Logger LOG = LoggerFactory.getLogger(MeldavexCmd.class.getSimpleName());

    /**
     * Taken from PairIdProvider at construction and replaced on every resend. The transceiver
     * matches responses by this value.
     */
    protected byte pairId;

    protected byte[] data;
    protected byte cmdFlag;

    private static CmdSender globalSender;
    private final Lock lock = new ReentrantLock();
    private final Condition doneCondition = lock.newCondition();

    private String errorCode;
    private int errCode = ERR_UNKNOWN;

    RespCallback callback;

    /**
     * The number of resends left. Example: with retryCount 2 and timeout 60000, the timer resends
     * at 60 s and 120 s, and at 180 s it ends the command with ERR_TIMEOUT.
     */
    protected int retryCount = 2;

    /**
     * The resend period in milliseconds. checkTimeout rejects values of 3000 or less.
     */
    protected int timeout = 1000*60;

    protected int resendLimit = 2;

    /**
     * Volatile because beginSend sets it on the transceiver's thread and the final timer's thread
     * reads it.
     */
    volatile boolean sent = false;
    //启动发送的时间
    private long startTime = ERR_UNKNOWN;
    private long queueTime = ERR_UNKNOWN;

    protected boolean pairRequired;

    /** 1: the device confirms the frame, 0: it does not. */
    protected int confirmMode = 1;

    /**
     * Set by handleResp and after the sendSync wait. The transceiver loop skips commands that are
     * already responded, and awaitDone does not wait for them.
     */
    private boolean responded = false;

    private Timer finalTimer;

    /**
     * Used when no global sender is set; only sendAnsync does any work.
     */
    private CmdSender defaultSender = new CmdSender(){

        @Override
        public void sendAnsync(RespCallback callback) {
            MeldavexCmd.this.callback = callback; //记住回调
            // If queueing fails, the command completes at once with ERR_NOT_SENT and the callback
            // receives a null response.
            int i = addToSendQueue();
            if(i==RESULT_OK){
                startFinalTimer();
                LOG.debug("sendAnsync ADD COMMAND SUCC!");


            }else{
                LOG.warn("sendAnsync ADD COMMAND fail! code:{}",i);
                failSend();
            }
        }

        @Override
        public MeldavexCmdResp getResp() {
            return null;
        }

        @Override
        public void setCmdReq(MeldavexCmd cmd) {


        }

        @Override
        public CmdSender getNewIns() {
            return null;
        }
    };
    private MeldavexDevice device;



    protected byte cmdSubCode = (byte)0x00; // 子命令类型

	/**
	 * Because this field initializer fetches the singleton, constructing the first command creates
	 * the transceiver and its worker thread.
	 */
	private CmdTransceiver2 transceiver = CmdTransceiver2.getInstance(); // 发射器
    private MeldavexLink linkState;

    protected byte code;// 命令码

    private MeldavexCmdResp response;

    /**
     * Needed inside the anonymous TimerTask, where this refers to the task, not the command.
     */
    private MeldavexCmd getSelf(){
        return this;
    }

    private Timer resendTimer;

    /**
     * Description<br>默认的pairId的值
     * */
    private byte getDefaultPairId() {
        return PairIdProvider.nextPairId();
    }

    public static CmdSender getGlobalSender() {
        return globalSender;
    }

    /**
     * Reads the current field. Example: the default 60000 passes, while 3000 or less throws.
     */
    private void checkTimeout() {
        if (timeout <= 3000) {
            throw new IllegalArgumentException("timeout must more than 3000ms!");
        }
    }

    /**
     * The lock must be held to signal. Signalling wakes the thread waiting in awaitDone.
     */
    final void signalDone() {
        lock.lock();
        try {
            doneCondition.signalAll();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns the transceiver's enqueue code, or -1 if the call threw. The queue time is recorded
     * only on success.
     */
    final int addToSendQueue() {
        int r = -1;
        try {
            r = transceiver.enqueue(this);
            if (r == RESULT_OK) {
                setQueueTime(SystemClock.elapsedRealtime());
            }
        }catch (Exception e){
            LOG.warn("cmd add to send queue exp!",e);
        }

        return r;
    }

    //成功或失败后调用这个完成
    final void completeCmd(){
		handleResp(null);
		if (callback != null) {
			callback.onResponse(response);
			callback = null;
		}

	}

    final void failSend(){
        setErrCode(ERR_NOT_SENT);
        completeCmd();
    }

    /**
     * A one-shot timer. When it fires, the outcome depends on whether beginSend has run:
     * ERR_TIMEOUT if it has, ERR_NOT_SENT if the command is still queued.
     */
    final void startFinalTimer() {
        finalTimer = new Timer();
        finalTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (sent) {
                    LOG.warn("final timeout, cmd was sended!");

                    setErrCode(ERR_TIMEOUT);
                } else {
                    LOG.warn("final timeout, cmd not be sended!");
                    setErrCode(ERR_NOT_SENT);

                }
                completeCmd();
            }
        }, FINAL_TIMEOUT_MS);
    }

    private void cancelFinalTimer() {
        if (finalTimer != null) {
            finalTimer.cancel();
            finalTimer =null;
        }
    }

    public static void setGlobalSender(CmdSender globalSender) {
        MeldavexCmd.globalSender = globalSender;
    }

    /**
     * Returns null for a null response or for any class other than exactly getRespClass();
     * subclasses are rejected as well.
     */
    private MeldavexCmdResp checkRespType(MeldavexCmdResp resp) {
        if (resp == null) {
            resp = null;
        } else if (resp.getClass() != getRespClass()) {
            LOG.error("Resp class[{}] no expect[{}]!",
                    resp.getClass().getName(),getRespClass().getName());
            resp = null;

        }
        return resp;
    }


    /**
     * Returns on signal, timeout or interrupt, or at once when the command has already ended (its
     * signal came before the wait); an interrupt is only logged.
     */
    private void awaitDone(long waitMs) {
        lock.lock();
        try {
            if (!responded) {
                doneCondition.await(waitMs, TimeUnit.MILLISECONDS);
            }
        }catch (InterruptedException e) {
            LOG.error("sendSync InterruptedException", e);
        } finally {
            lock.unlock();
        }
    }

    /**
     * The resend timer is stopped first so no retry follows. In finally, the command is removed
     * from the in-flight queue even if the callback throws.
     */
    private void finishWithError(final int err) {
        try {
            stopResendTimer();
            setErrCode(err);
            completeCmd();
        } finally {
            removeFromQueue(this);
        }
    }


    /**
     * Only the in-flight queue is touched; a command still pending stays there.
     */
    final void removeFromQueue(MeldavexCmd cmd) {
        if (transceiver != null) {
            transceiver.removeInFlight(cmd);
        }
    }

	public boolean isResponded() {
		return responded;
	}

    public int getResendLimit() {
        return resendLimit;
    }

    public abstract byte getCode() ;

    public void setPairId(byte pairId) {
		this.pairId = pairId;
	}

	public void setConfirmMode(int confirmMode) {
		this.confirmMode = confirmMode;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

    void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public MeldavexDevice getDevice() {
        return device;
    }

    /** 处理响应 */
	public void handleResp(MeldavexCmdResp resp) {
        // The listener gets the raw data only when the response passed the type check.
        responded = true;
        cancelFinalTimer();
        response = checkRespType(resp);
        if (listener != null && response != null) {
            listener.onRespData(response.getData());
        }
	}

	void setTransceiver(CmdTransceiver2 transceiver) {
		this.transceiver = transceiver;
	}

    void setLinkState(MeldavexLink linkState) {
        this.linkState = linkState;
    }

    void setDevice(MeldavexDevice device) {
        this.device = device;
    }

    /**
     * With a global sender, each send gets a fresh instance from getNewIns, bound to this command.
     */
    public void sendCmd(RespCallback callback){

        if (globalSender == null) {
            defaultSender.sendAnsync(callback);
        } else {
            CmdSender sender = globalSender.getNewIns();
            sender.setCmdReq(this);
            sender.sendAnsync(callback);

        }
    }

	public void setErrorCode(String errorCode){
		this.errorCode = errorCode;
	}

    public byte getPairId() {
        return pairId;
    }

    public void setCmdFlag(byte cmdFlag) {
        this.cmdFlag = cmdFlag;
    }

    public void setTimeout(int timeout) {
        checkTimeout();
        this.timeout = timeout;
    }

    void setQueueTime(long queueTime) {
        this.queueTime = queueTime;
    }

    public byte getDefaultSubCode() {
        return (byte)0x00;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public byte getExtraCode() { return 0; }

    public abstract byte[] getData();

    public byte getCmdFlag() {
        return cmdFlag;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getTimeout() {
        return timeout;
    }

    public MeldavexCmdResp getResponse() {
        return response;
    }

    public abstract Class getRespClass();

    /** 发射器发送指令 */
	void beginSend(){
        checkTimeout();
        sent = true;
        startTime = SystemClock.elapsedRealtime();

        if(resendTimer == null){
            resendTimer = new Timer();
            resendTimer.scheduleAtFixedRate(new TimerTask() {
                public void run() {
                    if (retryCount > 0) {
                        try {
                            retryCount--;
                            LOG.info("Resend: {}",getSelf().getClass().getSimpleName());
                            // Each resend gets a fresh pair id, so a late reply carrying the old
                            // id no longer matches this command.
                            pairId = getDefaultPairId();
                            dispatch();
                        } catch (Exception e) {
                            LOG.error("startToSend timer exp!",e);
                        }
                    } else {
                        try {
                            LOG.info("Time out: {}",getSelf().getClass().getSimpleName());
                            // Retries are used up: the command completes with ERR_TIMEOUT and the
                            // timer stops. The finally frees the in-flight slot.
                            setErrCode(ERR_TIMEOUT);

                            completeCmd();

                            stopResendTimer();
                        } finally {
                            removeFromQueue(getSelf());
                        }



                    }
                }
            }, timeout, timeout);
        }
	}

    void dispatch() {
        setStartTime(linkState.getCurrentTime());
        // Any link status other than 0 (the STATUS_OK value) ends the command with ERR_NOT_READY.
        if (linkState.getBleStatus() != 0) {
            failNotReady();
        } else {
            if (pairRequired) {
                // When a pair id is required and trySend succeeds, errCode becomes RESULT_OK and a
                // PairIdCmd carrying this pairId is queued as a follow-up.
                if (linkState.trySend(this)) {
                    errCode = RESULT_OK;
                    PairIdCmd pairIdCmd = new PairIdCmd();
                    pairIdCmd.setPairId(pairId);
                    transceiver.enqueue(pairIdCmd);
                }
            } else {
                linkState.trySend(this);
            }
        }
    }

    void stopResendTimer() {
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
    }

    void failNotReady() {
        finishWithError(ERR_NOT_READY);
    }

    void failDisconnected() {
        finishWithError(ERR_DISCONNECTED);
    }

    /**
	 * @return 命令的数据包
	 * <pre>自定义规则为：命令码+pairId+子命令类型+0+数据长度+数据</pre>
	 * */
	public byte[] buildFrame(){
		// Header is code, pairId, subCode, 0. Example: 3 data bytes give the header, 0x03, then
		// the data, 8 bytes in all. A length from 255 to 268 writes 0xFF followed by the reversed
		// length bytes and then the data. Above 268 it throws. A null data array is treated as
		// empty.
		data = getData();
		byte[] header = ArrayUtils.addAll(new byte[]{code},
				pairId,cmdSubCode,(byte)0);
		byte[] result = null;
		if (null == data) {
			data = new byte[] {};
		}
		if (data.length == 0) { // 仅发送命令码和数据长度（长度为0）
			result = ArrayUtils.add(header, (byte)data.length);
		} else if (data.length < MeldavexCmdCons.HEAD_LEN_MAX_VAL) {
			result = ArrayUtils.add(header, (byte)data.length);
			result = ArrayUtils.addAll(result, data);
		} else if (data.length <= MeldavexCmdCons.CMD_REP_DATA_MAX_LEN){
			result = ArrayUtils.add(header, MeldavexCmdCons.LEN_OVER);
			byte[] lenExt = HexCodec.lengthToBytes(data.length);
			ArrayUtils.reverse(lenExt);
			result = ArrayUtils.addAll(result, lenExt);
			result = ArrayUtils.addAll(result, data);
		} else {
			LOG.error("data length must less than {}!",MeldavexCmdCons.CMD_REP_DATA_MAX_LEN);
			throw new IllegalArgumentException("data length must less than "+MeldavexCmdCons.CMD_REP_DATA_MAX_LEN+"!");
		}
		return result;
	}

	public MeldavexCmdResp sendSync(){

        // The callback only signals. sendCmd runs on the transceiver's pool while this thread
        // waits up to SYNC_WAIT_MS.
        this.callback = new RespCallback() {
            @Override
            public void onResponse(MeldavexCmdResp resp) {
                //通知结束
                signalDone();
            }
        };


        transceiver.submit(new Runnable() {
            @Override
            public void run() {
                sendCmd(callback);

            }
        });

        awaitDone(SYNC_WAIT_MS);
        // Marking the command responded after the wait makes the transceiver loop skip it if it is
        // still pending. The returned response is null after an error or timeout.
        responded = true;
        return response;
    }

    public RespCallback getCallback(){
        return this.callback;
    }

    public int getErrCode() {
        return errCode;
    }

    long getStartTime() {
        return startTime;
    }

    long getQueueTime() {
        return queueTime;
    }

	public String getErrorCode(){
		return errorCode;
	}

    public int getFlags() {
        return DEFAULT_FLAGS;
    }

    public boolean isOtaCmd() {
        return (getFlags()&FLAG_OTA) != 0;
    }

    private CmdCallback listener;

	/**
	 * The listener comes from createListener, or, failing that, from the command itself when it
	 * implements CmdCallback.
	 */
	protected MeldavexCmd() {
		this.pairId = this.getDefaultPairId();
		this.code = this.getCode();
		this.cmdSubCode = this.getDefaultSubCode();
        listener = createListener();
        if (listener == null && this instanceof CmdCallback) {
            listener = (CmdCallback) this;
        }
	}

    public CmdCallback getListener() {
        return listener;
    }

    protected CmdCallback createListener() {
        return null;
    }
}
