/*
 * Holder for a list of AbnormalOrder entries kept under orderContentList; the setter stores the
 * list reference unchanged.
 */
package com.mellebex.common.entity.gildorcode;

import java.util.List;

public class AbnormalOrderInfo {
    private List<AbnormalOrder> orderContentList;

    public List<AbnormalOrder> getOrderContentList() {
        return orderContentList;
    }

    public void setOrderContentList(List<AbnormalOrder> orderContentList) {
        this.orderContentList = orderContentList;
    }
}
