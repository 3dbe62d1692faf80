/*
 * Request for a user's rate by card number, product type, region id and region name. productType
 * is a boxed Integer, so it stays null rather than 0 when never set.
 */
package com.mellebex.tsmservice.entity.request.pay;

public class UrbanUserRateReq {
    private String cardNo;
    private Integer productType;
    private String regionId;
    private String regionName;

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
