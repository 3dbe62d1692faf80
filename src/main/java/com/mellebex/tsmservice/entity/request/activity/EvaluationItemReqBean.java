/*
 * Request bean that holds only an order number, reached through a plain getter and setter.
 */
package com.mellebex.tsmservice.entity.request.activity;

public class EvaluationItemReqBean {
    String orderNo;   //	订单编号

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
