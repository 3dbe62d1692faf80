/*
 * Shared OTA constants: the opcodes that begin each code 0x77 payload and reply body, and result
 * codes written as eight-digit hex strings.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean.ota;

public interface OtaCons {
    int DATA_MAX_SIZE = 259;

    //OTA cmd
    byte OTA_NONE = 0x00;
    byte OTA_REQ = 0x01;
    byte OTA_INIT = 0x02;
    byte OTA_DATA = 0x03;
    byte OTA_QUERY = 0x04;
    byte OTA_QUERY_DEV_INFO = 0x05;

    //OTA result
    String OTAE_CRC32 = "0000000C";
    String OTAE_OK = "00000000";
    String OTAE_VER_NOT_MATCH = "0000000A";
    String OTAE_WR_FLASH = "0000000B";
    String OTAE_BIN_TOO_LARGE = "0000000D";
    String OTAE_BUSY = "0000000E";
    String OTAE_TARGET_NOT_FOUND = "0000000F";

}
