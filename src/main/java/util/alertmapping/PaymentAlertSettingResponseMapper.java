/*
 * Converts the server's alert settings result into one AlertSettingsGroup per contract, titled
 * with that contract number. A null result, a null list or a null entry is skipped rather than
 * failing, and settings whose type resolves to null are dropped. Amounts move between differently
 * named limit fields, the inverse of what PaymentAlertSettingRequestMapper does on save.
 */
package util.alertmapping;

import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.PaymentAlertSettingsResult;
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AlertSettingsGroup;
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.PaymentAlertSettingData;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;
import java.util.List;

import util.converter.Converter;

public class PaymentAlertSettingResponseMapper implements Converter<PaymentAlertSettingsResult, List<AlertSettingsGroup>> {

    @Override
    public List<AlertSettingsGroup> convert(PaymentAlertSettingsResult settingsResult) throws ServerDataException {
        List<AlertSettingsGroup> firebaseSettingsList = new ArrayList<>();
        if (hasSettings(settingsResult)) {
            for (PaymentAlertSettingsResult.ContractPaymentAlertSettings setting : settingsResult.paymentAlertSettings) {
                if (setting != null) {
                    AlertSettingsGroup alertSetting = toAlertSetting(setting);
                    firebaseSettingsList.add(alertSetting);
                }
            }
        }
        return firebaseSettingsList;
    }

    private AlertSettingsGroup toAlertSetting(PaymentAlertSettingsResult.ContractPaymentAlertSettings settings) {
        List<PaymentAlertSettingsResult.PaymentAlertSetting> paymentAlertSettings = settings.paymentAlertSettings;
        AlertSettingsGroup settingsGroup = new AlertSettingsGroup();
        settingsGroup.setTitle(settings.contractNumber);
        List<PaymentAlertSettingData> settingsList = new ArrayList<>();
        // Every group gets a non-null settings list, which is empty when the server sent none.
        if (paymentAlertSettings != null && !paymentAlertSettings.isEmpty()) {
            for (PaymentAlertSettingsResult.PaymentAlertSetting setting : paymentAlertSettings) {
                if (setting != null) {
                    PaymentAlertSettingData settingsData = toSettingData(setting);
                    if (settingsData != null) settingsList.add(settingsData);
                }

            }
        }
        settingsGroup.setAlertSettings(settingsList);
        return settingsGroup;
    }

    private PaymentAlertSettingData toSettingData(PaymentAlertSettingsResult.PaymentAlertSetting setting) {
        PaymentAlertSettingData settingData = new PaymentAlertSettingData();
        // When fromApiValue yields null, this method returns null and the caller leaves the
        // setting out.
        PaymentAlertSettingData.AlertSettingType type = PaymentAlertSettingData.AlertSettingType.fromApiValue(setting.settingType);
        settingData.setSettingType(type);

        if (settingData.getSettingType() != null) {
            switch (type) {
                // A balance alert counts as enabled when either bound is present; API highLimit
                // becomes lowLimit and API lowLimit becomes limit. For example, highLimit 100 with
                // no lowLimit gives enabled true, lowLimit 100 and limit null.
                case BALANCE:
                    PaymentAlertSettingsResult.LimitAmount highLimit = setting.highLimit;
                    PaymentAlertSettingsResult.LimitAmount lowLimit = setting.lowLimit;
                    boolean enabled = (highLimit != null || lowLimit != null);
                    settingData.setEnabled(enabled);
                    settingData.setLowLimit(highLimit != null ? highLimit.amount : null);
                    settingData.setLimit(lowLimit != null ? lowLimit.amount : null);
                    break;
                // Credit and debit alerts are always marked disabled here, whatever amount is set,
                // and their single API limit becomes highLimit.
                case CREDIT:
                case DEBIT:
                    PaymentAlertSettingsResult.LimitAmount limit = setting.limit;
                    settingData.setEnabled(false);
                    settingData.setHighLimit(limit != null ? limit.amount : null);
                    break;
            }
            // Any other type value returns a setting with only its type filled in.
            return settingData;
        }
        return null;
    }

    /**
     * True only for a non-null result whose list of contract settings is non-null and non-empty.
     */
    private boolean hasSettings(PaymentAlertSettingsResult settings) {
        return settings != null && settings.paymentAlertSettings != null && !settings.paymentAlertSettings.isEmpty();
    }
}
