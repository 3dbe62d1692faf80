/*
 * Holds one banner entry: its key, the image path and the address opened when the image is tapped.
 * It can be built empty or with all three values, and is read back through getters.
 */
package com.mellebex.tsmservice.entity.respond.additionalbusiness;

public class AdvertisingData {
    // Banner图片主键
    private String bannerId;
    // 图片点击后跳转地址
    private String bannerUrl;
    // Banner图片路径
    private String bannerPic;

    public AdvertisingData() {
    }

    public AdvertisingData(String bannerId, String bannerUrl, String bannerPic) {
        this.bannerId = bannerId;
        this.bannerUrl = bannerUrl;
        this.bannerPic = bannerPic;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getBannerPic() {
        return bannerPic;
    }
}
