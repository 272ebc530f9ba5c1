package com.calrinor.nl.mobile.payments.modules.payment.data.dao.result;

import com.eldevex.icelibs.validation.data.ValidatableData;

import java.math.BigDecimal;
import java.util.List;

import util.json.ApiValue;

public class PaymentInstructionTransaction extends ValidatableData {
    public String accountNumber;
    /**
     * BigDecimal keeps the exact decimal from the response, while the request side sends amounts
     * as strings.
     */
    public BigDecimal amount;
    public String currencyIsoCode;
    public long executionDate;
    public String remittanceInfo;
    public String remittanceInfoType;
    @ApiValue(name = "@resourceType")
    public String resourceType;
    public List<Party> counterParties;
}
