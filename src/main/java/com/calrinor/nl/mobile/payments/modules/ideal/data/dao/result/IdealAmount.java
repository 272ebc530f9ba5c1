/*
 * Transaction amount and its currency code, both kept as strings and marked @NotEmpty.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result;

import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import util.bak.annotations.NotEmpty;

public class IdealAmount extends ValidatedObjectKt {
    @NotEmpty
    public String currencyCode;
    @NotEmpty
    public String amount;
}
