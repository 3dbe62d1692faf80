/*
 * Holds one record of the step reply, filled by PedometerResponse.parseSteps through its setters:
 * a time from DateHelper.getTodayMinusDays, a 16-bit times count, and a step count that is set to
 * 0 when outside 0..99999.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

/**
 * 步数记录.
 */
public class PedoRecord {
    @SuppressWarnings("unused")
    final PedometerResponse owner;

    private long time;

    private int times;

    private int steps;

    public PedoRecord(PedometerResponse owner) {
        this.owner = owner;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

}
