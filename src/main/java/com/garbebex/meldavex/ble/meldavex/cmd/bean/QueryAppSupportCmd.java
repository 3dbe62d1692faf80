/*
 * Command with code 0x1E that sends the two bytes 7F 02 and also acts as its own callback for the
 * raw reply. When the reply starts with 7F 02, the next two bytes are stored as a four-character
 * hex string, which getDefaultPairId returns. Any other head is only logged and leaves the stored
 * value unchanged. The declared response class is BaseCmdRes.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.CmdCallback;
import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.basic.BaseCmdRes;
import com.garbebex.meldavex.util.HexUtil;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QueryAppSupportCmd extends MeldavexCmd implements CmdCallback {
    private static final Logger LOG = LoggerFactory.getLogger(QueryAppSupportCmd.class.getSimpleName());
    public static final String TYPE_B = "2";
    public static final String TYPE_0 = "0";
    public static final String TYPE_1 = "1";
    public static final String TYPE_2 = "2";
    public static final String TYPE_3 = "3";
    public static final String DATA_0 = "0";
    public static final String DATA_1 = "1";

    private String supportData;
    /**
     * Returns null until onRespData has accepted a reply, and afterwards the last accepted value.
     */
    public String getDefaultPairId() {
        return supportData;
    }

    @Override
    public byte getCode() {
        return (byte) 0x1e;
    }

    @Override
    public void onRespData(byte[] resp) {
        String head = HexUtil.bytesToHexString(new byte[]{resp[0], resp[1]});
        if (StringUtils.equals("7F02", head)) {
            // With a matching head, the reply must hold at least four bytes, since bytes 2 and 3
            // are read directly.
            supportData = HexUtil.bytesToHexString(new byte[]{resp[2], resp[3]});
        } else{
            LOG.error("QueryAppSupportCmd resp not startwith 7F02");
        }
    }

    /**
     * These two bytes are the same head that onRespData checks for.
     */
    @Override
    public byte[] getData() {
        // 7F02
        return new byte[]{0x7f, 0x02};
    }

    @Override
    public Class getRespClass() {
        return BaseCmdRes.class;
    }
}
