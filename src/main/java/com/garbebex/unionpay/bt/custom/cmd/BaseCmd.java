package com.garbebex.unionpay.bt.custom.cmd;

import com.garbebex.unionpay.bt.custom.UpBtDev;

/**
 * A command to the UnionPay device. CmdTransceiver frames it (reqHex), sends it, retries it
 * retryTimes times after timeoutMs without an answer, and sets its result once: the response, of
 * the command's response class, and status 1, or null and a negative status (-1000 timeout, -1001
 * answer out of order, -1002 not connected, -1003 write failed, -1004 queue full, -1005 dropped).
 */
public abstract class BaseCmd extends BasePacket {
    private static int lastTradeId;

    private final byte[] cmdCode;
    int timeoutMs;
    int retryTimes = 2;
    /** How long the link may take for each 20-byte write of the frame, in ms. */
    int sendType = 3000;
    private boolean meldavexCmd;
    private UpBtDev upDev;

    private boolean done;
    private BaseCmdResp result;
    private int resStatus;
    private ICmdResListener listener;

    protected BaseCmd(byte[] cmdCode) {
        this(5000, cmdCode);
    }

    protected BaseCmd(int timeoutMs, byte[] cmdCode) {
        this.timeoutMs = timeoutMs;
        this.cmdCode = cmdCode;
    }

    /** The class the response must have. */
    protected abstract Class getRespClass();

    /** The data of the request. */
    protected abstract byte[] buildRequest();

    public byte[] getCmdCode() {
        return cmdCode;
    }

    /** The frame, under a new trade id. */
    final byte[] reqHex() {
        synchronized (BaseCmd.class) {
            lastTradeId = (lastTradeId + 1) & 0xFFFF;
            tradeId = lastTradeId;
        }
        return frame(tradeId, cmdCode, 0, buildRequest());
    }

    /** False when the command has a result already. */
    final synchronized boolean setResult(BaseCmdResp resp, int status) {
        if (done) {
            return false;
        }
        done = true;
        result = status == 1 && getRespClass().isInstance(resp) ? (BaseCmdResp) resp : null;
        resStatus = result == null && status == 1 ? -1001 : status;
        notifyAll();
        final ICmdResListener l = listener;
        if (l != null) {
            CmdTransceiver.getIns().submitTask(new Runnable() {
                @Override
                public void run() {
                    l.onCmdResp(result);
                }
            });
        }
        return true;
    }

    /** Sends the command and waits for its result: the response, or null. */
    public BaseCmdResp sendSync() {
        CmdTransceiver.getIns().addCmd(this);
        long waitMs = (long) (retryTimes + 1) * timeoutMs + 30000;
        long end = System.currentTimeMillis() + waitMs;
        synchronized (this) {
            while (!done) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            return result;
        }
    }

    /** Sends the command; the listener gets the response, or null, on another thread. */
    public void sendAsync(ICmdResListener listener) {
        synchronized (this) {
            this.listener = listener;
        }
        CmdTransceiver.getIns().addCmd(this);
    }

    public synchronized int getResStatus() {
        return resStatus;
    }

    public void setTimeOut(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public boolean isMeldavexCmd() {
        return meldavexCmd;
    }

    public void setMeldavexCmd(boolean meldavexCmd) {
        this.meldavexCmd = meldavexCmd;
    }

    public UpBtDev getUpDev() {
        return upDev;
    }

    public void setUpDev(UpBtDev upDev) {
        this.upDev = upDev;
    }
}
