/*
 * Data holder for an authorization result: a status string, a licensed-services string and a list
 * of AgreementList entries, set and read through plain accessors with no checks.
 */
package com.mellebex.tsmservice.entity.respond.user;

import com.mellebex.tsmservice.entity.request.core.AgreementList;

import java.util.ArrayList;

public class AuthorizeResp {
  private String authorizeStatus;
  private String licensingServices;
  private ArrayList<AgreementList> agreement;

  public String getAuthorizeStatus() {
    return authorizeStatus;
  }

  public void setAuthorizeStatus(String authorizeStatus) {
    this.authorizeStatus = authorizeStatus;
  }

  public String getLicensingServices() {
    return licensingServices;
  }

  public void setLicensingServices(String licensingServices) {
    this.licensingServices = licensingServices;
  }

  /**
   * Returns the stored list itself, so changes made by the caller show up in this object.
   */
  public ArrayList<AgreementList> getAgreement() {
    return agreement;
  }

  public void setAgreement(ArrayList<AgreementList> agreement) {
    this.agreement = agreement;
  }
}
