/*
 * Holds the core mutation fields, each marked required. The minimal list result uses it as is,
 * while MutationDetail in the full list result extends it with amounts, counterparty and dates.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.data.dao.result.mutation;

import com.eldevex.icelibs.validation.data.ValidatedObjectKt;
import util.bak.annotations.NotNull;

/**
 * Mutation info without extra details like description etc.
 */
public class MutationSummary extends ValidatedObjectKt
{
    @NotNull
    public String accountNumber;

    @NotNull
    public MutationPaymentStatus paymentStatus;

    @NotNull
    public String sourceInquiryNumber;

    @NotNull
    public Long statusTimestamp;
}
