/*
 * Smaller home answer with only the banner list and the message info, using the same bean types as
 * HomeBusinessRespBean.
 */
package com.mellebex.tsmservice.entity.respond.additionalbusiness;

import java.io.Serializable;
import java.util.List;

public class NewHomeData implements Serializable {
    private List<BannerBean> banner;
    private MessageInfoBean messageInfo;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public MessageInfoBean getMessageInfo() {
        return messageInfo;
    }
}
