/*
 * Parses the reply to command 0x14, whose shape is chosen by its length. A one-byte reply is a
 * write status that can set written. A longer reply is query data: its first byte must be 0x10,
 * the query opcode sent by NfcConfCmd, and the bytes after it are stored in data.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;
import com.garbebex.meldavex.util.HexCodec;
import b.a.a.b.b_2;

/**
 * NFC配置指令
 * 
 */
public class NfcConfResp extends BaseResp2 {

    /**
     * Same value as NfcConfCmd's configure opcode, 0x11.
     */
    private static final byte RESULT_SUCCESS = 0x11;
    
    private static final byte RESULT_FAILURE = (byte)0xFF;
    
    private static final b.c.b_2 log = b.c.c.a(NfcConfResp.class.getSimpleName());

    private boolean written;
    
    private byte[] data;
    
    @Override
    public byte getCmdCode() {
        return (byte)0x14;
    }

    @Override
    public void parseResponse(final byte[] resData) {
        // Nothing is parsed unless b_2.d accepts resData.
        if (b_2.d(resData)) {
            if(resData.length==1){
                switch (resData[0]) {
                    case RESULT_SUCCESS:
                        log.c("NfcConfCmdResp wirte succ!");
                        written = true;
                        break;
                    // A failure only logs; written stays false, as it does for any other status
                    // byte.
                    case RESULT_FAILURE:
                        log.d("NfcConfCmdResp wirte fail!!!");
                        break;
                    default:
                        log.d("NfcConfCmdResp error res:{}!", resData[0]);
                        break;
                }
            }else{
                log.c("NfcConfCmdResp get data succ!");
                log.a("NfcConfCmdResp:{}",HexCodec.a( resData));
                // A first byte other than 0x10 leaves data untouched, so getData returns its
                // earlier value or null.
                if(resData[0]!=(byte) 0x10){
                    log.d("NfcConfCmdResp data mayIllegal!");
                }else{
                    // Takes positions 1 to the end, dropping the leading 0x10.
                    data = b_2.a( resData, 1, resData.length);
                }

                
            }

        }
    }

    /**
     * True only after a one-byte reply of 0x11; later replies never reset it to false.
     */
    public boolean isWritten() {
        return written;
    }
    
    public byte[] getData(){
        return data;
    }
    

}
