/*
 * Gson mapping of a server reply that lists payment alert settings per contract. Each contract
 * entry carries a token, a contract number and its settings, and each setting holds up to three
 * limit amounts; every nested type extends ValidatedObjectKt.
 */
package com.calrinor.nl.mobile.payments.modules.settings.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentAlertSettingsResult extends BaseAbnServerResult {

    public List<ContractPaymentAlertSettings> paymentAlertSettings;

    public static class ContractPaymentAlertSettings extends ValidatedObjectKt {
        public String token;
        public String contractNumber;
        public List<PaymentAlertSetting> paymentAlertSettings;
    }

    public static class PaymentAlertSetting extends ValidatedObjectKt {
        /**
         * Filled from the JSON key _resourceType. AlertSettingType.fromApiValue turns such strings
         * into a type and maps unmatched ones to UNKNOWN.
         */
        @SerializedName(value = "_resourceType")
        public String settingType;
        public String incomingContractNumber;
        public LimitAmount limit;
        public LimitAmount lowLimit;
        public LimitAmount highLimit;
    }

    public static class LimitAmount extends ValidatedObjectKt {
        public int amount;
        public String currencyCode;
    }

}
