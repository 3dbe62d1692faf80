/*
 * Splits a step total into walking and running parts, computes distance and kilocalories for each,
 * then fills the inherited totals. Callers set walkStepNum and runStepNum, and optionally the step
 * times, before calcDistanceAndKCal. That method sums them into the base fields, uses the plain
 * height-based step length for walking and 1.5 times it for running. Results are read back through
 * the walk, run and inherited total getters.
 */
package com.garbebex.meldavex.sdk.api.pedo.bean;

public class StepTwoKind extends StepBase {

	/**
	 * Counts and times are inputs; distances are kilometres rounded to 0.1; the metre fields feed
	 * the kilocalories; kilocalories are truncated ints.
	 */
	private int walkStepNum;
	private float walkStepDistance;
	private float walkDistanceMeters;
	private int walkStepTime;
	private int walkStepKCal;
	private int runStepNum;
	private float runStepDistance;
	private float runDistanceMeters;
	private int runStepTime;
	private int runStepKCal;

    public StepTwoKind(int height, int weight) {
        super(height, weight);
    }

    public int getWalkStepNum() {
        return walkStepNum;
    }

    public void setWalkStepNum(int walkStepNum) {
        this.walkStepNum = walkStepNum;
    }

    public int getWalkStepTime() {
        return walkStepTime;
    }

    public void setWalkStepTime(int walkStepTime) {
        this.walkStepTime = walkStepTime;
    }

    public int getWalkStepKCal() {
        return walkStepKCal;
    }

    public int getRunStepNum() {
        return runStepNum;
    }

    public void setRunStepNum(int runStepNum) {
        this.runStepNum = runStepNum;
    }

    public int getRunStepTime() {
        return runStepTime;
    }

    public void setRunStepTime(int runStepTime) {
        this.runStepTime = runStepTime;
    }

    public int getRunStepKCal() {
        return runStepKCal;
    }

    public float getWalkStepDistance() {
        return walkStepDistance;
    }

    public float getRunStepDistance() {
        return runStepDistance;
    }

    @Override
    public void calcDistanceAndKCal() {
        // Overwrites the inherited total count and time with the sums, so setting those directly
        // before this call has no effect.
        this.setStepNumAll(this.walkStepNum + this.runStepNum);
        this.setStepTime(this.walkStepTime + this.runStepTime);
        if (weight == 0 && height == 0) {
            walkStepDistance = 0;
            runStepDistance = 0;
            walkStepKCal = 0;
            runStepKCal = 0;
        } else {
            // With height 0 the metre fields keep their earlier values, 0 on a new object, and the
            // kilocalorie step below reads them.
            if (height == 0) {
                walkStepDistance = 0;
                runStepDistance = 0;
            } else {
                // Walking uses the plain height-based length, without the 1.1 blend of the base
                // class, and running uses 1.5 times it. Height 170 gives lengths 47.6 and 71.4, so
                // 1000 steps each give 714.0 m and 1071.0 m, or 0.7 km and 1.1 km.
                float stepLenWalk = getStepLength();
                walkDistanceMeters = calcStepDistance(stepLenWalk, walkStepNum);
                walkStepDistance = calcDistanceKm(walkDistanceMeters);
                float stepLenRun = walkStrideRatio * stepLenWalk;
                runDistanceMeters = calcStepDistance(stepLenRun, runStepNum);
                runStepDistance = calcDistanceKm(runDistanceMeters);

            }
            if (weight == 0) {
                walkStepKCal = 0;
                runStepKCal = 0;
            } else {
                // Each part is truncated separately: at weight 60, 714.0 m gives 33.29 and 1071.0
                // m gives 49.93, stored as 33 and 49.
                float kcalWalk = calcStepKcal(walkDistanceMeters / 1000.0f);
                float kcalRun = calcStepKcal(runDistanceMeters / 1000.0f);
                walkStepKCal = (int) kcalWalk;
                runStepKCal = (int) kcalRun;
            }
        }
        // The total is rebuilt from the already rounded kilometre parts, 0.7 + 1.1 = 1.8, not from
        // the summed metres. It runs after every branch, so the inherited fields are always
        // filled.
        float distance = (float) Math.round((walkStepDistance + runStepDistance) * 10f) / 10f;
        this.setStepDistance(distance);
        // Total kilocalories are the sum of the truncated parts, 33 + 49 = 82.
        this.setkCalStep(this.walkStepKCal + this.runStepKCal);
    }

    public void setWalkStepDistance(float walkStepDistance) {
        this.walkStepDistance = walkStepDistance;
    }

    public void setWalkStepKCal(int walkStepKCal) {
        this.walkStepKCal = walkStepKCal;
    }

    public void setRunStepDistance(float runStepDistance) {
        this.runStepDistance = runStepDistance;
    }

    public void setRunStepKCal(int runStepKCal) {
        this.runStepKCal = runStepKCal;
    }

}
