/*
 * Answers whether a city is opened for service, carrying an int status, a message, a card URL and
 * the region name, each with a getter and setter.
 */
package com.mellebex.tsmservice.entity.respond.core;

public class IsOpenedCityResp  {

    private int isOpened;
    /**
     * The field name is capitalised, so the setter assigns it without this.; the getter and setter
     * still use the OpenMsg property name.
     */
    private String OpenMsg;
    private String cardUrl;
    private String regionName;

    public String getCardUrl() {
        return cardUrl;
    }

    public void setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
    }


    public int getIsOpened() {
        return isOpened;
    }

    public void setIsOpened(int isOpened) {
        this.isOpened = isOpened;
    }


    public String getOpenMsg() {
        return OpenMsg;
    }

    public void setOpenMsg(String openMsg) {
        OpenMsg = openMsg;
    }


    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

}
