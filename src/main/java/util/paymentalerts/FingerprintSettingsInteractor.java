/*
 * Computes fingerprint settings data for the account currently selected in the account store.
 * loadUsageStatus asks the bound-device service for the TOUCHIDPIN usage status and delivers it
 * through the caller's handler. getFingerprintStatus turns that usage, the enrollment flag from
 * the auth service and the number of stored accounts into a FingerprintStatus. The remaining two
 * methods add or remove biometric message listeners on the fingerprint manager. The class keeps no
 * state besides the four injected collaborators, and each method reads the selected account at the
 * moment it is called.
 */
package util.paymentalerts;

import com.calrinor.nl.mobile.payments.modules.settings.data.domain.FingerprintStatus;
import com.calrinor.nl.mobile.payments.modules.settings.ui.presenter.FingerprintController;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.BoundDeviceUsageStatus;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.BoundDeviceUsageType;
import com.calrinor.nl.mobile.payments.shared.ui.biometric.BiometricMessageListener;
import com.calrinor.nl.mobile.payments.shared.ui.biometric.FingerprintManager;

import util.addresschange.FingerprintStatusResolver;
import util.manager.AccountStore;
import util.network.AuthService;
import util.network.BoundDeviceService;
import util.handler.StandardResultHandler;

/**
 * The fingerprint settings interactor
 */
public class FingerprintSettingsInteractor implements FingerprintController {

    private BoundDeviceService deviceUsageService;
    private AccountStore boundDeviceRepository;
    private FingerprintManager biometricManager;
    private AuthService deviceSettings;

    public FingerprintSettingsInteractor(BoundDeviceService deviceUsageService,
                                         AccountStore boundDeviceRepository,
                                         FingerprintManager biometricManager,
                                         AuthService deviceSettings) {
        this.deviceUsageService = deviceUsageService;
        this.boundDeviceRepository = boundDeviceRepository;
        this.biometricManager = biometricManager;
        this.deviceSettings = deviceSettings;
    }

    @Override
    public void loadUsageStatus(final StandardResultHandler<BoundDeviceUsageStatus> handler) {
        // The account is read from the store at call time, so the status concerns whichever
        // account is selected then. The result or the error reaches the caller only through the
        // handler; this method returns nothing.
        deviceUsageService.fetchUsageStatus(boundDeviceRepository.getSelectedAccount(), BoundDeviceUsageType.TOUCHIDPIN, handler);
    }

    @Override
    public FingerprintStatus getFingerprintStatus(final BoundDeviceUsageStatus usage) {
        // A new resolver is built on every call from the given usage, the current enrollment flag
        // and the current account count. Nothing is cached, so a change in any of these shows up
        // on the next call.
        return new FingerprintStatusResolver(biometricManager, boundDeviceRepository.getSelectedAccount(), usage, deviceSettings.isEnrolled(), boundDeviceRepository.getAccountList().size()).getStatus();
    }

    @Override
    public void addBiometricListener(final BiometricMessageListener listener) {
        // Listeners are held by the fingerprint manager, not by this class. A screen that adds a
        // listener here removes the same instance through removeBiometricListener.
        biometricManager.addObserver(listener);
    }

    @Override
    public void removeBiometricListener(final BiometricMessageListener listener) {
        biometricManager.removeObserver(listener);
    }
}
