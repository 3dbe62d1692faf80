/*
 * Paged request for a user's abnormal orders, by user id and phone. The page number is an int, but
 * the page size travels as a string.
 */
package com.mellebex.tsmservice.entity.request.gildorcode;

import java.io.Serializable;

public class AbnormalOrderReq implements Serializable {
    private String userId;
    private String phone;
    private int page;
    private String count;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
