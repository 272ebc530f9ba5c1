package com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result;

import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

/**
* Wrapper for money.
*/
public class MoneyAmount extends ValidatedObjectKt {
    /**
    * Amount.
    */
    public String amount;

    /**
    * Currency code.
    */
    public String currencyCode;
}
