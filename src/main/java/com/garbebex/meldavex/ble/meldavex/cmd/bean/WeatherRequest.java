/*
 * Encodes a city name and day and night weather into a payload that the constructor builds once
 * and getData returns under code 0x28. The city is a length byte plus its UTF-8 bytes. Each
 * half-day is a length byte, then its weather code bytes, a zero byte, and the high and low
 * temperatures, each as a length byte plus UTF-8 bytes.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import java.util.HashMap;
import java.util.Map;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;
import com.garbebex.meldavex.util.ByteConv;

import org.apache.commons.lang3.ArrayUtils;

public class WeatherRequest extends MeldavexCmd{
	
	private byte[] payload = null;
	
	/**
	 * 各字符串按UTF-8编码，以1字节长度+N字节数据写入
	 * 
	 * @param city 城市名称
	 * 
	 * @param dayWeat 白天天气描述
	 * 
	 * @param dayLowTemp 白天温度
	 * 
	 * @param dayHighTemp 白天温度
	 * 
	 * @param nightWeat 夜间天气描述
	 * 
	 * @param nightLowTemp 夜间温度
	 * 
	 * @param nightHighTemp 夜间温度
	 */
	public WeatherRequest(String city,  String dayWeat, String dayLowTemp,String dayHighTemp,
			String nightWeat, String nightLowTemp, String nightHighTemp) {
		try {
			//1. city
			byte[] city_b = city.getBytes("UTF-8");
			// Lengths keep only their low 8 bits, so 256 bytes would be written as 0; a
			// two-character Chinese name is 6 UTF-8 bytes, giving prefix 0x06.
			byte city_l = (byte)city_b.length;
			byte[] cityData = null;
			cityData = ArrayUtils.addAll(cityData, new byte[] {city_l});
			cityData = ArrayUtils.addAll(cityData, city_b);
			
			//2. WeatherData
			//day
			int dweatN = toWeatherCode(dayWeat);
			byte[] bDayWeatN = ByteConv.intToBytes(dweatN);
			byte[] bDayTemp = new byte[] {0};
			byte[] bDayLow = dayLowTemp.getBytes("UTF-8");
			byte[] bDayHigh = dayHighTemp.getBytes("UTF-8");
			
			// High is written before low, the reverse of the parameter order; for example, a high
			// of 30 adds 0x02 '3' '0'.
			bDayTemp = ArrayUtils.addAll(bDayTemp, new byte[] {(byte)bDayHigh.length});
			bDayTemp = ArrayUtils.addAll(bDayTemp, bDayHigh);
			
			bDayTemp = ArrayUtils.addAll(bDayTemp, new byte[] {(byte)bDayLow.length});
			bDayTemp = ArrayUtils.addAll(bDayTemp, bDayLow);
			
			byte[] dayTempData = ArrayUtils.addAll(bDayWeatN, bDayTemp);
			// The block length counts the code bytes, the zero byte and both temperature fields,
			// but not itself.
			byte[] dayTemp = ArrayUtils.addAll(new byte[] {(byte)dayTempData.length}, dayTempData);
			
			//night
			int nweatN = toWeatherCode(nightWeat);
			byte[] bNightWeatN = ByteConv.intToBytes(nweatN);
			byte[] bNightTemp = new byte[] {0};
			byte[] bNightLow = nightLowTemp.getBytes("UTF-8");
			byte[] bNightHigh = nightHighTemp.getBytes("UTF-8");
			
			bNightTemp = ArrayUtils.addAll(bNightTemp, new byte[] {(byte)bNightHigh.length});
			bNightTemp = ArrayUtils.addAll(bNightTemp, bNightHigh);
			
			bNightTemp = ArrayUtils.addAll(bNightTemp, new byte[] {(byte)bNightLow.length});
			bNightTemp = ArrayUtils.addAll(bNightTemp, bNightLow);
			
			byte[] nightTempData = ArrayUtils.addAll(bNightWeatN, bNightTemp);
			byte[] nightTemp = ArrayUtils.addAll(new byte[] {(byte)nightTempData.length}, nightTempData);
			
			//total
			payload = ArrayUtils.addAll(ArrayUtils.addAll(cityData, dayTemp), nightTemp);
			
		} catch (Exception e) {
			// Any exception, such as a null argument or an unknown weather text, is printed and
			// leaves payload null, which getData then returns.
			e.printStackTrace();
		}

	}
	
	/**
	 * Looks up an exact match in a table rebuilt on every call, which maps 37 descriptions to
	 * 0-36. A missing key returns null, and unboxing it throws NullPointerException.
	 */
	private int toWeatherCode(String weather){
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("晴", 0);
		map.put("多云", 1);
		map.put("阴", 2);
		map.put("阵雨", 3);
		map.put("雷阵雨", 4);
		map.put("雷阵雨并伴有冰雹", 5);
		map.put("雨夹雪", 6);
		map.put("小雨", 7);
		map.put("中雨", 8);
		map.put("大雨", 9);
		map.put("暴雨", 10);
		map.put("大暴雨", 11);
		map.put("特大暴雨", 12);
		map.put("阵雪", 13);
		map.put("小雪", 14);
		map.put("中雪", 15);
		map.put("大雪", 16);
		map.put("暴雪", 17);
		map.put("雾", 18);
		map.put("冻雨", 19);
		map.put("沙尘暴", 20);
		map.put("小雨-中雨", 21);
		map.put("中雨-大雨", 22);
		map.put("大雨-暴雨", 23);
		map.put("暴雨-大暴雨", 24);
		map.put("大暴雨-特大暴雨", 25);
		map.put("小雪-中雪", 26);
		map.put("中雪-大雪", 27);
		map.put("大雪-暴雪", 28);
		map.put("浮尘", 29);
		map.put("扬沙", 30);
		map.put("强沙尘暴", 31);
		map.put("飑", 32);
		map.put("龙卷风", 33);
		map.put("弱高吹雪", 34);
		map.put("轻霾", 35);
		map.put("霾", 36);
		return map.get(weather);
	}

	@Override
	public byte getCode() {
		return 0x28;
	}

	@Override
	public byte[] getData() {
		return payload;
	}

	@Override
	public Class getRespClass() {
		return WeatherResponse.class;
	}

}
