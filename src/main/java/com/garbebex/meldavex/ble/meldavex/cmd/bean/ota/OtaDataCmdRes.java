/*
 * Parses the reply to OTA_DATA: the first byte is the action, and only a five-byte body carries a
 * further four-byte value.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean.ota;

import com.garbebex.meldavex.util.HexUtil;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 * Description   : OtaDataCmdRes
 */
public class OtaDataCmdRes extends OtaResponseCmd {
    private static final Logger LOG5 = LoggerFactory
            .getLogger(OtaDataCmdRes.class.getSimpleName());
    private byte[] data8;

    @Override
    public void parseBody(byte[] data) {
        // Requires a non-empty body.
        action = data[0];
        switch (data.length) {
            case 0x01:
                LOG5.warn("No ota data info!");
                break;
            // Bytes 1 to 4 are reversed into data8: 03 00 10 00 00 gives 00 00 10 00. Any other
            // length leaves data8 null.
            case 0x05:
                data8 = ArrayUtils.subarray(data, 1, 5);
                ArrayUtils.reverse(data8);
                LOG5.info("ota data res:{}", HexUtil.bytesToHex(data8));
                break;
            default:
                break;
        }
    }

    public byte[] getData5() {
        return data8;
    }

}
