/*
 * Converts one contract's alert settings group into the save request body. The group title becomes
 * the contract number, the request type is always "NEW", and the token comes from the constructor.
 * Each domain setting is turned into an API setting, and every amount is tagged with the euro
 * currency code.
 */
package util.alertmapping;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Currency;
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.PaymentAlertSettingsResult;
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AlertSettingsGroup;
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.PaymentAlertSettingData;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;
import java.util.List;

import util.converter.Converter;
import util.clientaddress.PaymentAlertSettingRequest;

public class PaymentAlertSettingRequestMapper implements Converter<AlertSettingsGroup, PaymentAlertSettingRequest> {

    /**
     * Session token placed in every request this mapper builds; it is set once in the constructor.
     */
    private String token;

    public PaymentAlertSettingRequestMapper(String selectedAccountTokenNumber){
        this.token = selectedAccountTokenNumber;
    }

    @Override
    public PaymentAlertSettingRequest convert(AlertSettingsGroup settingsGroup) throws ServerDataException {
        PaymentAlertSettingRequest request = new PaymentAlertSettingRequest();
        PaymentAlertSettingRequest.PaymentAlertSettingServiceRequest serviceRequest = new PaymentAlertSettingRequest.PaymentAlertSettingServiceRequest();
        serviceRequest.contractNumber = settingsGroup.getTitle();
        serviceRequest.requestType = "NEW";
        serviceRequest.token = token;

        List<PaymentAlertSettingsResult.PaymentAlertSetting> apiSettings = new ArrayList<>();

        // The group must carry a non-null settings list; an empty one produces a request with an
        // empty settings array.
        for (PaymentAlertSettingData settingData : settingsGroup.getAlertSettings()) {
            PaymentAlertSettingsResult.PaymentAlertSetting setting = toApiSetting(settingData);
            apiSettings.add(setting);
        }

        serviceRequest.paymentAlertSettings = apiSettings;
        request.paymentAlertSettingServiceRequest = serviceRequest;
        return request;
    }

    private PaymentAlertSettingsResult.PaymentAlertSetting toApiSetting(PaymentAlertSettingData settingData) {
        String currencyCode = Currency.EURO.getCode();

        PaymentAlertSettingsResult.PaymentAlertSetting apiSetting = new PaymentAlertSettingsResult.PaymentAlertSetting();
        // The setting type must be non-null, because its API name is read directly.
        apiSetting.settingType = settingData.getSettingType().apiName;

        // The three limits are swapped between models: domain lowLimit goes to API highLimit,
        // domain limit to API lowLimit, and domain highLimit to API limit. This is the inverse of
        // PaymentAlertSettingResponseMapper, so amounts read from the server go back into the same
        // API fields on save. A null domain limit leaves its API field null.
        if (settingData.getLowLimit() != null){
            apiSetting.highLimit = new PaymentAlertSettingsResult.LimitAmount();
            apiSetting.highLimit.amount = settingData.getLowLimit();
            apiSetting.highLimit.currencyCode = currencyCode;
        }
        if (settingData.getLimit() != null ){
            apiSetting.lowLimit = new PaymentAlertSettingsResult.LimitAmount();
            apiSetting.lowLimit.amount = settingData.getLimit();
            apiSetting.lowLimit.currencyCode = currencyCode;
        }
        if (settingData.getHighLimit() != null){
            apiSetting.limit = new PaymentAlertSettingsResult.LimitAmount();
            apiSetting.limit.amount = settingData.getHighLimit();
            apiSetting.limit.currencyCode = currencyCode;
        }

        apiSetting.incomingContractNumber = settingData.getContractNumber();
        return apiSetting;
    }

}
