/*
 * Insurance application form that TrafficInsuranceModel.getPolicyInfo sends: the policy holder's
 * name, id type and number, birth date, mobile and email, then the same set for the insured person
 * plus a gender. Every value is a string stored exactly as its setter receives it, with no
 * checking or conversion here.
 */
package com.mellebex.tsmservice.entity.request.insurance;

import java.io.Serializable;

public class PolicyInfoReq implements Serializable {
    /**
     * The ph fields sit beside policyHolderName and the insured fields beside insuredName, giving
     * two parallel sets. Only the insured set has a gender.
     */
    private String policyHolderName;
    private String phIdType;
    private String phIdNumber;
    private String phBirthDate;
    private String phMobile;
    private String phEmail;
    private String insuredName;
    private String insuredIdType;
    private String insuredIdNumber;
    private String insuredBirthDate;
    private String insuredMobile;
    private String insuredEmail;
    private String insuredGender;

    public void setPolicyHolderName(String policyHolderName) {
        this.policyHolderName = policyHolderName;
    }

    public void setPhIdType(String phIdType) {
        this.phIdType = phIdType;
    }

    public void setPhIdNumber(String phIdNumber) {
        this.phIdNumber = phIdNumber;
    }

    public void setPhBirthDate(String phBirthDate) {
        this.phBirthDate = phBirthDate;
    }

    public void setPhMobile(String phMobile) {
        this.phMobile = phMobile;
    }

    public void setPhEmail(String phEmail) {
        this.phEmail = phEmail;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    public void setInsuredIdType(String insuredIdType) {
        this.insuredIdType = insuredIdType;
    }

    public void setInsuredIdNumber(String insuredIdNumber) {
        this.insuredIdNumber = insuredIdNumber;
    }

    public void setInsuredBirthDate(String insuredBirthDate) {
        this.insuredBirthDate = insuredBirthDate;
    }

    public void setInsuredMobile(String insuredMobile) {
        this.insuredMobile = insuredMobile;
    }

    public void setInsuredEmail(String insuredEmail) {
        this.insuredEmail = insuredEmail;
    }

    public void setInsuredGender(String insuredGender) {
        this.insuredGender = insuredGender;
    }

    @Override
    public String toString() {
        // Prints all thirteen fields in declaration order, each wrapped in single quotes. A field
        // that was never set prints as the text null: with only policyHolderName set to A, the
        // output starts PolicyInfoReq{policyHolderName='A', phIdType='null'. Id numbers, phones
        // and emails appear in full.
        return "PolicyInfoReq{policyHolderName='" + policyHolderName + "', phIdType='" + phIdType
                + "', phIdNumber='" + phIdNumber + "', phBirthDate='" + phBirthDate + "', phMobile='" + phMobile
                + "', phEmail='" + phEmail + "', insuredName='" + insuredName + "', insuredIdType='" + insuredIdType
                + "', insuredIdNumber='" + insuredIdNumber + "', insuredBirthDate='" + insuredBirthDate
                + "', insuredMobile='" + insuredMobile + "', insuredEmail='" + insuredEmail
                + "', insuredGender='" + insuredGender + "'}";
    }
}
