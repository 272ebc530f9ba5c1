/*
 * Shapes the JSON body posted by saveSettings. Gson serializes it by field name into one wrapper
 * object that holds the contract number, settings list, request type and token.
 */
package util.clientaddress;

import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.PaymentAlertSettingsResult;

import java.util.List;

public class PaymentAlertSettingRequest {
    public PaymentAlertSettingServiceRequest paymentAlertSettingServiceRequest;

    public static class PaymentAlertSettingServiceRequest {
        public String contractNumber;
        public List<PaymentAlertSettingsResult.PaymentAlertSetting> paymentAlertSettings;
        public String requestType;
        public String token;
    }

}
