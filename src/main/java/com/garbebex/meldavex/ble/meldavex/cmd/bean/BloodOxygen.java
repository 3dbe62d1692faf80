/*
 * Holds one blood-oxygen record that BloodOxygenResp2 decodes: a time and a value, both ints, plus
 * a reference to the response that created it. toString prints both numbers for the parser's debug
 * log.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

public class BloodOxygen {
    private int time;
    private int value;
    final BloodOxygenResp2 owner;

    public BloodOxygen(BloodOxygenResp2 owner, int time, int value) {
        this.owner = owner;
        this.time = time;
        this.value = value;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "BloodOxygen{" +
                "bloodOxygenTime=" + time +
                ", bloodOxygenValue=" + value +
                '}';
    }
}
