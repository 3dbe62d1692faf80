/*
 * Serializable holder for one order's name, amount, id, date, time, type, status and card, all
 * kept as strings with no validation.
 */
package com.mellebex.lorvitro.physical.entity;

import java.io.Serializable;

/**
 * No toString is overridden, so printing an order shows only the default class name and hash code.
 */
public class OrderInfo implements Serializable {

    /**
     * The explicit serialVersionUID keeps previously serialized orders readable across recompiles,
     * as long as it stays the same.
     */
    private static final long serialVersionUID = 4136430635874860370L;

    /**
     * The fields are capitalized, so setter parameters such as orderName differ in case and can be
     * assigned without this.
     */
    private String            OrderName;
    private String            OrderAmount;
    private String            OrderId;
    private String            OrderDate;
    private String            OrderTime;
    private String            OrderType;
    private String            OrderStatus;
    private String            OrderCard;

    /**
     * Getters return the stored string; a field that was never set is null.
     */
    public String getOrderAmount() {
        return OrderAmount;
    }

    public String getOrderCard() {
        return OrderCard;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public String getOrderId() {
        return OrderId;
    }

    public String getOrderName() {
        return OrderName;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderAmount(final String orderAmount) {
        OrderAmount = orderAmount;
    }

    public void setOrderCard(final String orderCard) {
        OrderCard = orderCard;
    }

    public void setOrderDate(final String orderDate) {
        OrderDate = orderDate;
    }

    public void setOrderId(final String orderId) {
        OrderId = orderId;
    }

    public void setOrderName(final String orderName) {
        OrderName = orderName;
    }

    public void setOrderStatus(final String orderStatus) {
        OrderStatus = orderStatus;
    }

    public void setOrderTime(final String orderTime) {
        OrderTime = orderTime;
    }

    public void setOrderType(final String orderType) {
        OrderType = orderType;
    }
}
