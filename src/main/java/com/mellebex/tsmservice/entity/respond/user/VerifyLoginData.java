/*
 * Holds the result of a login check: a token, user id, profile fields, balance, real-name data and
 * password flags, all as strings. Values come only through the full constructor, since the class
 * has no setters.
 */
package com.mellebex.tsmservice.entity.respond.user;

public class VerifyLoginData {
  private String TOKEN;
  private String userId;
  private String nickName;//昵称
  private String headPic;//头像包含前缀
  /**
   * Kept as a string, so callers must parse it before doing any arithmetic.
   */
  private String balance;//当前余额
  private String gender;
  private String birthday;
  private String profession;
  /**
   * realNameStatus -Integer 实名认证状态，1-未实名，2-待审核，3-已实名，4-审核不通过，5-用户已重新提交资料
   */
  private String realNameStatus;
  private String realName;
  private String idCardNO;
  private String hasTP;
  /**
   * 是否已设置登录密码
   * 0-未设置，1-已设置
   */
  private String hasLoginPwd;

  /**
   * Every field stays null, and no method in this class can set them afterwards.
   */
  public VerifyLoginData() {
  }

  /**
   * The parameter order differs from the field order: realNameStatus, realName and idCardNO come
   * before gender, so positional calls must follow this list and not the field list.
   */
  public VerifyLoginData(String TOKEN, String userId, String nickName, String headPic, String balance, String realNameStatus, String realName, String idCardNO, String gender, String hasTP, String birthday, String profession, String hasLoginPwd) {
    this.TOKEN = TOKEN;
    this.userId = userId;
    this.nickName = nickName;
    this.headPic = headPic;
    this.balance = balance;
    this.realNameStatus = realNameStatus;
    this.realName = realName;
    this.idCardNO = idCardNO;
    this.gender = gender;
    this.hasTP = hasTP;
    this.birthday = birthday;
    this.profession = profession;
    this.hasLoginPwd = hasLoginPwd;
  }

  public String getTOKEN() {
    return TOKEN;
  }

  public String getUserId() {
    return userId;
  }

  public String getNickName() {
    return nickName;
  }

  public String getHeadPic() {
    return headPic;
  }

  public String getBalance() {
    return balance;
  }

  /**
   * The status codes 1 to 5 arrive as strings, so compare against values such as "3" and not
   * integers.
   */
  public String getRealNameStatus() {
    return realNameStatus;
  }

  public String getRealName() {
    return realName;
  }

  public String getIdCardNO() {
    return idCardNO;
  }

  public String getGender() {
    return gender;
  }

  public String getHasTP() {
    return hasTP;
  }

  public String getBirthday() {
    return birthday;
  }

  public String getProfession() {
    return profession;
  }

  public String getHasLoginPwd() {
    return hasLoginPwd;
  }
}
