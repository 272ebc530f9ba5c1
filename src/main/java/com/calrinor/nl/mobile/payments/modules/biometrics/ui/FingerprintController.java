package com.calrinor.nl.mobile.payments.modules.biometrics.ui;

import com.calrinor.nl.mobile.payments.modules.settings.data.domain.FingerprintStatus;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.BoundDeviceUsageStatus;
import com.calrinor.nl.mobile.payments.shared.ui.biometric.BiometricMessageListener;

import util.handler.StandardResultHandler;

/**
 * Controller handling the {@link BiometricMessageListener} registrations and the underlying data.
 */
public interface FingerprintController {

    /**
     * Register a new listener
     *
     */
    void register(BiometricMessageListener listener);

    /**
     * Unregister a listener.
     *
     */
    void unregister(BiometricMessageListener listener);

    /**
     * Load the {@link BoundDeviceUsageStatus}.
     */
    void loadUsageStatus(StandardResultHandler<BoundDeviceUsageStatus> handler);

    /**
     * Return the {@link FingerprintStatus}.
     * @return status to determine where user is in the totall fingerprint process
     */
    FingerprintStatus getFingerprintStatus(BoundDeviceUsageStatus usageStatus);
}
