/*
 * Holds the full details of one payment instruction as returned by the server: status, schedule,
 * amount limits, transaction part, allowed actions and ordering parties.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.dao.result;

import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import java.math.BigDecimal;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SinglePaymentInstructionDetails extends ValidatedObjectKt {
    @SerializedName(value = "@resourceType")
    public String resourceType;
    public String status;
    /**
     * Gson fills this field from either key; if both appear, the one read last wins.
     */
    @SerializedName(value = "statusReasonKey", alternate = "rejectionReasonKey")
    public String statusReasonKey;
    public String accountNumber;
    public String contractNumber;
    public String businessContactNumber;
    public String[] blockedMonths;
    public String exemptedMonth;
    public String recurrenceFrequency;
    /**
     * An int here, while the request model holds the same name as a String.
     */
    public int frequencyMultiplier;
    public long buildingBlockId;
    public PaymentInstructionId id;
    public boolean indicationEndOfMonth;
    /**
     * A primitive long, so an absent date reads as 0 rather than null.
     */
    public long lastExecutionDate;
    public int serialNumber;
    /**
     * Amount limits and the remaining balance are parsed as BigDecimal to keep decimal precision.
     */
    public BigDecimal maximumTransferAmount;
    public BigDecimal minimumTransferAmount;
    public BigDecimal remainingBalance;
    public PaymentInstructionTransaction paymentInstructionTransactionPart;
    /**
     * Each entry is Parcelable, so actions can be handed to other Android components.
     */
    public List<PaymentInstructionActionResult> paymentInstructionActions;
    public List<Party> orderingParties;
}
