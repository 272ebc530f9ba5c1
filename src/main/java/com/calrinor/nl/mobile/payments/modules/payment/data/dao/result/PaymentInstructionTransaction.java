/*
 * Holds the transaction part of a payment instruction as returned by the server.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.dao.result;

import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import java.math.BigDecimal;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PaymentInstructionTransaction extends ValidatedObjectKt {
    public String accountNumber;
    /**
     * Parsed as a BigDecimal, while the request model sends the amount as a String.
     */
    public BigDecimal amount;
    public String currencyIsoCode;
    /**
     * Primitive, so a missing date reads as 0.
     */
    public long executionDate;
    public String remittanceInfo;
    public String remittanceInfoType;
    @SerializedName(value = "@resourceType")
    public String resourceType;
    public List<Party> counterParties;
}
