/*
 * Code 0x17 command that sends a type byte followed by start and end as two-byte shorts, five
 * bytes in all. Its reply is parsed by QuerySleepDataResp.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;
import com.garbebex.meldavex.util.ByteConv;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 同步睡眠时间段
 */
public class SetSleepWindowCmd extends MeldavexCmd {
	
	public static final byte TYPE_0 = 0x00;
	public static final byte TYPE_1 = 0x01;
	
	private byte type;
	private short start;
	private short end;

    public SetSleepWindowCmd(byte type, short start, short end) {
        this.type = type;
        this.start = start;
        this.end = end;
		// For example, an end of 100 keeps a timeout of 10000, while 101 raises it to 15000.
		if (end > 100) {
            timeout = 15000;
        } else {
			timeout = 10000;
		}
    }

    @Override
    public byte getCode() {
        return 0x17;
    }

    @Override
    public byte[] getData() {
        byte[] startb = ByteConv.shortToBytes(start);
        byte[] endb = ByteConv.shortToBytes(end);
        return ArrayUtils.addAll(ArrayUtils.addAll(ArrayUtils.add((byte[]) null, type) , startb), endb);
    }

    @Override
    public Class getRespClass() {
        return QuerySleepDataResp.class;
    }
}
