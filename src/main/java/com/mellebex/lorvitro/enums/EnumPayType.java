/*
 * Two charge types with codes 1 and 2, each carrying a display description.
 */
package com.mellebex.lorvitro.enums;

/**
 * Charge type.
 */
public enum EnumPayType {
	OPENCARD("开卡费",1),
	LOAD("圈存费",2);
	
	private String desc = null;
	private int type = 0;
	
	private EnumPayType(String payTypeDesc,int payType){
		this.desc = payTypeDesc;
		this.type = payType;
	}
	
	public String getDesc(){
		return this.desc;
	}
	
	/**
	 * Returns the description of whichever constant has code payType, or null; for example, 2
	 * gives LOAD's description, whichever constant it is called on.
	 */
	public String getDesc(int payType){
		for(EnumPayType pt : EnumPayType.values()){
			if(pt.getType() == payType)
				return pt.desc;
		}
		return null;
	}
	
	public int getType(){
		return this.type;
	}

}
