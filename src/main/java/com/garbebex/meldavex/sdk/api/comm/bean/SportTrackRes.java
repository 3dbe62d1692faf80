package com.garbebex.meldavex.sdk.api.comm.bean;

import com.garbebex.meldavex.sdk.api.sporttrack.bean.HistoryTrack;
import com.garbebex.meldavex.sdk.api.sporttrack.bean.RealTimeTrack;

import java.util.List;

/**
 * Adds a list of history tracks and a list of real-time tracks to the inherited result code.
 */
public class SportTrackRes extends CmdRes {

    /**
     * Neither list has an initializer, so both stay null until their setters are called. Each list
     * can be set on its own.
     */
    private List<HistoryTrack> allHistoryTrack;
    private List<RealTimeTrack> allRealTrack;

    public List<HistoryTrack> getAllHistoryTrack() {
        return allHistoryTrack;
    }

    public void setAllHistoryTrack(List<HistoryTrack> allHistoryTrack) {
        this.allHistoryTrack = allHistoryTrack;
    }

    public List<RealTimeTrack> getAllRealTrack() {
        return allRealTrack;
    }

    public void setAllRealTrack(List<RealTimeTrack> allRealTrack) {
        this.allRealTrack = allRealTrack;
    }
}
