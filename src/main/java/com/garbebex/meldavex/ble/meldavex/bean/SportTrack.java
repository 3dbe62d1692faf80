/*
 * Plain holder for one sport track record, marked as history or real-time by trackType, with its
 * summary values and list of coordinate points. Every summary value, coordCount included, is kept
 * as a String exactly as given, with no parsing or checks.
 */
package com.garbebex.meldavex.ble.meldavex.bean;

import java.util.List;

public class SportTrack {
    public static final int SPORT_TRACK_HISTORY = 1;
    public static final int SPORT_TRACK_REALTIME = 2;
    private String startTime;
    private String totalTime;
    private String totalKm;
    private String totalCal;
    private String speed;
    private String heartrate;
    /**
     * Nothing ties this count to the size of coordPointList. Each is set on its own.
     */
    private String coordCount;
    private List<CoordPoint> coordPointList;
    private boolean over;
    private int sportStatus;
    /**
     * Not checked against the two constants. The no-argument constructor leaves it 0, which
     * matches neither of them.
     */
    private int trackType;

    /**
     * Stores every argument as given, including the list reference, so later changes to the
     * caller's list show up in this track.
     */
    public SportTrack(int trackType, String startTime, String totalTime, String totalKm, String totalCal, String speed, String heartrate, String coordCount, List<CoordPoint> coordPointList, boolean over, int sportStatus) {
        this.trackType = trackType;
        this.startTime = startTime;
        this.totalTime = totalTime;
        this.totalKm = totalKm;
        this.totalCal = totalCal;
        this.speed = speed;
        this.heartrate = heartrate;
        this.coordCount = coordCount;
        this.coordPointList = coordPointList;
        this.over = over;
        this.sportStatus = sportStatus;
    }

    /**
     * Leaves the Strings and the list null, over false and both ints 0, until the setters fill
     * them.
     */
    public SportTrack() {
    }

    public int getTrackType() {
        return this.trackType;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTotalTime() {
        return this.totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getTotalKm() {
        return this.totalKm;
    }

    public void setTotalKm(String totalKm) {
        this.totalKm = totalKm;
    }

    public String getTotalCal() {
        return this.totalCal;
    }

    public void setTotalCal(String totalCal) {
        this.totalCal = totalCal;
    }

    public String getSpeed() {
        return this.speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getHeartrate() {
        return this.heartrate;
    }

    public void setHeartrate(String heartrate) {
        this.heartrate = heartrate;
    }

    public String getCoordCount() {
        return this.coordCount;
    }

    public void setCoordCount(String coordCount) {
        this.coordCount = coordCount;
    }

    /**
     * Returns the stored list itself, not a copy, so callers can change this track's points
     * through it.
     */
    public List<CoordPoint> getCoordPointList() {
        return this.coordPointList;
    }

    public void setCoordPointList(List<CoordPoint> coordPointList) {
        this.coordPointList = coordPointList;
    }

    public boolean isOver() {
        return this.over;
    }

    public void setOver(boolean over) {
        this.over = over;
    }

    public int getSportStatus() {
        return this.sportStatus;
    }

    public void setSportStatus(int sportStatus) {
        this.sportStatus = sportStatus;
    }

    @Override
    public String toString() {
        // Null fields print as "null", and the point list appears through its own toString. The
        // flag is labelled isOver, not over.
        return "SportTrack{trackType=" + this.trackType + ", startTime='" + this.startTime + '\'' + ", totalTime='" + this.totalTime + '\'' + ", totalKm='" + this.totalKm + '\'' + ", totalCal='" + this.totalCal + '\'' + ", speed='" + this.speed + '\'' + ", heartrate='" + this.heartrate + '\'' + ", coordCount='" + this.coordCount + '\'' + ", coordPointList=" + this.coordPointList + ", isOver=" + this.over + ", sportStatus=" + this.sportStatus + '}';
    }
}
