/*
 * Maps numeric action codes in JSON to named refund kinds.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.dao.result;

import com.google.gson.annotations.SerializedName;

public enum PaymentInstructionActionType {
    /**
     * The JSON value is the string "21", not the constant's name.
     */
    @SerializedName(value = "21")
    PAYMENT_INSTRUCTION_ACTION_REFUND_DIRECTDEBIT,
    @SerializedName(value = "22")
    PAYMENT_INSTRUCTION_ACTION_REFUND_OLD_DIRECTDEBIT
}
