/*
 * Describes a named action the server offers, with a reason key and whether the user may perform
 * it.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.dao.result;

import com.google.gson.annotations.SerializedName;

public class PaymentAction {

    public String name;
    public Reason2 reason;
    public UserActionIndicator userActionIndicator;

    public class Reason2 {
        public String messageKey;
    }

    /**
     * The serialized names equal the constant names.
     */
    public enum UserActionIndicator {
        @SerializedName(value = "ALLOWED")
        ALLOWED,
        @SerializedName(value = "NOT_ALLOWED")
        NOT_ALLOWED
    }
}
