/*
 * Orders trade records by id, descending.
 */
package com.mellebex.trafficcardservice.entity;

import java.util.Comparator;

/**
 * 根据id的值倒序流水列表
 */
public class JsonTradeInfo implements Comparator<TradeInfo> {
    // 根据id的值倒序流水列表
    @Override
    public int compare(TradeInfo o1, TradeInfo o2) {
        // Swapping the operands reverses natural order; a null id on o2 throws
        // NullPointerException.
        return o2.getId().compareTo(o1.getId());
    }
}
