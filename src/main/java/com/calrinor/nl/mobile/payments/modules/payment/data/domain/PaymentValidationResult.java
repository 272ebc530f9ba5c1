/*
 * Holds the outcome of validating a payment's receiver account: an enum result plus flags for
 * blocked transactions, external contracts, expired accounts and instant payment details.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

public class PaymentValidationResult {
    public enum ReceiverAccountValidationResult {

        SEPA_OK,
        ERROR_BLOCKED_TRANSACTION,
        WARNING_PAYMENT_TO_EXTERNAL_CONTRACTS,
        ERROR_TO_EXPIRED_ACCOUNT
    }

    public ReceiverAccountValidationResult receiverAccountValidationResult;
    public boolean blockedTransaction;
    public boolean paymentToExternalContract;
    public boolean expiredAccount;
    public boolean instantPaymentIndicator;
    public boolean paymentServiceProviderAvailable;
    public boolean csmIndicator;


    /**
     * Equality covers only the enum result and the first three flags. instantPaymentIndicator,
     * paymentServiceProviderAvailable and csmIndicator take no part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PaymentValidationResult that = (PaymentValidationResult) o;

        if (blockedTransaction != that.blockedTransaction) {
            return false;
        }
        if (paymentToExternalContract != that.paymentToExternalContract) {
            return false;
        }
        if (expiredAccount != that.expiredAccount) {
            return false;
        }
        return receiverAccountValidationResult == that.receiverAccountValidationResult;

    }

    /**
     * Uses the same four fields as equals, so equal objects get equal hashes. A null enum
     * contributes 0, and each flag adds 1 or 0 after the running value is multiplied by 31.
     */
    @Override
    public int hashCode() {
        int result = receiverAccountValidationResult != null ? receiverAccountValidationResult.hashCode() : 0;
        result = 31 * result + (blockedTransaction ? 1 : 0);
        result = 31 * result + (paymentToExternalContract ? 1 : 0);
        result = 31 * result + (expiredAccount ? 1 : 0);
        return result;
    }
}
