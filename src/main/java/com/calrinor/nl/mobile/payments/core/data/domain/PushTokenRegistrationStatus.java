package com.calrinor.nl.mobile.payments.core.data.domain;

/**
 * State to determine the client's push token registration status.
 *
 */
public enum PushTokenRegistrationStatus {
    UNREGISTERED,
    REGISTERED,
    DISABLED,
    INELIGIBLE
}
