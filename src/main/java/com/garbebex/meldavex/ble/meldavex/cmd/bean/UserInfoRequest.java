/*
 * Sends the user's height, weight, gender and birth year under code 0x26, and UserInfoResponse
 * handles the reply. The strings are kept as given and converted only in getData.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;
import com.garbebex.meldavex.util.ByteConv;

import org.apache.commons.lang3.ArrayUtils;

public class UserInfoRequest extends MeldavexCmd {
	
	private String height;
	private String weight;
	private String gender;
	private String birthYear;
	/*
	 * @param height 表示身高
	 * 
	 * @param weight 表示体重
	 * 
	 * @param gender 表示性别
	 * 
	 * @param birthYear， 表示出生年份；
	 */
	public UserInfoRequest(String height, String weight, String gender, String birthYear){
		// Null or empty arguments fall back to 170, 60, 0 and 1990; any other text, even
		// non-numeric, is stored unchecked.
		if(height == null || height.length() == 0){
			//default
			this.height = "170";
		}else{
			this.height = height;
		}
		
		if(weight == null || weight.length() == 0){
			//default
			this.weight = "60";
		}else{
			this.weight = weight;
		}
		
		if(gender == null || gender.length() == 0){
			//default
			this.gender = "0";
		}else{
			this.gender = gender;
		}
		
		if(birthYear == null || birthYear.length() == 0){
			//default
			this.birthYear = "1990";
		}else{
			this.birthYear = birthYear;
		}
	}
	

	@Override
	public byte getCode() {
		return 0x26;
	}

	@Override
	public byte[] getData() {
		
		// Non-numeric text throws NumberFormatException here. Values are cast to short, so 70000
		// would wrap to 4464.
		byte[] sHeight = ByteConv.shortToBytes((short) Integer.parseInt(height));
		byte[] sWeight = ByteConv.shortToBytes((short) Integer.parseInt(weight));
		byte sGender = (byte) Integer.parseInt(gender);
		byte[] sBirthYear = ByteConv.shortToBytes((short) Integer.parseInt(birthYear));
		
		// Order is height, weight, gender as one byte, then birth year; addAll on null starts with
		// a copy of the height bytes.
		byte[] payload = null;
		payload = ArrayUtils.addAll(payload , sHeight);
		payload = ArrayUtils.addAll(payload , sWeight);
		payload = ArrayUtils.add(payload, sGender);
		payload = ArrayUtils.addAll(payload , sBirthYear);
		return payload;
	}

	@Override
	public Class getRespClass() {
		return UserInfoResponse.class;
	}

}
