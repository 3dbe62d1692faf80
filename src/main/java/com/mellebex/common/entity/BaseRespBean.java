package com.mellebex.common.entity;

import java.io.Serializable;

/**
 * Reply of the back end: success and status tell how the call went, message says it in words, data holds the answer.
 */
public class BaseRespBean<T> implements Serializable {
    private boolean success;
    private int status;
    private String message;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
