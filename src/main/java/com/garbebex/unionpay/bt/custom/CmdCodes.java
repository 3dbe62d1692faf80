/*
 * Shared protocol constants: status bytes, a 12-bit length mask, the 6-byte header length, the
 * 20-byte write chunk size, the SLIP-style framing bytes, three size values, and two-byte command
 * and response codes built from hex text. SlipCodec implements this interface and reads these
 * names without qualification.
 */
package com.garbebex.unionpay.bt.custom;

import com.garbebex.meldavex.util.HexUtil;

/**
 * 命令字。剩下的所有常量定义<br>
 *
 */
public interface CmdCodes {
    // 通用状态位
    byte STATUS_OK = 0x01;
    byte STATUS_FAIL = 0x00;
    //协议内容 包长度格式掩码
    short MAX_LEN_12BIT = 0xFFF;
    short SHORT_ONE = 1;
    // 协议内容 包长度字段
    short PKT_HEAD_LEN = 6; // 协议头长
    // 每次发送字节大小
    short CHUNK_LEN = 20;

    // 协议转义相关
    byte ESC_START = (byte) 0xC0; // 转义头
    byte ESC_MARK1 = (byte) 0xDB; // 标志1
    byte ESC_MARK2 = (byte) 0xDC; // 转义标志2
    byte ESC_MARK3 = (byte) 0xDD; // 转义标志3

    /**
     * Holds the same three values as MTU_SMALL, MTU_MEDIUM and MTU_LARGE, in ascending order.
     */
    final short[] MTU_SIZES = new short[]{0x140, 0x240, 0x0440};
    final short MTU_SMALL = 0x140;
    final short MTU_MEDIUM = 0x240;
    final short MTU_LARGE = 0x440;
    String CMD_OK = "0000";          // 命令响应成功

    // 命令码
    byte[] CMD_0001 = HexUtil.hexToBytes("0001");
    byte[] CMD_0003 = HexUtil.hexToBytes("0003");
    byte[] CMD_0004 = HexUtil.hexToBytes("0004");
    byte[] CMD_0005 = HexUtil.hexToBytes("0005");
    byte[] CMD_0101 = HexUtil.hexToBytes("0101");
    byte[] CMD_0102 = HexUtil.hexToBytes("0102");
    byte[] CMD_0103 = HexUtil.hexToBytes("0103");
    byte[] CMD_0104 = HexUtil.hexToBytes("0104");
    byte[] CMD_0105 = HexUtil.hexToBytes("0105");
    // 各命令：鉴权、模块信息、SE上电(连接)、下电(断开)、复位(ATR)、APDU、自定义数据
    byte[] BTC_AUTH = CMD_0001;
    byte[] BTC_INFO = CMD_0003;
    byte[] BTC_DATA = CMD_0004;
    byte[] BTC_CONNECT = CMD_0101;
    byte[] BTC_DISCONNECT = CMD_0102;
    byte[] BTC_ATR = CMD_0103;
    byte[] BTC_APDU = CMD_0104;
    // 响应码
    byte[] CMD_0000 = HexUtil.hexToBytes("0000");  // 传送正常
    byte[] CMD_0001_ALT = HexUtil.hexToBytes("0001");
    byte[] CMD_0002 = HexUtil.hexToBytes("0002");
    byte[] CMD_0003_ALT = HexUtil.hexToBytes("0003");
    byte[] CMD_0004_ALT = HexUtil.hexToBytes("0004");
    byte[] CMD_0005_ALT = HexUtil.hexToBytes("0005");
    byte[] CMD_0006 = HexUtil.hexToBytes("0006");
    byte[] CMD_0007 = HexUtil.hexToBytes("0007");
}
