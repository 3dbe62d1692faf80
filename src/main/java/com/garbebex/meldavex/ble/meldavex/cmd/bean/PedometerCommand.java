/*
 * Request for command 0x03 that packs a reply type and an offset into one body byte. As a
 * CmdCallback it also routes the raw reply to PedometerResponse: type 4 goes to parseDetails, and
 * every other type goes to parseSteps.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;

/**
 * 计步请求命令.
 */
public class PedometerCommand extends MeldavexCmd implements com.garbebex.meldavex.ble.meldavex.cmd.CmdCallback {
    public static final int TYPE_ONE = 1;

    public static final int TYPE_TWO = 2;

    public static final int TYPE_THREE = 3;

    public static final int TYPE_FOUR = 4;

    private int offset;

    private int type;

    /**
     * Nothing is range-checked here; a type outside 1-4 only fails later, when getData throws
     * IllegalArgumentException.
     */
    public PedometerCommand(int offset, int type) {
        setOffset(offset);
        setType(type);
    }

    public int getOffset() {
        return offset;
    }

    public int getType() {
        return type;
    }

    @Override
    public byte getCode() {
        return 0x03;
    }

    @Override
    public void onRespData(byte[] data) {
        // getResponse() has to hold a PedometerResponse; otherwise the cast throws
        // ClassCastException, and a null response throws NullPointerException.
        switch (type) {
        case TYPE_FOUR:
            ((PedometerResponse) getResponse()).parseDetails(data);
            break;
        default:
            ((PedometerResponse) getResponse()).parseSteps(data);
        }
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public byte[] getData() {
        byte[] data = null;

        // Each type adds a base to offset: type 1 sends the offset itself, type 2 adds 0xE0, type
        // 3 adds 0xD0 and type 4 adds 0xC0. For example, type 3 with offset 2 sends 0xD2, and the
        // (byte) cast keeps only the low 8 bits.
        switch (type) {
        case TYPE_ONE:
            data = new byte[] { (byte) offset };
            break;
        case TYPE_TWO:
            // 224--0xe0
            data = new byte[] { (byte) (offset + 224) };
            break;
        case TYPE_THREE:
            // 208--0xd0
            data = new byte[] { (byte) (offset + 208) };
            break;
        case TYPE_FOUR:
            // 192--0xc0
            data = new byte[] { (byte) (offset + 192) };
            break;
        default:
            throw new IllegalArgumentException("pedo type not support!");
        }
        return data;
    }

    @Override
    public Class getRespClass() {
        return PedometerResponse.class;
    }
}
