/*
 * Parses the reply to OTA_INIT: the first byte is the action, and the body length decides how many
 * four-byte values follow.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean.ota;

import com.garbebex.meldavex.util.HexUtil;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 * Description   : OtaInitCmdRes
 */
public class OtaInitCmdRes extends OtaResponseCmd {
    private static final Logger LOG6 = LoggerFactory
            .getLogger(OtaInitCmdRes.class.getSimpleName());

    private byte[] lastOffset;

    private byte[] initInfo;

    @Override
    public void parseBody(byte[] data) {
        // Requires a non-empty body; lengths other than 1, 5 or 9 set nothing beyond action.
        action = data[0];
        switch (data.length) {
            case 0x01:
                LOG6.warn("No ota init info!");
                break;
            // Five bytes: bytes 1 to 4 are reversed into lastOffset.
            case 0x05:
                lastOffset = ArrayUtils.subarray(data, 1, 5);
                ArrayUtils.reverse(lastOffset);
                LOG6.info("init res:{}", HexUtil.bytesToHex(lastOffset));
                break;
            // Nine bytes: bytes 1 to 4 go to lastOffset unreversed and bytes 5 to 8 are reversed
            // into initInfo, so 02 01 02 03 04 05 06 07 08 gives lastOffset 01 02 03 04 and
            // initInfo 08 07 06 05.
            case 0x09:
                lastOffset = ArrayUtils.subarray(data, 1, 5);
                LOG6.info("init res:{}", HexUtil.bytesToHex(lastOffset));
                initInfo = ArrayUtils.subarray(data, 5, 9);
                ArrayUtils.reverse(initInfo);
                LOG6.info("ota lastOffset:{}", HexUtil.bytesToHex(initInfo));
                break;
            default:
                break;
        }
    }

    /**
     * Returns lastOffset.
     */
    public byte[] getInitInfo() {
        return lastOffset;
    }

    /**
     * Returns initInfo, which only a nine-byte body sets.
     */
    public byte[] getLastOffset() {
        return initInfo;
    }

}
