package com.garbebex.meldavex.ble.meldavex.state.impl;

import com.garbebex.meldavex.ble.meldavex.state.IBleConnState;

/**
 * 状态机基础抽象类
 */
public abstract class AbsBleConnState implements IBleConnState {

    /**
     * Flags kept per state instance; they are changed only through the setters below.
     */
    private long initTime;
    private boolean paired;
    private boolean bleOpen;
    private boolean otaRun;

    /**
     * 状态初始化时间，毫秒
     * @return 初始化时间，毫秒
     */
    public long stateInitTime(){
        return initTime;
    }

    /**
     * 设置初始化时间，毫秒
     */
    public void setInitTime(long initTime){
        this.initTime = initTime;
    }

    /**
     * 是否为连接成功状态
     * @return true:连接成功，否则为false
     */
    public boolean connSuccState(){
        // Default false; here only OtaOkState and PairOkState return true.
        return false;
    }

    /**
     * 重连时间，毫秒
     * @return 重连时间，毫秒
     */
    public long reConnTime(){
        // 40 * 1000 = 40000 ms, i.e. 40 seconds; subclasses may override.
        return 40*1000;
    }

    /**
     * 未配对状态主动断开的定时时间，毫秒
     * @return 未配对、无操作主动断开链路的定时时间，毫秒
     */
    public long notPairDisConnTime(){
        // Also 40 * 1000 = 40000 ms by default.
        return 40*1000;
    }

    /**
     * 是否已经配对成功
     * @return true：已经配对，false：未配对
     */
    public boolean isPaired() {
        return paired;
    }

    /**
     * 设置配对标记
     * @param paired true：已经配对，false：未配对
     */
    public void setPaired(boolean paired) {
        this.paired = paired;
    }

    /**
     * 蓝牙是否开关
     * @return true：蓝牙开，false：蓝牙关
     */
    public boolean isBleOpen() {
        return bleOpen;
    }

    /**
     * 设置蓝牙开关状态
     * @param bleOpen true：蓝牙开，false：蓝牙关
     */
    public void setBleOpen(boolean bleOpen) {
        this.bleOpen = bleOpen;
    }

    /**
     * 是否为ota模式
     * @return true：ota模式，false：非ota模式
     */
    public boolean isOtaRun() {
        return otaRun;
    }

    /**
     * 设置ota模式
     * @param otaRun true：ota模式，false：非ota模式
     */
    public void setOtaRun(boolean otaRun) {
        this.otaRun = otaRun;
    }
}
