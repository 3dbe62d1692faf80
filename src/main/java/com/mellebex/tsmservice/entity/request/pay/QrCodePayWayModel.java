package com.mellebex.tsmservice.entity.request.pay;

import java.io.Serializable;

/**
 * A pay way offered for the ride code: its name and icon.
 */
public class QrCodePayWayModel implements Serializable {
    private String payName;
    private int payIcon;

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public void setPayIcon(int payIcon) {
        this.payIcon = payIcon;
    }

    public int getPayIcon() {
        return payIcon;
    }
}
