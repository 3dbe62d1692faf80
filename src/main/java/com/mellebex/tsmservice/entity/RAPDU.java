package com.mellebex.tsmservice.entity;

import java.io.Serializable;

/**
 * Card's answer to one CAPDU: the response data and its status word, by the command's index.
 */
public class RAPDU implements Serializable {
    private int index;
    private String apdu;
    private String sw;

    public void setIndex(int index) {
        this.index = index;
    }

    public String getApdu() {
        return apdu;
    }

    public void setApdu(String apdu) {
        this.apdu = apdu;
    }

    public String getSw() {
        return sw;
    }

    public void setSw(String sw) {
        this.sw = sw;
    }
}
