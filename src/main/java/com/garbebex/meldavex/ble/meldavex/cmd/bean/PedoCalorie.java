/*
 * Holds one record of the detailed pedometer reply built by PedometerResponse.parseDetails: a time
 * value plus walk and run counts of times, steps, distance and kcal. Each value is stored as the
 * constructor receives it and can be changed through the setters.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

public class PedoCalorie {

    /**
     * owner is the PedometerResponse that created this record; nothing in this class reads it.
     */
    @SuppressWarnings("unused")
    final PedometerResponse owner;

    /**
     * time comes from DateHelper.getTodayMinusDays(i) in parseDetails, where i is the record's
     * zero-based position, so the record with index byte 1 gets i = 0.
     */
    private long time;

    /**
     * walkTimes comes from a 16-bit little-endian field in bytes 1-2 of the 29-byte record.
     */
    private int walkTimes;

    /**
     * parseDetails stores 0 here when the decoded walk step count is negative or at least 100000.
     */
    private int walkSteps;

    /**
     * walkDistance and walkKcal are 32-bit little-endian fields at bytes 7-10 and 11-14, stored
     * without range checks.
     */
    private int walkDistance;

    private int walkKcal;

    private int runTimes;

    /**
     * runSteps gets the same treatment as walkSteps: it is 0 when the decoded value is below 0 or
     * at least 100000.
     */
    private int runSteps;

    /**
     * runDistance and runKcal come from bytes 21-24 and 25-28 and are not range-checked either.
     */
    private int runDistance;

    private int runKcal;

    public PedoCalorie(PedometerResponse owner,
                       long time,
                       int walkTimes,
                       int walkSteps,
                       int walkDistance,
                       int walkKcal,
                       int runTimes,
                       int runSteps,
                       int runDistance,
                       int runKcal) {
        this.owner = owner;
        this.time = time;
        this.walkTimes = walkTimes;
        this.walkSteps = walkSteps;
        this.walkDistance = walkDistance;
        this.walkKcal = walkKcal;
        this.runTimes = runTimes;
        this.runSteps = runSteps;
        this.runDistance = runDistance;
        this.runKcal = runKcal;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getWalkTimes() {
        return walkTimes;
    }

    public void setWalkTimes(int walkTimes) {
        this.walkTimes = walkTimes;
    }

    public int getWalkSteps() {
        return walkSteps;
    }

    public void setWalkSteps(int walkSteps) {
        this.walkSteps = walkSteps;
    }

    public int getWalkDistance() {
        return walkDistance;
    }

    public void setWalkDistance(int walkDistance) {
        this.walkDistance = walkDistance;
    }

    public int getWalkKcal() {
        return walkKcal;
    }

    public void setWalkKcal(int walkKcal) {
        this.walkKcal = walkKcal;
    }

    public int getRunTimes() {
        return runTimes;
    }

    public void setRunTimes(int runTimes) {
        this.runTimes = runTimes;
    }

    public int getRunSteps() {
        return runSteps;
    }

    public void setRunSteps(int runSteps) {
        this.runSteps = runSteps;
    }

    public int getRunDistance() {
        return runDistance;
    }

    public void setRunDistance(int runDistance) {
        this.runDistance = runDistance;
    }

    public int getRunKcal() {
        return runKcal;
    }

    public void setRunKcal(int runKcal) {
        this.runKcal = runKcal;
    }

    @Override
    public String toString() {
        // The labels differ from the field names, for example timeMills for time and stepsRunk for
        // runSteps.
        return "PedoCal{" + "timeMills=" + time + ", timesWalk=" + walkTimes + ", stepsWalk=" + walkSteps
                + ", distanceWalk=" + walkDistance + ", kcalWalk=" + walkKcal + ", timesRun=" + runTimes
                + ", stepsRunk=" + runSteps + ", distanceRun=" + runDistance + ", kcalRun=" + runKcal + "}";
    }
}
