/*
 * Models the server's result of checking an account holder's name against an IBAN.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.error.AbnApiServerMessage;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import util.bak.annotations.NotNull;

public class PaymentAccountHolderValidationResult extends BaseAbnServerResult {

    /**
     * The JSON key is all lowercase, so Gson needs it spelled out.
     */
    @SerializedName(value = "paymentaccountholdervalidation")
    public PaymentAccountHolderValidation validationResult;

    /**
     * Name and IBAN are marked required, while the suggestion, messages and municipality may be
     * absent.
     */
    public static class PaymentAccountHolderValidation extends ValidatedObjectKt {
        @NotNull
        public String name;
        public String nameSuggestion;
        @NotNull
        public String iban;
        public List<AbnApiServerMessage> messages;
        public String municipality;
    }

}
