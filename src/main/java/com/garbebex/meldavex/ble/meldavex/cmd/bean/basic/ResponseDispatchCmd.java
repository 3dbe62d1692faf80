/*
 * Turns a code 0x1E frame into the response class that matches its body. parseResp lets the parent
 * parse the frame, then, if that yields an instance of this class, inspects the inherited data
 * field, builds the matching response object, copies the header fields onto it and has it parse
 * the body. A null return means the body type was not recognised.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean.basic;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.QueryAppVersionResp;
import com.garbebex.meldavex.util.HexUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 * Description   : 0x1E响应按数据类型分发到具体的响应类
 */
public class ResponseDispatchCmd extends MeldavexCmdResp {
    private static final Logger LOG = LoggerFactory
            .getLogger(ResponseDispatchCmd.class.getSimpleName());
    public static final byte TYPE_NONE = 0x00;
    public static final byte TYPE_ERROR = (byte) 0x80;

    @Override
    public byte getCode() {
        return 0x1E;
    }

    @Override
    public MeldavexCmdResp parseResp(byte[] frameData) {
        MeldavexCmdResp resp = null;

        resp = super.parseResp(frameData);
        // Anything the parent returns that is not a ResponseDispatchCmd, including null, is passed
        // back unchanged.
        if (resp != null && resp instanceof ResponseDispatchCmd) {
            // A missing body still yields a BaseCmdRes, so the caller keeps the header fields.
            if (data == null) {
                LOG.info(" Code 0x1E resp is null");
                resp = new BaseCmdRes();
            }
            else if (data.length >= 2
                    && data[0] == (byte) 0x7F) {
                if (data[1] == (byte) 0x00) {
                    resp = new BaseCmdRes();
                }
                else if (data[1] == (byte) 0x01) {
                    resp = new QueryAppVersionResp();
                }
                else if (data[1] == (byte) 0x04) {
                    resp = new EmptyCmdRes();
                }
                else if (data[1] == (byte) 0x02) {
                    resp = new BaseCmdRes();
                }
                else{
                    LOG.info("UNKNOW Code 0x1E expend 0x7F TYPE: {}",
                            HexUtil.byteToHex(data[1]));
                    return null;
                }
            }
            else if (data.length >= 1 && ((byte) (data[0] & 0x7F)) == 0x01) {
                    resp = new RawDataCmdRes();

            }
            else if (data.length >= 1 && ((byte) (data[0] & 0x7F))  == 0x02) {
                    resp = new RawDataCmdRes();

            }
            else if (data.length >= 1 && ((byte) (data[0] & 0x7F)) == 0x03) {
                    resp = new RawDataCmdRes();
            }
            else {
                LOG.error("UNKNOW Code 0x1E TYPE: {}", HexUtil.byteToHex(data[0]));
                return null;
            }
            // The new object did not see the frame, so the header values are copied from this one
            // before its parseBody reads the body.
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
    }

}
