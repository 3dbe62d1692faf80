/*
 * Wraps a list of RideRecords trip records under the name tqrcodeTripInfoList.
 */
package com.mellebex.tsmservice.entity.request.gildorcode;

import java.util.List;

public class RideRecordsInfo {
    private List<RideRecords> tqrcodeTripInfoList;

    public List<RideRecords> getTqrcodeTripInfoList() {
        return tqrcodeTripInfoList;
    }

    /**
     * Stores the given list reference as is; null is accepted and later returned by the getter.
     */
    public void setTqrcodeTripInfoList(List<RideRecords> tqrcodeTripInfoList) {
        this.tqrcodeTripInfoList = tqrcodeTripInfoList;
    }
}
