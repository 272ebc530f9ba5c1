/*
 * Implements IdealService by building one HTTPS_PRIVATE request per call. Each request has a path
 * template whose {TX_ID_KEY} and {RAND_STRING_KEY} placeholders are filled from the transaction
 * reference, either GET query parameters or a Gson-serialised POST body, and an optional
 * signing-cloud header. Each request goes through the inherited execute with a JsonStreamReader
 * for the expected result type, and the parsed value is returned. Signing calls add app details
 * from the AuthSession, and the signing response body also carries a device identifier read
 * through the Context. Confirmation and step-out responses use validators that also turn
 * INFO-level server errors into ServerDataException.
 */
package util.idealserviceimpl;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError;
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerErrorType;
import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest;
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpValidator;
import com.calrinor.nl.mobile.payments.core.network.data.manager.impl.DefaultHttpValidator;
import com.calrinor.nl.mobile.payments.core.network.data.manager.impl.NonNullHttpValidator;
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.IdealTransactionConfirmationResult;
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.IdealTransactionResult;
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.IdealTransactionStatusResult;
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.ContractListResult;
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.SigningChallengeResult;
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.StepOutSigningResult;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealTransactionRef;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.google.gson.Gson;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol;

import java.util.Locale;

import util.auth2.AuthSession;
import util.contracts3.ContractsService;
import util.ideal.model.ContractSelection;
import util.ideal.model.IdealConfirmation;
import util.ideal.model.SigningHolder;
import util.ideal.model.StepOutSigningHolder;
import util.idealservice.IdealService;
import util.json5.JsonStreamReader;
import util.network.AbstractNetworkService;
import util.response2.ValueHolder;
import util.service.ServiceArguments;
import util.service.ServiceEndpoint;
import util.status.StatusCodes;

public class IdealServiceImpl extends AbstractNetworkService implements IdealService {

    /**
     * Its getAppId, getDeviceId and getToken values go out under the appId, appName and appVersion
     * keys of signing requests.
     */
    private final AuthSession appInfo;
    /**
     * Read only by imei(), for the permission check and the telephony service.
     */
    private final Context context;

    /**
     * On top of the base checks, a response whose status is valid but still carries an
     * INFO-level error is raised as ServerDataException. Used by confirmTransaction.
     */
    private static final HttpValidator INFO_VALIDATOR = new NonNullHttpValidator<BaseAbnServerResult>() {
        @Override
        public void validateServerError(ValueHolder<BaseAbnServerResult> response) throws ServerDataException {
            super.validateServerError(response);
            // Runs after the base checks; an invalid status or a null value skips the INFO lookup
            // and leaves the base result as it is.
            if (StatusCodes.isValid(response.position) && response.value != null) {
                AbnServerError error = response.value.getFirstError(AbnServerErrorType.INFO);
                if (error != null) {
                    throw new ServerDataException(error);
                }
            }
        }
    };

    private final ContractsService helper;

    public IdealServiceImpl(HttpConnectionManager connectionManager, ContractsService contractsHelper, AuthSession appInfo, Context context) {
        // The connection manager goes to AbstractNetworkService, whose execute runs every request
        // built here.
        super(connectionManager);
        this.helper = contractsHelper;
        this.appInfo = appInfo;
        this.context = context;
    }

    @Override
    public IdealTransactionResult fetchTransaction(String txId, String randomString, boolean isSigningCloud)
            throws ServerDataException {
        // The method params TX_ID_KEY and RAND_STRING_KEY fill the matching placeholders, so txId
        // "123" and randomString "abc" give idealtransactions/123;abc.
        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
                "idealtransactions/{TX_ID_KEY};{RAND_STRING_KEY}");
        final ServiceArguments args = ServiceArguments.newGet();
        // The header is added only when the flag is set, so its value is always "true"; when the
        // flag is false, no header is sent. Every transaction call here repeats this step.
        if (isSigningCloud) {
            args.addHttpHeaderIfAbsent("ideal-signing-cloud",
                    Boolean.toString(isSigningCloud));
        }

        args.addMethodParam("TX_ID_KEY", txId);
        args.addMethodParam("RAND_STRING_KEY", randomString);

