/*
 * Holds one heart-rate sample decoded by HeartRateResponse: an int time value and a bpm value,
 * plus a reference back to the response that created it.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.util.DateFormatter;

/**
 * 心率时间和心率值.
 */
public class HeartRate {
    @SuppressWarnings("unused")
    final HeartRateResponse owner;
    
    private int time;
    private int bpm;

    public HeartRate(HeartRateResponse owner, int time, int bpm) {
        this.owner = owner;
        this.time = time;
        this.bpm = bpm;
    }

    public int getTime() {
        return this.time;
    }
    
    public void setTime(int time){
        this.time = time;
    }
    
    public int getBpm() {
        return this.bpm;
    }
    
    public void setBpm(int bpm){
        this.bpm = bpm;
    }
    
    @Override
    public String toString(){
        // Prints time twice, once through DateFormatter.formatTime and once raw, followed by the
        // bpm.
        return "\nHeartrate{" + "heartrateTime=" 
                + DateFormatter.formatTime(time) + "分钟" + time 
                + ", bmp=" + bpm + "}";
    }
}
