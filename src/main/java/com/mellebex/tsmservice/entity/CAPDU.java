/*
 * Serializable holder for one command sent to a card, its position index, and the list of status
 * words it may return.
 */
package com.mellebex.tsmservice.entity;

import java.util.List;

public class CAPDU extends APDU {
    private String capdu;// 发送给卡片的指令
    /**
     * Per IncompleteConfirm's rapduList note, a result's index must equal this value to be matched
     * to this command.
     */
    private int index;// 索引值
    private List<String> sw;// 卡片执行命令返回的状态字列表
    public String getCapdu() {
        return capdu;
    }

    public void setCapdu(String capdu) {
        this.capdu = capdu;
    }

    public List<String> getSw() {
        return sw;
    }

    public void setSw(List<String> sw) {
        this.sw = sw;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
