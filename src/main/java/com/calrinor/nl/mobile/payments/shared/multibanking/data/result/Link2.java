/*
 * Holds a single href string, used for account links and pagination links.
 */
package com.calrinor.nl.mobile.payments.shared.multibanking.data.result;

import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

public class Link2 extends ValidatedObjectKt {

    public String href;
}
