package com.garbebex.device.connect;

import android.os.SystemClock;

import java.util.concurrent.Callable;

/**
 * Work that needs the device's link: run after delayMs, given up timeoutMs after it was made,
 * on the device with the MAC it is tied to.
 */
public class ShortConnTask {
    final long startTime = SystemClock.elapsedRealtime();
    private final Callable<Boolean> task;
    private final long delayMs;
    private final long timeoutMs;
    private String mac;

    public ShortConnTask(Callable<Boolean> task, long delayMs, long timeoutMs) {
        this.task = task;
        this.delayMs = delayMs;
        this.timeoutMs = timeoutMs;
    }

    public Callable<Boolean> getTask() {
        return task;
    }

    /** Same as {@link #getTask()}. */
    public Callable<Boolean> getBiz() {
        return task;
    }

    public long getDelayMs() {
        return delayMs;
    }

    /** Same as {@link #getDelayMs()}. */
    public long getDelay() {
        return delayMs;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public String toString() {
        return "ShortConnTask{mac=" + mac + ", delayMs=" + delayMs + ", timeoutMs=" + timeoutMs + "}";
    }
}
