package com.garbebex.meldavex.ble.meldavex.cmd;

import com.garbebex.meldavex.ble.meldavex.cmd.crypto.CommandChannel;

/**
 * A command of the obfuscated-era beans, carried by {@link MeldavexCmd}: the beans name the code,
 * the payload and the response type in two spellings each (getCmdCode or getCommandId,
 * getPayload or getData, getRespClass or getResponseType), so each spelling here falls back on
 * the other and a bean overrides one. exec, execute and send run the command synchronously and
 * return its typed response, or null on error or timeout (see {@link #getErrCode()}).
 */
public abstract class BaseCmd<R extends BaseResp2> extends MeldavexCmd {

    protected int priority;
    protected int respMode;
    protected int replyMode;
    protected boolean background;
    /** The frame is getRawBytes as it stands, with no header. */
    protected boolean raw;
    /** Period of the resend timer in ms when set above 3000; else the MeldavexCmd default. */
    protected int timeoutMillis;
    /** Same as timeoutMillis. */
    protected int waitRespTime;
    /** Number of resends when set (0 or more); else the MeldavexCmd default. */
    protected int retryTimes = -1;

    @Override
    public byte getCode() {
        return getCommandId();
    }

    public byte getCommandId() {
        return getCmdCode();
    }

    public byte getCmdCode() {
        return getCommandId();
    }

    @Override
    public byte[] getData() {
        return getPayload();
    }

    public byte[] getPayload() {
        return getData();
    }

    @Override
    public Class getRespClass() {
        return getResponseType();
    }

    public Class<R> getResponseType() {
        return getRespClass();
    }

    public void setRespMode(int respMode) {
        this.respMode = respMode;
    }

    public int getExpectedRespCount() {
        return 1;
    }

    /** Hook for the response body; beans that read it override this. */
    public void parseResp(byte[] respData) {
        handleResponse(respData);
    }

    public void handleResponse(byte[] data) {
    }

    /** The response body reaches parseResp as the command completes. */
    @Override
    protected CmdCallback createListener() {
        return new CmdCallback() {
            @Override
            public void onRespData(byte[] data) {
                if (data != null) {
                    parseResp(data);
                }
            }
        };
    }

    public byte[] getRawBytes() {
        return getPayload();
    }

    @Override
    public byte[] buildFrame() {
        return raw ? getRawBytes() : super.buildFrame();
    }

    @SuppressWarnings("unchecked")
    public R exec() {
        retryCount = retryTimes >= 0 ? retryTimes : getRetryCount();
        int waitMs = Math.max(timeoutMillis, waitRespTime);
        if (waitMs > 3000) {
            setTimeout(waitMs);
        }
        return (R) sendSync();
    }

    /** The typed response, once the command has one. */
    @SuppressWarnings("unchecked")
    public R getResp() {
        return (R) getResponse();
    }

    public R execute() {
        return exec();
    }

    public R send() {
        return exec();
    }

    /** Routes every command through the channel (null: back to the transceiver). */
    public static void setCommandChannel(final CommandChannel channel) {
        setGlobalSender(channel == null ? null : new ChannelSender(channel));
    }

    /** A {@link CommandChannel} in the {@link CmdSender} form MeldavexCmd sends through. */
    private static final class ChannelSender implements CmdSender {
        private final CommandChannel channel;

        ChannelSender(CommandChannel channel) {
            this.channel = channel;
        }

        @Override
        public void sendAnsync(final RespCallback callback) {
            channel.sendAnsync(new CmdHandler() {
                @Override
                public void onResponse(MeldavexCmdResp resp) {
                    callback.onResponse(resp);
                }
            });
        }

        @Override
        public MeldavexCmdResp getResp() {
            return channel.getResp();
        }

        @Override
        public void setCmdReq(MeldavexCmd cmd) {
            channel.setCmdReq((BaseCmd) cmd);
        }

        @Override
        public CmdSender getNewIns() {
            return new ChannelSender(channel.getNewIns());
        }
    }
}
