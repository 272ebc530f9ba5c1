/*
 * Holds the in-memory alert settings and contracts for the current account, and loads and saves
 * settings through result handlers. In the implementation shown, isAvailable returns the cached
 * settings and clearNotifications returns the cached contracts; neither clears anything.
 */
package util.alertsettings;

import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AlertSettingsGroup;
import com.calrinor.nl.mobile.payments.shared.models.Contract;

import java.util.List;

import util.handler.StandardResultHandler;

public interface PaymentAlertSettingRepository {
        void setSettings(List<AlertSettingsGroup> settings);

        void setContracts(List<Contract> contracts);

        void loadSettings(StandardResultHandler<List<AlertSettingsGroup>> handler);

        AlertSettingsGroup findSettingByContract(Contract contract);

        void replaceSetting(Contract contract, AlertSettingsGroup settingsGroup);

        void saveSetting(AlertSettingsGroup settingsGroup, StandardResultHandler<Void>handler);

        List<AlertSettingsGroup> isAvailable();

        List<Contract> clearNotifications();

        void clear();
}
