/*
 * Base for code 0x77 OTA replies that also picks the concrete reply class. parseResp runs the
 * parent parse, then switches on this object's action byte, which parseBody takes from the first
 * body byte. It creates the matching subclass, copies the header fields onto it and lets it parse
 * the body; the subclasses set action themselves in their own parseBody.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean.ota;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;
import com.garbebex.meldavex.util.HexUtil;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 * Description   : OtaResponseCmd
 */
public class OtaResponseCmd extends MeldavexCmdResp implements OtaCons {
    private static final Logger LOG4 = LoggerFactory
            .getLogger(OtaResponseCmd.class.getSimpleName());

    /**
     * Package-private, so the OTA reply classes in this package can assign it directly.
     */
    byte action;

    @Override
    public byte getCode() {
        return 0x77;
    }

    @Override
    public MeldavexCmdResp parseResp(byte[] frameData) {
        MeldavexCmdResp resp = null;

        resp = super.parseResp(frameData);
        if (resp != null && resp instanceof OtaResponseCmd) {
            // Mapping: 0x01 gives OtaCurrInfoCmdRes, 0x02 OtaInitCmdRes, 0x03 OtaDataCmdRes and
            // 0x04 OtaQueryCmdRes; any other action, such as 0x05 for device info, keeps this
            // object.
            switch (action) {
                case OTA_DATA:
                    resp = new OtaDataCmdRes();
                    break;
                case OTA_INIT:
                    resp = new OtaInitCmdRes();
                    break;
                case OTA_QUERY:
                    resp = new OtaQueryCmdRes();
                    break;
                case OTA_REQ:
                    resp = new OtaCurrInfoCmdRes();
                    break;
                default:
                    LOG4.warn("UNKNOW ota resp action: {}, maybe parse later!",
                            HexUtil.byteToHex(action));
                    resp = this;
                    break;
            }
            // When resp is this, it receives its own header values and parses the same data a
            // second time.
            resp.setPairId(pairId);
            resp.setSubCode(subCode);
            resp.setLenCode(lenCode);
            resp.setExtData(extData);
            resp.setData(data);
            resp.parseBody(data);
        }

        return resp;
    }

    @Override
    public void parseBody(byte[] data) {
        // A null or empty body leaves action unchanged, 0x00 on a fresh object.
        if (!ArrayUtils.isEmpty(data)) {
            action = data[0];
        }
    }

}
