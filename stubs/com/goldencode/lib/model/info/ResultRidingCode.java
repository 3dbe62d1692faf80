/*
 * Stand-in for the riding-code SDK's offline code result.
 */
package com.goldencode.lib.model.info;

public class ResultRidingCode {
    private final String resultCode;
    private final String resultMsg;
    private final String ridingCode;

    public ResultRidingCode(String resultCode, String resultMsg, String ridingCode) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        this.ridingCode = ridingCode;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getRidingCode() {
        return ridingCode;
    }
}
