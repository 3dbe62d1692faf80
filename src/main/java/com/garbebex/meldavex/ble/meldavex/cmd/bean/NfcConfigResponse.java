/*
 * Decodes the 0x14 NFC reply. A one-byte body is a write acknowledgement: 0x11 sets written, 0xFF
 * is logged as a failure, and any other value is logged as an error. A longer body that starts
 * with 0x10 is a query result; the bytes after the flag are kept in data5 and returned by
 * getData3.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;
import com.garbebex.meldavex.util.HexUtil;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 查询NFC配置响应.
 */
public class NfcConfigResponse extends MeldavexCmdResp {
    private static final byte SUCCESS_FLAG = 0X11;

    private static final byte FAILURE_FLAG = -1;

    private static final Logger logger = LoggerFactory.getLogger(NfcConfigResponse.class.getSimpleName());

    private byte[] data5;

    private boolean written;

    @Override
    public byte getCode() {
        return 0x14;
    }

    @Override
    public void parseBody(byte[] data) {

        // A null or empty body changes nothing, leaving written false and data5 null.
        if(ArrayUtils.isNotEmpty(data)) {

            if(data.length == 1){
                switch (data[0]){
                    case SUCCESS_FLAG :

                        logger.info("NfcConfCmdResp wirte succ!");
                        written = true;
                        break;
                    case FAILURE_FLAG :
                        logger.warn("NfcConfCmdResp wirte fail!!!");
                        break;
                    default:
                        logger.error("NfcConfCmdResp error res:{}!",data[0]);
                }


                return;
            }

            logger.info("NfcConfCmdResp get data succ!");
            logger.debug("NfcConfCmdResp:{}",HexUtil.bytesToHex(data));

            // If the first byte is not 0x10, data5 keeps its previous value.
            if(data[0]==0x10){
                data5 = ArrayUtils.subarray(data,1,data.length);
            } else {
                logger.warn("NfcConfCmdResp data mayIllegal!");
            }
        }
    }

    public boolean isWritten() {
        return this.written;
    }
    
    public byte[] getData3() {
        return this.data5;
    }
}
