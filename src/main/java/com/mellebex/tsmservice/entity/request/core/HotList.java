/*
 * One entry of the hot card list: name, icon address, city and area codes, and the isOpen and
 * canOpen flags. All are kept as strings exactly as the back end sends them.
 */
package com.mellebex.tsmservice.entity.request.core;

import java.io.Serializable;

public class HotList implements Serializable {
    private String cardName;
    private String appIcon;
    private String cityCode;
    private String adCode;
    private String isOpen;
    private String canOpen;

    public String getCardName() {
        return cardName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public String getCanOpen() {
        return canOpen;
    }
}
