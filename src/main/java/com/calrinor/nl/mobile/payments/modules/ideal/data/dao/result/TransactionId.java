package com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result;

import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import util.bak.annotations.NotEmpty;

/**
 * This class represents the ideal id in the web service's response.
 */
public final class TransactionId extends ValidatedObjectKt {
    /**
     * Generated unique ID of the ideal transaction.
     */
    public long transactionId;

    /**
     * Required, server-side randomized string.
     */
    @NotEmpty
    public String randomizedString;
}
