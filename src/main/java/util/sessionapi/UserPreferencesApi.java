/*
 * Declares the user preference calls. Reading and updating preferences return SessionData, while
 * the other calls save the preferred account, dashboard items and layout, product settings, a
 * settings map, notification state and security options. Each call can fail with
 * ServerDataException.
 */
package util.sessionapi;

import com.calrinor.nl.mobile.payments.shared.session.data.domain.ContractSeen;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.ContractTransaction;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DashboardItem;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionData;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.server.preferences.UserPreferenceItem;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface UserPreferencesApi {

    // get user preferences
    SessionData getUserPreferences() throws ServerDataException;

    // updates user preferences
    SessionData updateUserPreferences(UserPreferenceItem[] items) throws ServerDataException;

    /**
     * Identifies the preferred account by its IBAN string.
     */
    void setPreferredAccount(String ibanNumber) throws ServerDataException;

    void saveDashboardItems(final Collection<DashboardItem> dashboardItems) throws ServerDataException;

    void saveDashboardLayout(final List<ContractSeen> layout) throws ServerDataException;

    void saveProductSettings(final List<ContractTransaction> items) throws ServerDataException;

    /**
     * Takes free-form string keys and values, unlike the typed item lists above.
     */
    void saveSettingsMap(final Map<String,String> items) throws ServerDataException;

    void setNotificationsEnabled(boolean enabled) throws ServerDataException;

    /**
     * All three security options come in one call, so a caller must supply every flag each time,
     * even to change only one.
     */
    void setSecurityOptions(boolean showBlockedCards, boolean appAccess, boolean authAccount) throws ServerDataException;

}
