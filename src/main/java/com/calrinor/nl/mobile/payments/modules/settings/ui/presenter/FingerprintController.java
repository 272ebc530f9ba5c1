/*
 * Contract for the fingerprint settings: adding and removing biometric message listeners,
 * delivering the bound device's usage status to a StandardResultHandler, and mapping that status
 * to a FingerprintStatus.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.presenter;

import com.calrinor.nl.mobile.payments.modules.settings.data.domain.FingerprintStatus;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.BoundDeviceUsageStatus;
import com.calrinor.nl.mobile.payments.shared.ui.biometric.BiometricMessageListener;
import util.handler.StandardResultHandler;

public interface FingerprintController {

    void addBiometricListener(BiometricMessageListener listener);

    void removeBiometricListener(BiometricMessageListener listener);

    void loadUsageStatus(StandardResultHandler<BoundDeviceUsageStatus> callback);

    FingerprintStatus getFingerprintStatus (BoundDeviceUsageStatus deviceUsageStatus);
}
