/*
 * Holds the figures getSportsRes returns: total distance and kilocalories, plus running and
 * walking splits that are filled only for walk/run data and otherwise stay 0.
 */
package com.garbebex.meldavex.sdk.api.pedo.bean;

public class SportsRes {
	/**
	 * 总距离，单位：Km
	 */
	private float distance;
	/**
	 * 总消耗卡路里，单位：Kcal
	 */
	private int kCal;
	/**
	 * 跑步距离，单位：Km
	 */
	private float distanceRun;
	/**
	 * 跑步消耗卡路里，单位：Kcal
	 */
	private int kCalRun;
	/**
	 * 走动距离，单位：Km
	 */
	private float distanceWalk;
	/**
	 * 走动消耗卡路里，单位：Kcal
	 */
	private int kCalWalk;

	/**
	 * Distances arrive already rounded to one decimal place by the step calculators.
	 */
	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	/**
	 * The calculators truncate kilocalories when casting to int, so 36.6 is stored as 36; the
	 * walk/run total is the sum of the already truncated parts.
	 */
	public int getkCal() {
		return kCal;
	}

	public void setkCal(int kCal) {
		this.kCal = kCal;
	}

	public float getDistanceRun() {
		return distanceRun;
	}

	public void setDistanceRun(float distanceRun) {
		this.distanceRun = distanceRun;
	}

	public int getkCalRun() {
		return kCalRun;
	}

	public void setkCalRun(int kCalRun) {
		this.kCalRun = kCalRun;
	}

	public float getDistanceWalk() {
		return distanceWalk;
	}

	public void setDistanceWalk(float distanceWalk) {
		this.distanceWalk = distanceWalk;
	}

	public int getkCalWalk() {
		return kCalWalk;
	}

	public void setkCalWalk(int kCalWalk) {
		this.kCalWalk = kCalWalk;
	}

}
