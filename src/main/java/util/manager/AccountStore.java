/*
 * Declares storage of account profiles and a selected account, with LogoLoadListener observers.
 * LogoManagerImpl registers itself here for profile callbacks and reads getSelectedAccount as the
 * profile whenever it updates a logo.
 */
package util.manager;

import androidx.lifecycle.LiveData;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;

import java.util.List;

import util.listener.LogoLoadListener;
import util.observer.ObserverRegistry;

public interface AccountStore extends ObserverRegistry<LogoLoadListener> {
    void addAccount(UserProfile userProfile);

    boolean canAddAccount();

    List<UserProfile> getAccountList();

    LiveData<Boolean> getProfilesUpdated();

    UserProfile getSelectedAccount();

    boolean hasAccountId(String str);

    boolean isPushTokenChanged(String str);

    boolean hasProfiles();

    boolean isShowFingerprintDisableReason();

    void refresh();

    void setSelectedAccount(UserProfile userProfile);

    void reset();

    UserProfile findAccount(UserProfile profile);

    void setAccounts(List<UserProfile> newList);

    void setShowFingerprintDisableReason(boolean show);

    void removeAccount(UserProfile profile, boolean notifyRemoved);

    void updateAccount(UserProfile updated, boolean clearNotifications);
}
