package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;

/**
 * The signing device type with the account number, card number and tool id a verification
 * challenge is asked for.
 */
public class DeviceContext {

    private final DeviceType deviceType;
    private final String accountNumber;
    private final String cardNumber;
    private final String toolId;

    public DeviceContext(DeviceType deviceType, String accountNumber, String cardNumber, String toolId) {
        this.deviceType = deviceType;
        this.accountNumber = accountNumber;
        this.cardNumber = cardNumber;
        this.toolId = toolId;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getToolId() {
        return toolId;
    }
}
