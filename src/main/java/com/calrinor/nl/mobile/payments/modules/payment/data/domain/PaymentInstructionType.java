/*
 * Maps each payment instruction kind to the type string that identifies it, with lookup and
 * classification helpers.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

public enum PaymentInstructionType {

    SEPA_CREDIT_TRANSFER_PAYMENT("SepaCreditTransferPaymentInstruction"),

    SEPA_FIXED_STANDING_ORDER_PAYMENT("SepaFixedStandingOrderPaymentInstruction"),

    SEPA_VARIABLE_STANDING_ORDER_PAYMENT("SepaVariableStandingOrderPaymentInstruction"),

    INTERNATIONAL_PAYMENT("InternationalPaymentInstruction"),

    SEPA_DIRECT_DEBIT_PAYMENT("SepaDirectDebitPaymentInstruction");

    public final String type;

    PaymentInstructionType(String type) {

        this.type = type;
    }

    /**
     * Compares against the type string ignoring case, not the constant name. Null or unknown input
     * falls back to SEPA_CREDIT_TRANSFER_PAYMENT.
     */
    public static PaymentInstructionType parse(String type) {
        for (PaymentInstructionType mutation : values()) {
            if (mutation.type.equalsIgnoreCase(type)) {
                return mutation;
            }
        }

        return SEPA_CREDIT_TRANSFER_PAYMENT;
    }

    /**
     * True for every constant except INTERNATIONAL_PAYMENT, including SEPA_DIRECT_DEBIT_PAYMENT.
     */
    public boolean isSepa() {
        return this != INTERNATIONAL_PAYMENT;
    }

    public boolean isStandingOrder() {
        return this == SEPA_FIXED_STANDING_ORDER_PAYMENT || this == SEPA_VARIABLE_STANDING_ORDER_PAYMENT;
    }
}
