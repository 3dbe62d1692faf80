/*
 * Message state for the home page: whether unread messages exist, and the icon to show for it.
 */
package com.mellebex.tsmservice.entity.respond.additionalbusiness;

import java.io.Serializable;

public class MessageInfoBean implements Serializable {
    private boolean unread;
    private String iconPath;

    public boolean isUnread() {
        return unread;
    }

    public String getIconPath() {
        return iconPath;
    }
}
