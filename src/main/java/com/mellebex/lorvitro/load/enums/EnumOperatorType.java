/*
 * Maps each SE operator kind to the two-digit setype code; getValue returns it, e.g. TYPE_NUBIA
 * gives "04".
 */
package com.mellebex.lorvitro.load.enums;

/**
 * SE所属的运营商类型，值为报文中setype的取值。
 */
public enum EnumOperatorType {
	TYPE_UNICOM_MOBILE("01"),
	TYPE_TELECOM_MOBILE("02"),
	TYPE_CMCC_MOBILE("03"),
	TYPE_NUBIA("04"),
	TYPE_MELDAVEX("05"),
	TYPE_OTHER("06");

	private final String value;

	EnumOperatorType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
