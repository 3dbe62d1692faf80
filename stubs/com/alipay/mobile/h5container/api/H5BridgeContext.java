/*
 * Stand-in for the mPaaS H5 container's bridge context: where a plugin sends its answer to the
 * script's call.
 */
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public interface H5BridgeContext {
    boolean sendBridgeResult(JSONObject result);
}
