package com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result;

import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

/**
 * Customer details. bcNumber is a primitive long and reads 0 when not set.
 */
public class Customer2 extends ValidatedObjectKt {
    /**
    * The Interpay name of the customer.
    */
    public String interpayName;

    /**
    * The BC number of the customer.
    */
    public long bcNumber;
}
