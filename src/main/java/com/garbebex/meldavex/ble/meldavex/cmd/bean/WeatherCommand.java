/*
 * Encodes a weather report for command 0x28 once, in the constructor, into data, which getPayload
 * returns. The city and each text field are paired with a one-byte UTF-8 length in calls to b_2.a.
 * The day and night parts are each built from a weather code, a zero byte, wind and temperature,
 * plus a one-byte size of the whole part. Any exception while building is caught and printed, and
 * data stays null.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;
import com.garbebex.meldavex.util.ByteCodec;

import java.util.HashMap;
import java.util.Map;

public class WeatherCommand extends BaseCmd<WeatherResponse> {

    public WeatherCommand(String city, String dayWeather, String dayTemp, String dayWind, String nightWeather, String nightTemp, String nightWind){
        try{
            byte[] b_city = city.getBytes("UTF-8");
            byte[] b_city_size = new byte[1];
            // The length counts UTF-8 bytes, not characters: a city of two Chinese characters
            // gives 6. The cast keeps only the low eight bits.
            b_city_size[0] = (byte) b_city.length;
            byte[] b_city_with_size = b.a.a.b.b_2.a(b_city_size,b_city);

            int day_weather_code = weatherCode(dayWeather);
            byte[] b_day_weather_code = ByteCodec.intToBytes(day_weather_code);

            // temp is a single zero byte, used in both the day and night parts.
            byte[] temp = new byte[1];
            temp[0] = 0;

            byte[] b_day_wind = dayWind.getBytes("UTF-8");
            byte[] b_day_wind_size = new byte[1];
            b_day_wind_size[0] = (byte) b_day_wind.length;
            byte[] b_day_wind_with_size = b.a.a.b.b_2.a(b_day_wind_size,b_day_wind);

            byte[] b_day_temp = dayTemp.getBytes("UTF-8");
            byte[] b_day_temp_size = new byte[1];
            b_day_temp_size[0] = (byte) b_day_temp.length;
            byte[] b_day_temp_with_size = b.a.a.b.b_2.a(b_day_temp_size,b_day_temp);

            // The day part is assembled as zero byte with wind, then temperature, then the weather
            // code from ByteCodec.intToBytes given as the first argument, and finally the one-byte
            // size of everything before it.
            byte[] b_day = b.a.a.b.b_2.a(temp,b_day_wind_with_size);
            b_day = b.a.a.b.b_2.a(b_day,b_day_temp_with_size);
            b_day = b.a.a.b.b_2.a(b_day_weather_code,b_day);
            byte[] b_day_with_size = new byte[1];
            b_day_with_size[0] = (byte) b_day.length;
            b_day = b.a.a.b.b_2.a(b_day_with_size,b_day);

            // The night part follows the same order as the day part, with the code converted
            // inline.
            int night_weather_code = weatherCode(nightWeather);

            byte[] b_night_wind = nightWind.getBytes("UTF-8");
            byte[] b_night_wind_size = new byte[1];
            b_night_wind_size[0] = (byte) b_night_wind.length;
            byte[] b_night_wind_with_size = b.a.a.b.b_2.a(b_night_wind_size,b_night_wind);

            byte[] b_night_temp = nightTemp.getBytes("UTF-8");
            byte[] b_night_temp_size = new byte[1];
            b_night_temp_size[0] = (byte) b_night_temp.length;
            byte[] b_night_temp_with_size = b.a.a.b.b_2.a(b_night_temp_size,b_night_temp);

            byte[] b_night = b.a.a.b.b_2.a(temp,b_night_wind_with_size);
            b_night = b.a.a.b.b_2.a(b_night,b_night_temp_with_size);
            b_night = b.a.a.b.b_2.a(ByteCodec.intToBytes(night_weather_code),b_night);
            byte[] b_night_with_size = new byte[1];
            b_night_with_size[0] = (byte) b_night.length;
            b_night = b.a.a.b.b_2.a(b_night_with_size,b_night);

            // City, day and night are combined last, so a failure at any earlier step leaves data
            // null.
            data = b.a.a.b.b_2.a(b.a.a.b.b_2.a(b_city_with_size,b_day),b_night);
        }
        catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The map is rebuilt on every call. The text must match a key exactly, including range forms
     * such as 小雨-中雨 (code 21); any other text makes get return null, and unboxing that null throws
     * NullPointerException.
     */
    private int weatherCode(String weather){
        Map weather_hashmap = new HashMap();

        weather_hashmap.put("晴",0);
        weather_hashmap.put("多云",1);
        weather_hashmap.put("阴",2);
        weather_hashmap.put("阵雨",3);
        weather_hashmap.put("雷阵雨",4);
        weather_hashmap.put("雷阵雨并伴有冰雹",5);
        weather_hashmap.put("雨夹雪",6);
        weather_hashmap.put("小雨",7);
        weather_hashmap.put("中雨",8);
        weather_hashmap.put("大雨",9);
        weather_hashmap.put("暴雨",10);
        weather_hashmap.put("大暴雨",11);
        weather_hashmap.put("特大暴雨",12);
        weather_hashmap.put("阵雪",13);
        weather_hashmap.put("小雪",14);
        weather_hashmap.put("中雪",15);
        weather_hashmap.put("大雪",16);
        weather_hashmap.put("暴雪",17);
        weather_hashmap.put("雾",18);
        weather_hashmap.put("冻雨",19);
        weather_hashmap.put("沙尘暴",20);
        weather_hashmap.put("小雨-中雨",21);
        weather_hashmap.put("中雨-大雨",22);
        weather_hashmap.put("大雨-暴雨",23);
        weather_hashmap.put("暴雨-大暴雨",24);
        weather_hashmap.put("大暴雨-特大暴雨",25);
        weather_hashmap.put("小雪-中雪",26);
        weather_hashmap.put("中雪-大雪",27);
        weather_hashmap.put("大雪-暴雪",28);
        weather_hashmap.put("浮尘",29);
        weather_hashmap.put("扬沙",30);
        weather_hashmap.put("强沙尘暴",31);
        weather_hashmap.put("飑",32);
        weather_hashmap.put("龙卷风",33);
        weather_hashmap.put("弱高吹雪",34);
        weather_hashmap.put("轻霾",35);
        weather_hashmap.put("霾",36);

        return (Integer) weather_hashmap.get(weather);
    }

    /**
     * Field initializers run before the constructor body whatever their place in the source, so
     * this null does not overwrite the payload the constructor builds.
     */
    private byte[] data = null;

    @Override
    public byte getCommandId() {
        return 0x28;
    }

    @Override
    public byte[] getPayload() {
        return data;
    }

    @Override
    public Class<WeatherResponse> getRespClass() {
        return WeatherResponse.class;
    }
}
