/*
 * Login request with a user name and password. Both fields are write-only and stay null until set.
 */
package com.mellebex.tsmservice.entity.request.user;

import java.io.Serializable;

public class UserLogin implements Serializable {
    private String userName;
    private String password;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
