package com.mellebex.tsmservice.entity.request.additionalBusiness;

import com.mellebex.common.entity.BaseReqBean;

/**
 * 下载大陆交通联合卡卡内NFC城市列表信息
 */
public class NFCCity extends BaseReqBean {

    /**
     * All three values are kept as single strings; nothing in this class splits, checks or
     * normalizes a city list, and each stays null until set.
     */
    private String openCard;

    public String getOpenCard() {
        return openCard;
    }

    public void setOpenCard(String openCard) {
        this.openCard = openCard;
    }

    /**
     * 不支持NFC的城市
     */
    private String notOpenCity;

    public String getNotOpenCity() {
        return notOpenCity;
    }

    public void setNotOpenCity(String notOpenCity) {
        this.notOpenCity = notOpenCity;
    }

    private String openCity;//支持NFC功能的城市

    public String getOpenCity() {
        return openCity;
    }

    public void setOpenCity(String openCity) {
        this.openCity = openCity;
    }

    /**
     * City lists of the reply.
     */
    public static class DataBean {
        /**
         * A city whose cards can be read over NFC.
         */
        public static class OpencityBean {
        }

        /**
         * A card that can be opened.
         */
        public static class OpencardBean {
        }
    }
}
