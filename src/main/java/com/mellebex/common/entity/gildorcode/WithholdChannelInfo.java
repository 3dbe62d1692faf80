/*
 * Serializable holder for a list of WithholdChannel entries; the setter keeps the caller's list
 * reference, so later changes to that list show through the getter.
 */
package com.mellebex.common.entity.gildorcode;

import java.io.Serializable;
import java.util.List;

public class WithholdChannelInfo implements Serializable {
    private List<WithholdChannel> withholdChannelList;

    public List<WithholdChannel> getWithholdChannelList() {
        return withholdChannelList;
    }

    public void setWithholdChannelList(List<WithholdChannel> withholdChannelList) {
        this.withholdChannelList = withholdChannelList;
    }
}
