/*
 * Serves the passcode controller by looking up its services in the Koin container on every call.
 * The selected profile comes from AccountStore, the session state from CardService's card listing,
 * and credential updates from SigningService loading signing methods. Both asynchronous calls send
 * their results straight to the caller's handler, and nothing is cached here.
 */
package util.paymentalerts;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.settings.ui.presenter.PasscodeController;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AmountBundle;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionFlags;

import util.manager.AccountStore;
import org.koin.java.KoinJavaComponent;
import util.handler.StandardResultHandler;
import util.device6.DeviceRegistration;
import util.network.CardService;
import util.signing.SigningService;

public class SettingsRemoteDataProvider implements PasscodeController {

    @Override
    public UserProfile getProfile() {
        AccountStore store = KoinJavaComponent.get(AccountStore.class);
        return store.getSelectedAccount();
    }

    @Override
    public void loadSessionState(final StandardResultHandler<AmountBundle> handler) {
        CardService service = KoinJavaComponent.get(CardService.class);
        // The caller's handler goes unchanged to listCards, so its result or error reaches the
        // caller directly.
        service.listCards(handler);
    }

    @Override
    public void updateCredentials(final UserProfile profile, final SessionFlags flags, final StandardResultHandler<DeviceRegistration> handler) {
        SigningService service = KoinJavaComponent.get(SigningService.class);
        // The profile and flags are forwarded as given; producing the DeviceRegistration is left
        // to the signing service.
        service.loadSigningMethods(profile, flags, handler);
    }
}
