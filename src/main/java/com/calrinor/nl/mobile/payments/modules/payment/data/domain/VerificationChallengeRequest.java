/*
 * Holds five string values for a verification challenge request, one getter and one setter each.
 * The setters store whatever they are given without checks, so null or empty values pass through
 * unchanged. Nothing here builds the request or sends it; callers fill the fields one by one and
 * read them back the same way.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

/**
 * Query values of a verification challenge request. Fields stay null until set.
 */
public class VerificationChallengeRequest {

    private String deviceType;
    private String connectionType;
    private String toolId;
    private String accountNumber;
    private String cardNumber;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public String getToolId() {
        return toolId;
    }

    public void setToolId(String toolId) {
        this.toolId = toolId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
