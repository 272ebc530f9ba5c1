package util.listener;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;

/**
 * Told by the account store when a stored profile is added, updated or removed.
 */
public interface LogoLoadListener {

    void onProfileAdded(UserProfile profile);

    void onProfileUpdated(UserProfile profile);

    void onProfileRemoved(UserProfile profile);
}
