package com.garbebex.meldavex.sdk.api.sleep;

import com.garbebex.meldavex.sdk.api.sleep.bean.SleepDataBean;

/** Finds the sleep spans, deep and light, in the sleep data read from the device. */
public interface IMeldavexSleepApi {
    SleepDataBean analysisSleepData(SleepDataBean sleepDataBean);
}
