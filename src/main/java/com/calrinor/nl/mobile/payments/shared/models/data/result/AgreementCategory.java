/*
 * Agreement categories; isSupported accepts five of these seven.
 */
package com.calrinor.nl.mobile.payments.shared.models.data.result;

public enum AgreementCategory {
    PAYMENTACCOUNT,
    SAVINGSACCOUNT,
    CREDITCARDS,
    LOANS,
    MORTGAGES,
    INSURANCES,
    INVESTMENT
}
