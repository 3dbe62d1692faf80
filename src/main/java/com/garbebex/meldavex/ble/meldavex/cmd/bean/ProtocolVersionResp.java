/*
 * Parses the reply to command 0x0A into a protocol version string and, when present, a mac part
 * that follows a semicolon.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;
import com.garbebex.meldavex.util.VersionComparator;
import b.a.a.b.b_2;

/**
 * 获取协议版本指令
 * 
 */
public class ProtocolVersionResp extends BaseResp2 {

    private static final b.c.b_2 log = b.c.c.a(ProtocolVersionResp.class.getSimpleName());
    /**
     * 协议版本号
     */
    private String protocolVer = "0.01";
    /**
     * mac地址
     */
    private String mac = "";
    
    @Override
    public byte getCmdCode() {
        return (byte)0x0A;
    }

    @Override
    public void parseResponse(final byte[] bl) {
        // A null or empty reply only logs, leaving protocolVer at "0.01" and mac empty.
        if (bl == null || bl.length == 0) {
            log.c("Not support blProtocolVer!");
        } else {
            // pos is what b_2.a returns for the byte 0x00. A non-negative pos cuts the reply to
            // bytes 0 to pos, and a negative pos keeps the whole reply.
            int pos = b_2.a(bl, (byte)0x00);
            byte[] curBl = null;
            
            if(pos >= 0){
                curBl = b_2.a(bl, 0, pos);
            } else {
                log.c("blProtocolVer not end 00!");
                curBl = bl; 
            }
            
            protocolVer = VersionComparator.a(curBl);
            
            // Splits only when a ';' appears after the first character: "1.2;AB" gives protocolVer
            // "1.2" and mac "AB", while ";AB" is left whole.
            if(protocolVer.indexOf(";") > 0){
            	String[] blData = protocolVer.split(";");
            	protocolVer = blData[0];
            	mac = blData[1];
            	log.b("mac is {}",mac);
            }
           
            log.b("blProtocolVer is {}", protocolVer);    
        }
    }

    public String getProtocolVer() {
        return protocolVer;
    }
}
