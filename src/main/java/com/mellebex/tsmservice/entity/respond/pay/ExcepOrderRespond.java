/*
 * Bundles the result of a check for ExcepOrder entries: the list of those entries, a result code,
 * and the amount, time, id and top-up flag of an order. isExistExcepOrder turns the integer result
 * code into a boolean.
 */
package com.mellebex.tsmservice.entity.respond.pay;

import com.mellebex.tsmservice.entity.request.pay.ExcepOrder;

import java.util.List;

public class ExcepOrderRespond {
    private List<ExcepOrder> excepOrderList;
    private int orderResult;
    private long amount;
    private String orderTime;
    private String orderId;
    private int isTopUp;

    public List<ExcepOrder> getExcepOrderList() {
        return excepOrderList;
    }

    public void setExcepOrderList(List<ExcepOrder> excepOrderList) {
        this.excepOrderList = excepOrderList;
    }

    public int getOrderResult() {
        return orderResult;
    }

    public void setOrderResult(int orderResult) {
        this.orderResult = orderResult;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getIsTopUp() {
        return isTopUp;
    }

    public void setIsTopUp(int isTopUp) {
        this.isTopUp = isTopUp;
    }


    /**
     * Returns true only when orderResult is exactly 1; 0, the default for a new instance, 2 or any
     * other value gives false, whether or not excepOrderList is empty.
     */
    public boolean isExistExcepOrder(){
        if(orderResult == 1){
            return true;
        }
        return false;
    }

}
