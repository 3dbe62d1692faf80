/*
 * One agreement as the back end lists it: its display name and the address of its text.
 */
package com.mellebex.tsmservice.entity.request.core;

import java.io.Serializable;

public class AgreementList implements Serializable {
    private String agreementName;
    private String agreementUrl;

    public String getAgreementName() {
        return agreementName;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }
}
