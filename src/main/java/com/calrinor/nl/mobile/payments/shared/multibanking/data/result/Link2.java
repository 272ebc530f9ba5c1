package com.calrinor.nl.mobile.payments.shared.multibanking.data.result;

import com.eldevex.icelibs.validation.data.ValidatableData;

public class Link2 extends ValidatableData {

    /**
     * The raw href string, not parsed or checked here. It may be null.
     */
    public String href;
}
