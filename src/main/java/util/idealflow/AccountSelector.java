/*
 * Declares adding a user profile, listing the profiles, and exposing LogoManager state.
 */
package util.idealflow;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;

import java.util.List;

import util.manager.LogoManager;

public interface AccountSelector {
    void addAccount(final UserProfile userProfile);

    List<UserProfile> getAccounts();

    LogoManager getState();
}
