/*
 * Carries a blood-oxygen count and a list of readings alongside the inherited result code.
 */
package com.garbebex.meldavex.sdk.api.comm.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.bean.HeartRateResp;

import java.util.ArrayList;
import java.util.List;

public class BloodOxygenResp extends CmdRes {
    /**
     * This count is stored on its own and is not derived from or checked against the list size.
     */
    private int bloodOxygenCount;

    /**
     * The list starts empty, so the getter gives a non-null list unless the setter is passed null.
     */
    private List<HeartRateResp.BloodOxygen> bloodOxygenList = new ArrayList<>();

    public int getBloodOxygenCount() {
        return bloodOxygenCount;
    }

    public void setBloodOxygenCount(int bloodOxygenCount) {
        this.bloodOxygenCount = bloodOxygenCount;
    }

    public List<HeartRateResp.BloodOxygen> getBloodOxygenList() {
        return bloodOxygenList;
    }

    public void setBloodOxygenList(List<HeartRateResp.BloodOxygen> bloodOxygenList) {
        this.bloodOxygenList = bloodOxygenList;
    }
}
