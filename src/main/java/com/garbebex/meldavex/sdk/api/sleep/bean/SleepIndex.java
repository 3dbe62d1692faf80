package com.garbebex.meldavex.sdk.api.sleep.bean;

/** One sleep span in the sleep data: its first and last 5-minute block. */
public class SleepIndex {
    public int startIndex;
    public int endIndex;
}
