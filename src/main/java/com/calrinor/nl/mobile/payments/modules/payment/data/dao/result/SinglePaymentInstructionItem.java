/*
 * Pairs one instruction's details with the actions the server offers on it.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import util.bak.annotations.NotNull;

public class SinglePaymentInstructionItem extends BaseAbnServerResult {
    /**
     * The alternate key lets the same class read replies that nest the details under either name.
     */
    @SerializedName(value = "singlePaymentInstruction", alternate = "sepaPaymentInstruction")
    @NotNull
    public SinglePaymentInstructionDetails singlePaymentInstruction;
    public List<PaymentAction> actions;
}
