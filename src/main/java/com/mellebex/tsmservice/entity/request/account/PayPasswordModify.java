/*
 * Request body for changing the pay password: the current one and its replacement. It has
 * write-only setters.
 */
package com.mellebex.tsmservice.entity.request.account;

import java.io.Serializable;

public class PayPasswordModify implements Serializable {
    private String oldPayPwd;
    private String newPayPwd;

    public void setOldPayPwd(String oldPayPwd) {
        this.oldPayPwd = oldPayPwd;
    }

    public void setNewPayPwd(String newPayPwd) {
        this.newPayPwd = newPayPwd;
    }
}
