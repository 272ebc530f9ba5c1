/*
 * Declares debit card settings calls, each able to throw ServerDataException. They list cards and
 * read a single card by key, read unavailable booking days, and fetch service results by key or by
 * request wrapper. They also update limit and geo-profile settings, cancel limit settings, perform
 * an action through a request wrapper and read running processes by key.
 */
package util.repository2;

import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.DebitCardServiceResult;
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.DebitCardsRunningProcessesResult;
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.PerformActionDCResult;
import com.eldevex.framework.error.exception.ServerDataException;

import util.clientaddress.DebitCardServiceRequestWrapper;
import util.clientaddress.PerformActionDCRequestWrapper;
import util.debitcard.DebitCardListResult;
import util.debitcard.GeoProfileSettingsUpdateResult;
import util.debitcard.LimitSettingsCancellationResult;
import util.debitcard.LimitSettingsUpdateResult;
import util.debitcard.UnavailableBookingDaysResult;

public interface SettingsDataSource {

    DebitCardListResult getSettings() throws ServerDataException;

    DebitCardListResult.DebitCardObject getSettingsItem(String settingsKey) throws ServerDataException;

    LimitSettingsCancellationResult getMutation(String request, String settingsKey) throws ServerDataException;

    UnavailableBookingDaysResult getSettingsList()throws ServerDataException;

    DebitCardServiceResult getSettingsResult(String settingsKey) throws ServerDataException;

    /**
     * Overloaded with the next method, which sends the same request wrapper together with a reason
     * key.
     */
    DebitCardServiceResult getSettingsByRequest(DebitCardServiceRequestWrapper settings) throws ServerDataException;

    DebitCardServiceResult getSettingsByRequest(DebitCardServiceRequestWrapper settings, String reasonKey) throws ServerDataException;

    /**
     * Takes a request string plus a setting key and returns a geo-profile update result.
     */
    GeoProfileSettingsUpdateResult getSettingsStatus(String request, String settingKey) throws ServerDataException;

    /**
     * Returns a limit settings update result for the given settings string and key.
     */
    LimitSettingsUpdateResult getSettingsListItem(String settings, String settingsKey)throws ServerDataException;

    PerformActionDCResult getSettingsValue(PerformActionDCRequestWrapper geoProfileSettings, String settingsKey) throws ServerDataException;

    DebitCardsRunningProcessesResult getSettingsStatusByKey(String settingsKey) throws ServerDataException;
}
