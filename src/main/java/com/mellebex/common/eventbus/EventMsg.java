package com.mellebex.common.eventbus;

/**
 * Message posted on the EventBus: a tag (EventTag) telling what it is about, a code (EventCode)
 * telling how it went, a text and an optional payload.
 */
public class EventMsg<T> {
    private int tag;
    private int code;
    private String msg;
    private T data;

    public EventMsg(int tag, int code, String msg) {
        this.tag = tag;
        this.code = code;
        this.msg = msg;
    }

    public int getTag() {
        return tag;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
