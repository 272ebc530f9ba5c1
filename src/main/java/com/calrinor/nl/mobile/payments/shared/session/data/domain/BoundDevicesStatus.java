package com.calrinor.nl.mobile.payments.shared.session.data.domain;

/**
 * The {@link BoundDevicesStatus} enum describes the state of the bound devices.
 *
 */
public enum BoundDevicesStatus {
    /**
     * Binding state across all devices, not a single device.
     */
    NEVER_BOUND,
    HAS_BOUND,
    EXCEED_DEVICES_LIMIT
}
