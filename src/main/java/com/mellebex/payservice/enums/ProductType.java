/*
 * Pairs each order product type code, 1 to 4, with its display name, read through getType and
 * getName.
 */
package com.mellebex.payservice.enums;

/**
 * 订单的产品类型：type 为下单时 ProductModel.productType 的值，name 为产品名称
 */
public enum ProductType {
    OPEN_CARD(1, "开卡"),
    CARD_RECHARGE(2, "卡片充值"),
    OPEN_CARD_AND_RECHARGE(3, "开卡并充值"),
    ACCOUNT_RECHARGE(4, "账户充值");

    private final int type;
    private final String name;

    ProductType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
