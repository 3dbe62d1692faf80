/*
 * Holds the result of a real-name upload: a status string and an optional certificate URL, both
 * plain strings.
 */
package com.mellebex.tsmservice.entity.respond.user;

public class UploadRealNameInfoData {
  private String realNameStatus;
  private String cert_url;

  public UploadRealNameInfoData() {
  }

  /**
   * Leaves cert_url null; call setCert_url to fill it.
   */
  public UploadRealNameInfoData(String realNameStatus) {
    this.realNameStatus = realNameStatus;
  }

  public String getRealNameStatus() {
    return realNameStatus;
  }

  public void setRealNameStatus(String realNameStatus) {
    this.realNameStatus = realNameStatus;
  }

  public String getCert_url() {
    return cert_url;
  }

  public void setCert_url(String cert_url) {
    this.cert_url = cert_url;
  }
}
