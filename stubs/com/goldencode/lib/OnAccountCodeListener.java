/*
 * Stand-in for the riding-code SDK's answer callback.
 */
package com.goldencode.lib;

public interface OnAccountCodeListener {
    void onSuccess(String resultCode, String resultMsg, Object data);

    void onFail(String resultCode, String resultMsg);
}
