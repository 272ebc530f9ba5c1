package com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result;

import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

/**
 * class to store a signing method.
 */
public class SigningMethod extends ValidatedObjectKt {

    /**
     * indicates the connection type of the signing method.
     */
    public ConnectionType connectionType;

    /**
     * the type of signing device.
     */
    public String deviceType;

    /**
     * indicates whether this signing method is the default (preferred) one.
     */
    public boolean indicationDefault;
}
