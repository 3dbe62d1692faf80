/*
 * Sends the user's height, weight, gender and birth year as command 0x26. Each value arrives as
 * text, and a null or empty value is replaced by a default in the constructor. The text is parsed
 * into numbers only when getPayload runs.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;
import com.garbebex.meldavex.util.ByteCodec;

/**
 * 同步用户信息
 */
public class UserProfileCommand extends BaseCmd<UserProfileResponse> {
    //身高
    private String height;
    //体重
    private String weight;
    // 性别
    private String gender;
    //出生年
    private String birthYear;

    public UserProfileCommand(String height,
                              String weight,
                              String gender,
                              String birthYear) {
        if(height == null || height.length() == 0) {
            this.height = "170";
        } else {
            this.height = height;
        }

        if(weight == null || weight.length() == 0) {
            this.weight = "60";
        } else {
            this.weight = weight;
        }

        if(gender == null || gender.length() == 0) {
            this.gender = "0";
        } else {
            this.gender = gender;
        }

        if(birthYear == null || birthYear.length() == 0) {
            this.birthYear = "1990";
        } else {
            this.birthYear = birthYear;
        }

    }

    @Override
    public byte getCommandId() {
        return 0x26;
    }

    @Override
    public byte[] getPayload() {
        // Integer.parseInt throws NumberFormatException here, not in the constructor, for
        // non-numeric text. Height, weight and birth year are cast to short and gender to byte, so
        // a gender of 300 becomes 44.
        byte[] heightbyte = ByteCodec.shortToBytes((short) Integer.parseInt(height));
        byte[] weightbyte = ByteCodec.shortToBytes((short) Integer.parseInt(weight));
        byte gendershort = (byte)Integer.parseInt(gender);
        byte[] birthYearbyte = ByteCodec.shortToBytes((short) Integer.parseInt(birthYear));
        // The pieces go to b_2.a and b_2.b in payload order: height, weight, gender, then birth
        // year, with the first call starting from null.
        byte[] byte1 = b.a.a.b.b_2.a(null, heightbyte);
        byte[] byte2 = b.a.a.b.b_2.a(byte1, weightbyte);
        byte[] byte3 = b.a.a.b.b_2.b(byte2, gendershort);
        byte[] bytes = b.a.a.b.b_2.a(byte3, birthYearbyte);
        return bytes;
    }

    @Override
    public Class<UserProfileResponse> getRespClass() {
        return UserProfileResponse.class;
    }
}
