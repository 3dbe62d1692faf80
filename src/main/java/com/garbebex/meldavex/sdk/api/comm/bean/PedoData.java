/*
 * Holds one step-count record: a device type, a long time value, and walk and run figures for
 * times, steps, distance and kcal, plus an overall step count. The fields are filled only through
 * setters and are stored as given. No total, type value or range is checked or computed here.
 */
package com.garbebex.meldavex.sdk.api.comm.bean;

public class PedoData {

    /**
     * 带跑步功能手环
     */
    public static final int WALK_RUN_TYPE = 1;
    /**
     * 不带跑步功能手环
     */
    public static final int BASE_TYPE = 2;

    /**
     * This stays 0 until set, and 0 matches neither type constant.
     */
    private int type;
    private long timeMills;
    private int timesWalk;
    /**
     * This overall count is stored independently; it is not computed as walkNumData plus
     * runNumData.
     */
    private int allNumData;
    private int walkNumData;
    private int runNumData;
    private int distanceWalk;
    private int kcalWalk;
    private int timesRun;
    private int distanceRun;
    private int kcalRun;

    public int getRunNumData() {
        return runNumData;
    }

    public void setRunNumData(int runNumData) {
        this.runNumData = runNumData;
    }

    public int getWalkNumData() {
        return walkNumData;
    }

    public void setWalkNumData(int walkNumData) {
        this.walkNumData = walkNumData;
    }

    public int getAllNumData() {
        return allNumData;
    }

    public void setAllNumData(int allNumData) {
        this.allNumData = allNumData;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The type and allNumData fields are not printed. The step counts appear under the
        // stepsWalk and stepsRunk labels rather than their field names.
        return "PedoData{" +
                "timeMills=" + timeMills +
                ", timesWalk=" + timesWalk +
                ", stepsWalk=" + walkNumData +
                ", distanceWalk=" + distanceWalk +
                ", kcalWalk=" + kcalWalk +
                ", timesRun=" + timesRun +
                ", stepsRunk=" + runNumData +
                ", distanceRun=" + distanceRun +
                ", kcalRun=" + kcalRun +
                '}';
    }

    public long getTimeMills() {
        return timeMills;
    }

    public void setTimeMills(long timeMills) {
        this.timeMills = timeMills;
    }

    public int getTimesWalk() {
        return timesWalk;
    }

    public void setTimesWalk(int timesWalk) {
        this.timesWalk = timesWalk;
    }

    public int getDistanceWalk() {
        return distanceWalk;
    }

    public void setDistanceWalk(int distanceWalk) {
        this.distanceWalk = distanceWalk;
    }

    public int getKcalWalk() {
        return kcalWalk;
    }

    public void setKcalWalk(int kcalWalk) {
        this.kcalWalk = kcalWalk;
    }

    public int getTimesRun() {
        return timesRun;
    }

    public void setTimesRun(int timesRun) {
        this.timesRun = timesRun;
    }

    public int getDistanceRun() {
        return distanceRun;
    }

    public void setDistanceRun(int distanceRun) {
        this.distanceRun = distanceRun;
    }

    public int getKcalRun() {
        return kcalRun;
    }

    public void setKcalRun(int kcalRun) {
        this.kcalRun = kcalRun;
    }
}
