/*
 * Wraps a Callable with its scheduling limits: a delay before it runs, a maximum wait, the moment
 * it was created, and an optional device MAC that is set afterwards. The constructor clamps
 * negative limits and the getters expose the stored values; nothing here runs the Callable.
 */
package com.garbebex.unionpay.adapter.sharkeyapp;

import android.os.SystemClock;

import java.util.concurrent.Callable;

/**
 * 短时bt业务请求
 */
public class BtBizShortConn {
    private String devMac;
    private Callable callable;
    /**
     * 延时执行时间
     */
    private int delayExec;
    /**
     * 最大等待时间
     */
    private int maxWaitTime;
    /**
     * 提交时间
     */
    public final long submitTime;

    public BtBizShortConn(Callable callable, int delayExec, int maxWaitTime) {
        this.callable = callable;
        // elapsedRealtime counts milliseconds since boot, including sleep, so submitTime is not
        // affected by changes to the wall clock.
        submitTime = SystemClock.elapsedRealtime();
        // A negative delay becomes 0 and zero or more is kept, so -5 gives 0 and 300 gives 300.
        if (delayExec < 0)
            this.delayExec = 0;
        else
            this.delayExec = delayExec;

        // A negative maxWaitTime becomes 10000, but zero is kept as it is, so -1 gives 10000 and 0
        // gives 0.
        if (maxWaitTime < 0)
            this.maxWaitTime = 10000;
        else
            this.maxWaitTime = maxWaitTime;
    }

    public Callable getBtBizShortConn() {
        return callable;
    }

    public int getDelayExec() {
        return delayExec;
    }

    public String getDevMac() {
        return devMac;
    }

    public int getMaxWaitTime() {
        return maxWaitTime;
    }

    public void setDevMac(String devMac) {
        this.devMac = devMac;
    }

    @Override
    public String toString() {
        return "BtBizShortConn{" +
                "delayExec=" + delayExec +
                ", devMac='" + devMac + '\'' +
                ", maxWaitTime=" + maxWaitTime +
                ", submitTime=" + submitTime +
                '}';
    }
}
