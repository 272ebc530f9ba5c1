package com.calrinor.nl.mobile.payments.core.data.domain;

/**
 * Possible reasons for the fingerprint being disabled
 *
 */
public enum FingerprintDisableReason {
    /**
     * Fingerprint set has changed due to newly registered or removed fingerprint
     */
    FINGERPRINT_SET_USER_CHANGED,
    /**
     * User has failed authenticating too often
     */
    TOO_MANY_ATTEMPTS,
    /**
     * Server error
     */
    SERVER_ERROR
}
