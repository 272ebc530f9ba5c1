/*
 * Declares the two server calls for payment alert settings: a read keyed by comma-separated
 * contract numbers and a session token, and a save that takes a prepared request body.
 */
package util.address;

import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.PaymentAlertSettingsResult;
import com.eldevex.framework.error.exception.ServerDataException;

import util.clientaddress.PaymentAlertSettingRequest;

public interface PaymentAlertSettingApi {
    PaymentAlertSettingsResult fetchSettings(String contractNumbers, String token) throws ServerDataException;

    PaymentAlertSettingsResult saveSettings(PaymentAlertSettingRequest paymentAlertSettingRequest) throws ServerDataException;
}
