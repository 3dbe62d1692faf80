/*
 * An unfinished card task: the card number, the trade amount as a long, the task step index,
 * whether it finished, and its CAPDU commands. Apart from the command list, every field is
 * read-only.
 */
package com.mellebex.tsmservice.entity.request.core;

import com.mellebex.tsmservice.entity.CAPDU;
import java.io.Serializable;
import java.util.List;

public class IncompleteQueryInfo implements Serializable {
    private String cardNo;
    private long tradeAmount;
    private int taskIndex;
    private boolean finish;
    /**
     * The only field with a setter, so a caller can replace the command list after parsing.
     */
    private List<CAPDU> capduList;

    public String getCardNo() {
        return cardNo;
    }

    public long getTradeAmount() {
        return tradeAmount;
    }

    public int getTaskIndex() {
        return taskIndex;
    }

    public boolean isFinish() {
        return finish;
    }

    public List<CAPDU> getCapduList() {
        return capduList;
    }

    public void setCapduList(List<CAPDU> capduList) {
        this.capduList = capduList;
    }
}
