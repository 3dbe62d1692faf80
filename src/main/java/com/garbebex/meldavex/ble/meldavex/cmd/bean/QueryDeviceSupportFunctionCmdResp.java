/*
 * Response for code 0x2F that passes a non-empty body to the attached device's function-support
 * table through initFuncSupportUP. An empty or null body, or a missing device, is only logged.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QueryDeviceSupportFunctionCmdResp extends MeldavexCmdResp {
    private static final Logger LOG = LoggerFactory.getLogger(QueryDeviceSupportFunctionCmdResp.class.getSimpleName());

    @Override
    public void parseBody(byte[] body) {
        // ArrayUtils.isEmpty treats null and zero length alike, so both return before the device
        // is touched.
        if (ArrayUtils.isEmpty(body)) {
            LOG.error("QueryDeviceSupportFunctionCmdResp -- null!");
            return;
        }
        if (device != null) {
            LOG.debug("init FuncSupport from up SupportFunctionCmdResp");
            device.getFuncSupport().initFuncSupportUP(body);
        } else {
            LOG.error("QueryDeviceSupportFunctionCmdResp -- meldavexDevice not init!");
        }
    }

    @Override
    public byte getCode() {
        return 0x2F;
    }
}
