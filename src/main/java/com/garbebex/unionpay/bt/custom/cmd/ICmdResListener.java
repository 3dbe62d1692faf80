package com.garbebex.unionpay.bt.custom.cmd;

/**
 * Gets a command's response, or null when it failed or timed out.
 */
public interface ICmdResListener {
    void onCmdResp(BaseCmdResp response);
}
