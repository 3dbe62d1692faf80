/*
 * Paging request for the evaluation list: the page number and how many entries a page holds.
 */
package com.mellebex.tsmservice.entity.request.activity;

import java.io.Serializable;

public class EvaluationListReqBean implements Serializable {
    private int page;
    private int count;

    public void setPage(int page) {
        this.page = page;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
