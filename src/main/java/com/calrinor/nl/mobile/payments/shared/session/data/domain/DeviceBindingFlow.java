package com.calrinor.nl.mobile.payments.shared.session.data.domain;

/**
 * The {@link DeviceBindingFlow} enum is used to distinguish the different flows in the device binding process.
 *
 */
public enum DeviceBindingFlow {
    /**
     * Tells whether device binding started from settings or from login.
     */
    SETTINGS_FLOW,
    LOGIN_FLOW
}
