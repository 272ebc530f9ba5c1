/*
 * Gives the settings screen the user profile and whether that profile may use fingerprint.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.presenter;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;

public interface SettingsDetailsPresenter {

    UserProfile getProfile();
    boolean canUseFingerprint(UserProfile profile);
}
