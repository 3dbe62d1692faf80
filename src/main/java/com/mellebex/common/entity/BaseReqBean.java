package com.mellebex.common.entity;

import java.io.Serializable;

/**
 * Request of the back end; data holds the call's own fields where they travel wrapped.
 */
public class BaseReqBean<T> implements Serializable {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
