/*
 * Answers a fingerprint settings screen by combining four collaborators: the bound-device service,
 * the account store, the fingerprint manager and the auth service's enrollment flag. A caller
 * first loads the usage status for the selected account, then passes that status back in to get a
 * resolved fingerprint status. Register and unregister add and remove a listener on the
 * fingerprint manager. All collaborators are set once in the constructor and read on each call, so
 * the selected account is looked up at call time rather than kept.
 */
package com.calrinor.nl.mobile.payments.modules.biometrics.ui;

import com.calrinor.nl.mobile.payments.modules.settings.data.domain.FingerprintStatus;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.BoundDeviceUsageStatus;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.BoundDeviceUsageType;
import com.calrinor.nl.mobile.payments.shared.ui.biometric.BiometricMessageListener;
import com.calrinor.nl.mobile.payments.shared.ui.biometric.FingerprintManager;

import util.addresschange.FingerprintStatusResolver;
import util.handler.StandardResultHandler;
import util.manager.AccountStore;
import util.network.AuthService;
import util.network.BoundDeviceService;

public class FingerprintSettingsPresenter implements FingerprintController {

    private BoundDeviceService usageService;
    private AccountStore bindingProvider;
    private FingerprintManager biometricController;
    private AuthService deviceInfoProvider;

    public FingerprintSettingsPresenter(BoundDeviceService usageService, AccountStore bindingProvider,
                                        FingerprintManager biometricController, AuthService deviceInfoProvider) {

        this.usageService = usageService;
        this.bindingProvider = bindingProvider;
        this.biometricController = biometricController;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override
    public void loadUsageStatus(StandardResultHandler<BoundDeviceUsageStatus> handler) {
        // The usage type is fixed to TOUCHIDPIN, and the result is delivered through the handler
        // rather than returned.
        usageService.fetchUsageStatus(bindingProvider.getSelectedAccount(), BoundDeviceUsageType.TOUCHIDPIN, handler);
    }

    @Override
    public FingerprintStatus getFingerprintStatus(BoundDeviceUsageStatus status) {
        // A new resolver is built per call from the manager, the current account, the passed
        // status, the enrollment flag and the count of accounts in the store, so the answer
        // reflects store state at that moment.
        return new FingerprintStatusResolver(biometricController, bindingProvider.getSelectedAccount(), status,
                deviceInfoProvider.isEnrolled(), bindingProvider.getAccountList().size()).getStatus();
    }

    @Override
    public void register(BiometricMessageListener listener) {
        // Each register should be paired with unregister on the same listener instance, which
        // hands it to removeObserver.
        biometricController.addObserver(listener);
    }

    @Override
    public void unregister(BiometricMessageListener listener) {
        biometricController.removeObserver(listener);
    }
}
