/*
 * Holds an int status code, a message and two signature strings; isSuccess derives the outcome
 * from status alone, and toString lists all four fields.
 */
package com.mellebex.common.entity.gildorcode;

public class SignDataApplyInfo {
    /**
     * Defaults to 0 when never set, which isSuccess reports as not successful.
     */
    private int status;
    private String message;
    private String signParamData;
    private String signData;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSignParamData() {
        return signParamData;
    }

    public void setSignParamData(String signParamData) {
        this.signParamData = signParamData;
    }

    public String getSignData() {
        return signData;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    /**
     * 返回true的条件，status==1000000。
     *
     * @return Request结果是否成功
     */
    public boolean isSuccess() {
        // Only the exact value counts: status 1000000 gives true, while 1000001 or the default 0
        // gives false.
        return status == 1000000;
    }

    @Override
    public String toString() {
        return "SignDataApplyInfo{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", signParamData='" + signParamData + '\'' +
                ", signData='" + signData + '\'' +
                '}';
    }
}
