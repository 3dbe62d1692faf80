/*
 * Runtime exception that carries a numeric server error code alongside its message, which
 * ApiErrorHelper reads.
 */
package com.mellebex.common.network;

public class ApiException extends RuntimeException {

    private int errorCode;

    public ApiException(int code, String msg) {
        super(msg);
        this.errorCode = code;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
