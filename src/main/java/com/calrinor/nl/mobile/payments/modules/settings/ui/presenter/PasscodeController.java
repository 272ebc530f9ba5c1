/*
 * Contract for the passcode settings flow: reading the user profile, updating credentials together
 * with session flags and receiving the resulting DeviceRegistration through a callback, and
 * loading the session state as an AmountBundle.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.presenter;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AmountBundle;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionFlags;
import util.handler.StandardResultHandler;
import util.device6.DeviceRegistration;

public interface PasscodeController {
    
    UserProfile getProfile();
    
    void updateCredentials(UserProfile profile , SessionFlags flags, StandardResultHandler<DeviceRegistration> callback);
    
    void loadSessionState(StandardResultHandler<AmountBundle> callback);
}
