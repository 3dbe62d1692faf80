/*
 * Adds two integers, a quantity and a percentage, to the inherited result code. They are stored as
 * given, and neither is computed from the other.
 */
package com.garbebex.meldavex.sdk.api.comm.bean;

public class ElecQuantityRes extends CmdRes {

    private int elecQuantity;
    private int elecPercent;

    public int getElecQuantity() {
        return elecQuantity;
    }

    public void setElecQuantity(int elecQuantity) {
        this.elecQuantity = elecQuantity;
    }

    public int getElecPercent() {
        return elecPercent;
    }

    public void setElecPercent(int elecPercent) {
        this.elecPercent = elecPercent;
    }
}
