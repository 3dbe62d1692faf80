/*
 * Carries a heart-rate count and a list of heart-rate items alongside the inherited result code.
 */
package com.garbebex.meldavex.sdk.api.comm.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.bean.HeartRateQueryResp;

import java.util.ArrayList;
import java.util.List;

public class HeartrateResp extends CmdRes {


    /**
     * This count is kept separately and is not derived from or checked against the list size.
     */
    private int heartrateCount;

    /**
     * The list starts empty, so the getter gives a non-null list unless the setter is passed null.
     */
    private List<HeartRateQueryResp.HeartrateItem> heartrateList = new ArrayList<>();

    public int getHeartrateCount() {
        return heartrateCount;
    }

    public void setHeartrateCount(int heartrateCount) {
        this.heartrateCount = heartrateCount;
    }

    public List<HeartRateQueryResp.HeartrateItem> getHeartrateList() {
        return heartrateList;
    }

    public void setHeartrateList(List<HeartRateQueryResp.HeartrateItem> heartrateList) {
        this.heartrateList = heartrateList;
    }
}
