/*
 * Lists the payment states a MutationSummary can report.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.data.dao.result.mutation;

public enum MutationPaymentStatus
{
    DEFAULT,
    INITIAL,
    APPROVED,
    PENDING,
    REJECTED,
}
