/*
 * Builds the frames for command id 0x08. Each frame either opens or closes a channel with a fixed
 * four-byte payload, or carries a caller-supplied APDU, and each type gets its own timeout. The
 * reply is parsed as an ApduResponse.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;

public class ApduCommand extends BaseCmd<ApduResponse> {
    public static final int CHANNEL_TIMEOUT = 10 * 1000;
    public static final int APDU_TIMEOUT = 5 * 1000;
    private static final b.c.b_2 LOG = b.c.c.a(ApduCommand.class.getSimpleName());
    public enum ApduType {
        OPEN_CHANNEL,
        CLOSE_CHANNEL,
        SEND_APDU,
    }
    /**
     * The two fixed payloads differ only in their last byte, F5 for open and F6 for close. The
     * arrays are static and getPayload returns them directly, so writing into the returned array
     * would change it for every later command.
     */
    private static byte[] OPEN_CHANNEL_CMD = new byte[]{
            (byte) 0xFB, (byte) 0xFB, (byte) 0xF5, (byte) 0xF5,
    };
    private static byte[] CLOSE_CHANNEL_CMD = new byte[]{
            (byte) 0xFB, (byte) 0xFB, (byte) 0xF5, (byte) 0xF6,
    };
    /**
     * type decides both the timeout and the payload; apdu is read only when type is SEND_APDU.
     */
    private ApduType type;
    private byte[] apdu;

    public ApduType getType() {
        return type;
    }

    /**
     * A null type matches no branch, so timeout keeps whatever value BaseCmd gave it. replyMode is
     * set to 0 for every type, and bg is stored as background unchanged.
     */
    public ApduCommand(ApduType type, byte[] apdu, boolean bg) {
        //设置通道和执行apdu的超时时间
        if (ApduType.OPEN_CHANNEL.equals(type)  || ApduType.CLOSE_CHANNEL.equals(type))  {
            super.timeout = CHANNEL_TIMEOUT;
        } else if (ApduType.SEND_APDU.equals(type)) {
            super.timeout = APDU_TIMEOUT;
        }

        replyMode = 0;

        this.type = type;
        this.apdu = apdu;
        this.background = bg;
    }

    @Override
    public byte getCommandId() {
        return 0x08;
    }

    @Override
    public byte[] getPayload() {
        // equals is called on the constant, so a null type does not throw; it falls through to the
        // empty-array branch.
        if (ApduType.OPEN_CHANNEL.equals(this.type)) {
            return OPEN_CHANNEL_CMD;
        } else if (ApduType.CLOSE_CHANNEL.equals(this.type)) {
            return CLOSE_CHANNEL_CMD;
        } else if (ApduType.SEND_APDU.equals(this.type)) {
            return this.apdu;
        } else {
            return new byte[0];
        }
    }

    /** The pair id of this command's frame. */
    public byte getId() {
        return getPairId();
    }

    /** Sends the frame under the given id, the pair id of the APDU's first part. */
    public void setIns(byte id) {
        setPairId(id);
    }

    /** A copy of the APDU this command carries. */
    public byte[] getCommandBytes() {
        return b.a.a.b.b_2.a(this.apdu);
    }

    @Override
    public Class<ApduResponse> getRespClass() {
        return ApduResponse.class;
    }

}
