package com.mellebex.tsmservice.entity.request.user;

/**
 * The user's own information as the info screen edits it: nickname, gender (0 male, 1 female,
 * 2 not told) and birthday (year-month-day as picked).
 */
public class UploadUserInfo {
    private String nickName;
    private String gender;
    private String birthday;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
