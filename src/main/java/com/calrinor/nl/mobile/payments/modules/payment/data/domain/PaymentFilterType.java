/*
 * Lists the categories a payment list can be filtered on.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

public enum PaymentFilterType {
    SCHEDULED,
    PERIODICALLY,
    ANNOUNCED_DEBIT,
    REJECTED,
    INPROGRESS;
}
