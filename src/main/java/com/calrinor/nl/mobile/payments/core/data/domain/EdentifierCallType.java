package com.calrinor.nl.mobile.payments.core.data.domain;

/**
 * Edentifier call type used to perform Edentifier operations.
 *
 */
public enum EdentifierCallType {
    /**
     * Sign call type
     */
    SIGN,
    /**
     * Logon call type
     */
    LOGON,
    /**
     * Verify call type
     */
    VERIFY;
}
