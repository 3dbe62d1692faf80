/*
 * Wraps a wallet-service reply whose payload type T the caller chooses; success depends on
 * resultCode alone.
 */
package com.mellebex.common.entity.huweipay;

import java.io.Serializable;

/**
 * Reply of the Huawei wallet service; resultCode "0" is success.
 */
public class HuaweiPayBean<T> implements Serializable {
    private String resultCode;
    private String resultCd;
    private T data;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultCd() {
        return resultCd;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        // Comparing from the literal makes a null resultCode give false instead of throwing;
        // resultCd plays no part.
        return "0".equals(resultCode);
    }
}
