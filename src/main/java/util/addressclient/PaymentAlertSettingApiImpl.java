/*
 * Sends payment alert setting reads and saves to the server over the private HTTPS protocol with a
 * JSON content type. fetchSettings issues a GET with query parameters and hands the validator
 * below to execute along with the request. saveSettings serializes the request to JSON with Gson
 * and posts it without that validator argument. Each call overwrites its own endpoint field, so
 * those fields hold only the most recent endpoint of each kind.
 */
package util.addressclient;

import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.core.error.data.AbnServerErrorType;
import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest;
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpValidator;
import com.calrinor.nl.mobile.payments.core.network.data.manager.impl.NonNullHttpValidator;
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.PaymentAlertSettingsResult;
import com.google.gson.Gson;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol;

import util.address.PaymentAlertSettingApi;
import util.clientaddress.PaymentAlertSettingRequest;
import util.network.AbstractNetworkService;
import util.json5.JsonStreamReader;
import util.response2.ValueHolder;
import util.service.ServiceArguments;
import util.service.ServiceEndpoint;

public class PaymentAlertSettingApiImpl extends AbstractNetworkService implements PaymentAlertSettingApi {
    private ServiceEndpoint request;
    private ServiceEndpoint lastRequest;

    public PaymentAlertSettingApiImpl(HttpConnectionManager gateway) {
        super(gateway);
    }

    @Override
    public PaymentAlertSettingsResult fetchSettings(String contractNumbers, String token) throws ServerDataException {

        ServiceArguments arguments = ServiceArguments.newGet();
        String endpoint = buildUrl("ssr/alertsettings/payment/");

        request = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, endpoint);

        // An empty or null contract string, which joinContractNumbers returns for no contracts,
        // leaves out the contractNumbers parameter entirely; the token parameter is added in every
        // case.
        if (!TextUtils.isEmpty(contractNumbers)) {
            arguments.addQueryParam("contractNumbers", contractNumbers);
        }
        arguments.addQueryParam("token", token);

        AbnHttpRequest abnRequest = new AbnHttpRequest(request, arguments);
        abnRequest.setContentType("application/json;charset=UTF-8");
        // The overload that takes the validator is used here, so its server-error checks are part
        // of this call, and the returned value is cast to the settings result type.
        return (PaymentAlertSettingsResult) execute(abnRequest, new JsonStreamReader<>(PaymentAlertSettingsResult.class), validator).value;
    }

    @Override
    public PaymentAlertSettingsResult saveSettings(PaymentAlertSettingRequest request) throws ServerDataException {

        String json = toJson(request);
        ServiceArguments arguments = ServiceArguments.newPost(json);
        String endpoint = buildUrl("ssr/servicerequests/alertsetting/payment/");

        lastRequest = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, endpoint);
        AbnHttpRequest abnRequest = new AbnHttpRequest(lastRequest, arguments);
        abnRequest.setContentType("application/json;charset=UTF-8");
        // Unlike fetchSettings, no validator argument is given, so the error checks defined below
        // are not passed for save responses.
        return execute(abnRequest, new JsonStreamReader<>(PaymentAlertSettingsResult.class)).value;
    }

    private String toJson(PaymentAlertSettingRequest paymentAlertSettingRequest) {
        return new Gson().toJson(paymentAlertSettingRequest);
    }

    private String buildUrl(String suffix) {
        // Appends the API version to the path, so "ssr/alertsettings/payment/" becomes
        // "ssr/alertsettings/payment/v3"; every suffix must therefore end with a slash.
        return suffix + "v3";
    }

    /**
     * Turns error entries in the server result into exceptions. A lone error raises its first
     * ERROR-type entry and is checked first, so it takes precedence. A result where hasSingleError
     * is false but allAreErrors is true raises a generic exception, and any other combination
     * passes.
     */
    private HttpValidator validator = new NonNullHttpValidator<BaseAbnServerResult>() {
        @Override
        public void validateServerError(ValueHolder<BaseAbnServerResult> validatableValueHolder) throws ServerDataException {
            BaseAbnServerResult baseAbnServerResult = validatableValueHolder.value;
            if (baseAbnServerResult.hasSingleError()) {
                throw new ServerDataException(baseAbnServerResult.getFirstError(AbnServerErrorType.ERROR));
            }
            if (baseAbnServerResult.allAreErrors()) {
                throw new ServerDataException(IceException.IceExceptionType.GENERIC);
            }
        }
    };
}