        AbnHttpRequest api = new AbnHttpRequest(endpoint, args);
        // Only this call and fetchContracts request API version V2; the other calls leave the
        // request's version unset.
        api.setServiceVersion(AbnHttpRequest.ApiVersion.V2);
        api.setContentType("application/json;charset=UTF-8");

        ValueHolder<IdealTransactionResult> response = execute(api, new JsonStreamReader(IdealTransactionResult.class));
        return response.value;
    }

    @Override
    public SigningChallengeResult requestSigningChallenge(IdealTransactionRef ref, long accountNumber,
                                                          int cardNumber, DeviceType deviceType, String deviceIndex,
                                                          boolean isSigningCloud)
            throws ServerDataException {
        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
                "idealtransactions/{TX_ID_KEY};{RAND_STRING_KEY}/signingchallenge");
        final ServiceArguments args = ServiceArguments.newGet();
        if (isSigningCloud) {
            args.addHttpHeaderIfAbsent("ideal-signing-cloud",
                    Boolean.toString(isSigningCloud));
        }

        // Account and card go in the query string, and deviceType supplies both the device type
        // value and the connection type.
        args.addQueryParam("accountNumber", String.valueOf(accountNumber));
        args.addQueryParam("cardNumber", formatCardNumber(cardNumber));
        args.addQueryParam("deviceType", deviceType.toApiBasketValue());
        args.addQueryParam("connectionType", deviceType.getConnectionType());
        //app details:
        args.addQueryParam("appId", appInfo.getAppId());
        // appName carries getDeviceId and appVersion carries getToken, the same mapping that
        // buildSigningResponseJson uses.
        args.addQueryParam("appName", appInfo.getDeviceId());

        args.addQueryParam("appVersion", appInfo.getToken());

        // The bound device index is sent only for bound device types; otherwise deviceIndex is
        // ignored, even if it is non-null.
        if (DeviceType.isBoundDeviceType(deviceType)) {
            args.addQueryParam("boundDeviceIndexNumber", deviceIndex);
        }
        // transactionId is turned into text with String.valueOf before it is substituted into the
        // path.
        args.addMethodParam("TX_ID_KEY", String.valueOf(ref.transactionId));
        args.addMethodParam("RAND_STRING_KEY", ref.randomizedString);

        AbnHttpRequest api = new AbnHttpRequest(endpoint, args);
        api.setContentType("application/json;charset=UTF-8");
        ValueHolder<SigningChallengeResult> response = execute(api, new JsonStreamReader(SigningChallengeResult.class));
        return response.value;
    }

    private static String formatCardNumber(int cardNumber) {
        // Zero-pads to at least three digits with a fixed US locale so the digits stay ASCII: 7
        // gives "007", 42 gives "042", 1234 stays "1234", and -5 gives "-05".
        return String.format(Locale.US, "%03d", cardNumber);
    }

    @Override
    public IdealTransactionStatusResult submitSigningResponse(IdealTransactionRef ref, long accountNumber,
                                                              int cardNumber, String challengeHandle, String response,
                                                              String deviceDetails,
                                                              DeviceType deviceType, String boundIndex,
                                                              boolean isJailbroken, boolean isBound,
                                                              boolean isSigningCloud)
            throws ServerDataException {
        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
                "idealtransactions/{TX_ID_KEY};{RAND_STRING_KEY}/signingresponse");
        // The body is built first because newPost takes it at construction. imei() runs on every
        // call and may return null.
        final String body = buildSigningResponseJson(accountNumber, cardNumber, challengeHandle,
                response, deviceDetails, deviceType, boundIndex, isJailbroken, isBound, imei());
        final ServiceArguments args = ServiceArguments.newPost(body);
        if (isSigningCloud) {
            args.addHttpHeaderIfAbsent("ideal-signing-cloud",
                    Boolean.toString(isSigningCloud));
        }

        args.addMethodParam("TX_ID_KEY", String.valueOf(ref.transactionId));
        args.addMethodParam("RAND_STRING_KEY", ref.randomizedString);

        AbnHttpRequest api = new AbnHttpRequest(endpoint, args);
        api.setContentType("application/json;charset=UTF-8");
        ValueHolder<IdealTransactionStatusResult> responseHolder = execute(api, new JsonStreamReader(IdealTransactionStatusResult.class));
        return responseHolder.value;
    }

    /**
     * Fills a SigningResponse from the arguments and the AuthSession, wraps it in a SigningHolder
     * and serialises it with Gson. cardNumber arrives as an int widened to long and is stored as a
     * number, so 7 is sent as 7 and not as the "007" used in query strings.
     */
    private String buildSigningResponseJson(long accountNumber, long cardNumber, String challengeHandle,
                                            String response, String challengeDeviceDetails, DeviceType deviceType,
                                            String boundDeviceIndex, boolean isJailbroken, boolean isBound, String imei)
            throws ServerDataException {
        SigningHolder.SigningResponse signingResponse = new SigningHolder.SigningResponse();
        signingResponse.accountNumber = accountNumber;
        signingResponse.cardNumber = cardNumber;
        signingResponse.deviceType = deviceType.toApiBasketValue();
        signingResponse.challengeHandle = challengeHandle;
        signingResponse.response = response;
        signingResponse.challengeDeviceDetails = challengeDeviceDetails;
        signingResponse.connectionType = deviceType.getConnectionType();
        signingResponse.appId = appInfo.getAppId();
        signingResponse.appName = appInfo.getDeviceId();
        signingResponse.appVersion = appInfo.getToken();
        // A null index becomes 0. Otherwise the string must parse as a decimal int, so "3" gives
        // 3, and a non-numeric string throws NumberFormatException.
        signingResponse.boundDeviceIndexNumber = boundDeviceIndex == null ? 0 : Integer.valueOf(boundDeviceIndex);
        signingResponse.isJailbrokenRooted = isJailbroken;
        signingResponse.isBound = isBound;

        // A null identifier, which imei() returns when the permission is missing, is left out of
        // the JSON because a default Gson skips null fields.
        signingResponse.imei = imei;

        SigningHolder signingContract = new SigningHolder();
        signingContract.idealTransactionSigningResponse = signingResponse;

        return new Gson().toJson(signingContract);
    }

    @Deprecated
    @Override
    public ContractListResult fetchContracts() throws ServerDataException {
        // The filters are fixed query values: productGroups, excludeBlocked, includeActionNames
        // and a single comma-separated excludeStatus list. This call sends no signing-cloud header
        // and has no path placeholders.
        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "contracts");
        final ServiceArguments args = ServiceArguments.newGet();

        args.addQueryParam("productGroups", "PAYMENT_ACCOUNTS");
        args.addQueryParam("excludeBlocked", "true");
        args.addQueryParam("includeActionNames", "SIGN_IDEAL_PAYMENTS");
        args.addQueryParam("excludeStatus", "STATUS_INCOMPLETE,STATUS_QUOTATION,STATUS_EXPIRED");

        AbnHttpRequest api = new AbnHttpRequest(endpoint, args);
        api.setServiceVersion(AbnHttpRequest.ApiVersion.V2);
        api.setContentType("application/json;charset=UTF-8");

        ValueHolder<ContractListResult> response = execute(api, new JsonStreamReader(ContractListResult.class));
        return response.value;
    }

    @Override
    public BaseAbnServerResult fetchTransactionStatus(IdealTransactionRef ref, boolean isSession, boolean isSigningCloud)
            throws ServerDataException {
        // isSession picks the /session/ path; both forms take the same two placeholders. The
        // request is a DELETE with no content type set, and only the base server result is parsed.
        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
                isSession ? "idealtransactions/session/{TX_ID_KEY};{RAND_STRING_KEY}"
                        : "idealtransactions/{TX_ID_KEY};{RAND_STRING_KEY}");
        final ServiceArguments args = ServiceArguments.newDelete();
        if (isSigningCloud) {
            args.addHttpHeaderIfAbsent("ideal-signing-cloud",
                    Boolean.toString(isSigningCloud));
        }

        args.addMethodParam("TX_ID_KEY", String.valueOf(ref.transactionId));
        args.addMethodParam("RAND_STRING_KEY", ref.randomizedString);

        final AbnHttpRequest api = new AbnHttpRequest(endpoint, args);
        final ValueHolder<BaseAbnServerResult> response = execute(api, new JsonStreamReader(BaseAbnServerResult.class));
        return response.value;
    }

    @Override
    public BaseAbnServerResult sendPartialContract(IdealTransactionRef ref, Contract contract, boolean isSigningCloud)
            throws ServerDataException {
        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
                "idealtransactions/session/{TX_ID_KEY};{RAND_STRING_KEY}/contract/partial");
        // The body carries only the contract number, as a string, so a contractNumber of 123456 is
        // sent as "123456".
        final String body = buildContractJson(contract);
        final ServiceArguments args = ServiceArguments.newPost(body);

        if (isSigningCloud) {
            args.addHttpHeaderIfAbsent("ideal-signing-cloud",
                    Boolean.toString(isSigningCloud));
        }

        args.addMethodParam("TX_ID_KEY", String.valueOf(ref.transactionId));
        args.addMethodParam("RAND_STRING_KEY", ref.randomizedString);

        AbnHttpRequest api = new AbnHttpRequest(endpoint, args);
        api.setContentType("application/json;charset=UTF-8");
        ValueHolder<BaseAbnServerResult> response = execute(api, new JsonStreamReader(BaseAbnServerResult.class));
        return response.value;
    }

    private String buildContractJson(Contract contract) {
        final ContractSelection choice = new ContractSelection();
        final ContractSelection.ContractDetails details = new ContractSelection.ContractDetails();
        details.contractNumber = String.valueOf(contract.contractNumber);
        choice.selectedContract = details;
        return new Gson().toJson(choice);
    }

    @Override
    public IdealTransactionConfirmationResult confirmTransaction(IdealTransactionRef tx, boolean isBackground, boolean isSigningCloud) throws ServerDataException {
        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
                "idealtransactions/session/{TX_ID_KEY};{RAND_STRING_KEY}/confirmation");
        // isBackground maps to the confirmation's sendNotification field.
        final String body = buildConfirmationJson(isBackground);
        final ServiceArguments args = ServiceArguments.newPost(body);
        if (isSigningCloud) {
            args.addHttpHeaderIfAbsent("ideal-signing-cloud",
                    Boolean.toString(isSigningCloud));
        }

        args.addMethodParam("TX_ID_KEY", String.valueOf(tx.transactionId));
        args.addMethodParam("RAND_STRING_KEY", tx.randomizedString);

        AbnHttpRequest api = new AbnHttpRequest(endpoint, args);
        api.setContentType("application/json;charset=UTF-8");
        // Only this call and sendStepOutSigningResponse pass a validator; the other calls use the
        // two-argument execute.
        ValueHolder<IdealTransactionConfirmationResult> response = execute(
                api, new JsonStreamReader(IdealTransactionConfirmationResult.class), INFO_VALIDATOR);
        return response.value;
    }

    private String buildConfirmationJson(boolean processInBackground) {
        final IdealConfirmation confirmation = new IdealConfirmation();
        final IdealConfirmation.ConfirmationDetails details = new IdealConfirmation.ConfirmationDetails();
        // The body holds only this flag, so true sends sendNotification true and false sends
        // false.
        details.sendNotification = processInBackground;
        confirmation.idealTransactionConfirmation = details;
        return new Gson().toJson(confirmation);
    }

    @Override
    public StepOutSigningResult requestStepOutSigningChallenge(IdealTransactionRef ref, long accountNumber,
                                                               int cardNumber, DeviceType deviceType, boolean isSigningCloud)
            throws ServerDataException {

        // This path is under /session/, unlike the path in requestSigningChallenge.
        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
                "idealtransactions/session/{TX_ID_KEY};{RAND_STRING_KEY}/stepoutsigningchallenge");
        final ServiceArguments args = ServiceArguments.newGet();

        if (isSigningCloud) {
            args.addHttpHeaderIfAbsent("ideal-signing-cloud",
                    Boolean.toString(isSigningCloud));
        }

        // Sends the same account, card and device query parameters as requestSigningChallenge, but
        // without app details or a bound index.
        args.addQueryParam("accountNumber", String.valueOf(accountNumber));
        args.addQueryParam("cardNumber", formatCardNumber(cardNumber));
        args.addQueryParam("deviceType", deviceType.toApiBasketValue());
        args.addQueryParam("connectionType", deviceType.getConnectionType());

        args.addMethodParam("TX_ID_KEY", String.valueOf(ref.transactionId));
        args.addMethodParam("RAND_STRING_KEY", ref.randomizedString);

        AbnHttpRequest api = new AbnHttpRequest(endpoint, args);
        api.setContentType("application/json;charset=UTF-8");
        ValueHolder<StepOutSigningResult> response = execute(api, new JsonStreamReader(StepOutSigningResult.class));
        return response.value;
    }

    @Override
    public BaseAbnServerResult sendStepOutSigningResponse(IdealTransactionRef ref, String challengeHandle,
                                                          String response, String challengeDeviceDetails, boolean isSigningCloud)
            throws ServerDataException {
        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
                "idealtransactions/session/{TX_ID_KEY};{RAND_STRING_KEY}/stepoutsigningresponse");
        // The builder's parameter order differs from this method's: here response comes before
        // challengeHandle.
        final String body = buildStepOutSigningJson(response, challengeHandle, challengeDeviceDetails);
        final ServiceArguments args = ServiceArguments.newPost(body);

        if (isSigningCloud) {
            args.addHttpHeaderIfAbsent("ideal-signing-cloud",
                    Boolean.toString(isSigningCloud));
        }

        args.addMethodParam("TX_ID_KEY", String.valueOf(ref.transactionId));
        args.addMethodParam("RAND_STRING_KEY", ref.randomizedString);

        AbnHttpRequest api = new AbnHttpRequest(endpoint, args);
        api.setContentType("application/json;charset=UTF-8");

        ValueHolder<BaseAbnServerResult> responseHolder = execute(
                api, new JsonStreamReader(BaseAbnServerResult.class), STEP_OUT_VALIDATOR);
        return responseHolder.value;
    }

    /**
     * Performs the same INFO check as INFO_VALIDATOR but extends DefaultHttpValidator instead of
     * NonNullHttpValidator, so only the base checks differ. As a static final field, it is
     * initialised when the class loads, before any instance can call sendStepOutSigningResponse.
     */
    private static final HttpValidator STEP_OUT_VALIDATOR = new DefaultHttpValidator<BaseAbnServerResult>() {
        @Override
        public void validateServerError(ValueHolder<BaseAbnServerResult> response) throws ServerDataException {
            super.validateServerError(response);
            if (StatusCodes.isValid(response.position) && response.value != null) {
                AbnServerError error = response.value.getFirstError(AbnServerErrorType.INFO);
                if (error != null) {
                    throw new ServerDataException(error);
                }
            }
        }
    };

    /**
     * Copies the three strings into a StepOutSigningResponse nested in a StepOutSigningHolder and
     * serialises the holder with Gson; null strings are omitted from the JSON.
     */
    private String buildStepOutSigningJson(String response, String challengeHandle, String challengeDeviceDetails) {
        final StepOutSigningHolder.StepOutSigningResponse outSigningResponse
                = new StepOutSigningHolder.StepOutSigningResponse();
        outSigningResponse.response = response;
        outSigningResponse.challengeHandle = challengeHandle;
        outSigningResponse.challengeDeviceDetails = challengeDeviceDetails;
        final StepOutSigningHolder contract = new StepOutSigningHolder();
        contract.idealTransactionStepOutSigningResponse = outSigningResponse;
        return new Gson().toJson(contract);
    }

    private String imei()   {
        // Returns null when READ_PHONE_STATE is not granted, so no telephony call is made without
        // that permission.
        if  (ContextCompat.checkSelfPermission(this.context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED)  return null;

        String deviceIdentifier = null;
        final TelephonyManager telephonyManager = (TelephonyManager) this.context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // API 26 (O) and later use getImei, and older versions use getDeviceId. Any exception,
        // including a SecurityException or one caused by a null TelephonyManager, is swallowed and
        // leaves the result null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)  {
            try {
                deviceIdentifier = telephonyManager.getImei();
            }
            catch  (Exception ignored)  {}
        }
        else {
            try {
                deviceIdentifier = telephonyManager.getDeviceId();
            }
            catch  (Exception ignored)  {}
        }
        return deviceIdentifier;
    }
}
