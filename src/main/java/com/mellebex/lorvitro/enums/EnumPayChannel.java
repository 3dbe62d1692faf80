/*
 * Payment channels, each pairing a display description with a numeric channel id; CMB_PHONE holds
 * that id, 100101, as a string.
 */
package com.mellebex.lorvitro.enums;

/**
 * Charge payChannel.
 */
public enum EnumPayChannel {
	/**招商银行一帐通快捷支付***/
	CMB("",100101);
	
	private int id;//充值渠道
	private String desc;//充值渠道名称
	public static final String CMB_PHONE = "100101";//招行一帐通快捷支付标识
	
	private EnumPayChannel(String payChannelDesc,int payChannelId){
		this.id = payChannelId;
		this.desc = payChannelDesc;
	}
	
	public String getDesc(){
		return this.desc;
	}
	
	/**
	 * Searches every constant for one whose id equals payChannelId and returns its description, or
	 * null if none matches; the constant it is called on does not matter.
	 */
	public String getDesc(int payChannelId){
		for(EnumPayChannel pc : EnumPayChannel.values()){
			if(pc.getId() == payChannelId)
				return pc.desc;
		}
		return null;
	}
	
	public int getId(){
		return this.id;
	}
	
}
