/*
 * Answers the settings details presenter's two questions, the selected profile and whether a
 * profile may use biometrics, by looking up AccountStore and AuthService in the Koin container on
 * each call. It keeps no state of its own.
 */
package util.paymentalerts;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.settings.ui.presenter.SettingsDetailsPresenter;

import util.manager.AccountStore;
import org.koin.java.KoinJavaComponent;
import util.network.AuthService;

public class SettingsLocalDataProvider implements SettingsDetailsPresenter {

    @Override
    public UserProfile getProfile() {
        AccountStore store = KoinJavaComponent.get(AccountStore.class);
        return store.getSelectedAccount();
    }

    @Override
    public boolean canUseFingerprint(final UserProfile profile) {
        AuthService service = KoinJavaComponent.get(AuthService.class);
        // The given profile is passed unchanged to the auth service, which makes the whole
        // decision.
        return service.canUseBiometrics(profile);
    }
}
