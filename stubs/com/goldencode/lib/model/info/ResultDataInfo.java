/*
 * Stand-in for the riding-code SDK's prepared request: its result, the data to sign and the
 * parameters to send with the signature.
 */
package com.goldencode.lib.model.info;

public class ResultDataInfo {
    private final String resultCode;
    private final String resultMsg;
    private final String signBodyData;
    private final String signParamData;

    public ResultDataInfo(String resultCode, String resultMsg, String signBodyData, String signParamData) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        this.signBodyData = signBodyData;
        this.signParamData = signParamData;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getSignBodyData() {
        return signBodyData;
    }

    public String getSignParamData() {
        return signParamData;
    }
}
