/*
 * Seven data-free constants naming a fingerprint state, from ALLOWED and DISABLED to device and
 * profile conditions.
 */
package com.calrinor.nl.mobile.payments.modules.settings.data.domain;

/**
 * Fingerprint status
 */
public enum FingerprintStatus {
    FINGERPRINT_BLOCKED_BY_GUARDIAN,
    NO_FINGERPRINT_DEVICE,
    ROOTED_DEVICE,
    NO_FINGERPRINT_SET,
    MORE_PROFILES,
    DISABLED,
    ALLOWED
}
