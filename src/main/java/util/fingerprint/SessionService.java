package util.fingerprint;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest;
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.AppSessionRequest;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.LoginChallenge;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.LoginChallengeResult;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.SessionResult;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.UserTokenScenarioResult2;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.UserTokenScenarioResult;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.UserTokenScenarioSigningResult;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionFlags;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import util.auth2.AuthSession;
import util.deviceinfo.DeviceIdentity;
import util.flag.SigningMethod;
import util.flag.UserTokenRequest;
import util.flag.UserTokenScenarioChallengeRequest;
import util.flag.UserTokenScenarioResponseRequest;
import util.flag.UserTokenScenarioSigningMethodRequest;
import util.network.AbstractNetworkService;
import util.json5.JsonStreamReader;
import util.service.ServiceArguments;
import util.service.ServiceEndpoint;
import util.sessionapi.SessionApi;

/**
 * Implementation of {@link SessionApi};
 * This service is responsible for handling all network request related to its domain
 * and wrap results in result objects.
 */
public class SessionService extends AbstractNetworkService implements SessionApi {

    // all endpoints used in the session services
    private final ServiceEndpoint sessionEndpoint;
    private final ServiceEndpoint loginChallengeEndpoint;
    private final ServiceEndpoint loginResponseEndpoint;
    private final ServiceEndpoint handoverChallengeEndpoint;
    private final ServiceEndpoint scenarioChallengeEndpoint;
    private final ServiceEndpoint scenarioResponseEndpoint;
    private final ServiceEndpoint signingMethodEndpoint;
    private final ServiceEndpoint sessionV3Endpoint;

    // required for building request bodies
    private final Context context;
    private final AuthSession appConfig;

    /**
     * Initialize all endpoints for requests
     *
     * @param connectionManager determines the way to execute the request
     */
    public SessionService(HttpConnectionManager connectionManager, final Context context, final AuthSession appConfig) {
        super(connectionManager);
        // Only endSession uses this endpoint, with DELETE.
        sessionEndpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "session");
        loginChallengeEndpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "session/loginchallenge");
        loginResponseEndpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "session/loginresponse");
        handoverChallengeEndpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "session/sessionhandoverchallenge");
        scenarioChallengeEndpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "usertokens/session/scenariochallenge");
        scenarioResponseEndpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "usertokens/session/scenarioresponse");
        signingMethodEndpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "usertokens/session/scenariosigningmethod");
        sessionV3Endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "session/v3");
        this.context = context;
        this.appConfig = appConfig;
    }

    /**
     * Returns the card number sent to the server for correct login.
     * Small numbers (less than 3 length) are padded with zeros at the start.
     *
     * @param cardNr initially determined card number from the account
     * @return a three length string of the card number to login with
     */
    private static String formatCardNumber(int cardNr) {
        // Locale.US keeps the digits ASCII whatever the device locale is. 7 gives "007" and 42
        // gives "042". The width is a minimum, so 1234 stays "1234", and -5 gives "-05".
        return String.format(Locale.US, "%03d", cardNr);
    }

    /**
     * Request PIN challenge send by backend
     *
     * @param accNr of card to login with
     * @param cardNr of card to login with
     * @param boundDeviceIndex the server generated index to identify the device, only sent for bound device types
     * @param usedDeviceType the used device basket which also indicates the connection type
     * @return the LoginChallengeResult
     * @throws ServerDataException if the request fails
     */
    @Override
    public LoginChallengeResult requestLoginChallenge(long accNr, int cardNr, String boundDeviceIndex, final DeviceType usedDeviceType) throws ServerDataException {
        ServiceArguments args = ServiceArguments.newGet();
        // Sent as its plain decimal value, without padding.
        args.addQueryParam("accountNumber", String.valueOf(accNr));
        args.addQueryParam("cardNumber", formatCardNumber(cardNr));
        args.addQueryParam("accessToolUsage", usedDeviceType.toApiBasketAndConectionTypeValue());
        // The index is added only for bound device types; for other types it may be null and is
        // not sent.
        if (DeviceType.isBoundDeviceType(usedDeviceType)) {
            args.addQueryParam("boundDeviceIndexNumber", boundDeviceIndex);
        }
        AbnHttpRequest request = new AbnHttpRequest(loginChallengeEndpoint, args);
        request.setContentType("application/json;charset=UTF-8");
        // The login challenge uses V2 while submitLoginResponse uses V4; keep each call at its own
        // version.
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V2);

        return (LoginChallengeResult) execute(request, new JsonStreamReader(LoginChallengeResult.class)).value;
    }

    /**
     * Submit the user response to the login challenge
     *
     * @return the SessionResult
     * @throws ServerDataException if the request fails or the body cannot be built
     */
    @Override
    public SessionResult submitLoginResponse(final long accountNumber, final int cardNr, final DeviceType usedDeviceType, final LoginChallenge loginChallenge,
                                             final String enteredPin, final String boundDeviceIndex, final boolean isJailBroken, final boolean isBiometricEnabled) throws ServerDataException {
        // The IMEI is read before the body is built. It is null when the permission is missing or
        // reading fails.
        ServiceArguments arguments = ServiceArguments.newPut(
                this.buildLoginResponseBody(accountNumber, cardNr, loginChallenge, enteredPin, usedDeviceType, boundDeviceIndex, isJailBroken, isBiometricEnabled, getDeviceImei()));
        AbnHttpRequest request = new AbnHttpRequest(loginResponseEndpoint, arguments);
        request.setContentType("application/json;charset=UTF-8");
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V4);

        return (SessionResult) execute(request, new JsonStreamReader(SessionResult.class)).value;
    }

    /**
     * Build the JSON body for the login response
     *
     * @param accountNumber of card to login with
     * @param cardNr of card to login with
     * @param loginChallenge the response from the first step which has a challenge handle
     * @param response is the pin entered by the user
     * @param usedDeviceType the device type
     * @param boundDeviceIndex index determined for the device, 0 when absent
     * @param isJailbrokeRooted is the platform rooted or jailbroken
     * @param isBiometricEnabled sent as the bound flag
     * @param deviceImei Device IMEI that will be sent to backend
     * @return the JSON string
     */
    private String buildLoginResponseBody(final long accountNumber, final int cardNr, final LoginChallenge loginChallenge,
                                          final String response, final DeviceType usedDeviceType, final String boundDeviceIndex,
                                          final boolean isJailbrokeRooted, final boolean isBiometricEnabled, final String deviceImei) throws ServerDataException {
        final AppSessionRequest appSessionRequest = new AppSessionRequest();
        appSessionRequest.setAccountNumber(accountNumber);
        // The body carries cardNr as a number, not the zero-padded string used in the challenge
        // query.
        appSessionRequest.setCardNumber(cardNr);
        appSessionRequest.setChallengeHandle(loginChallenge.getChallengeHandle());
        appSessionRequest.setResponse(response);
        appSessionRequest.setAccessToolUsage(usedDeviceType.toApiBasketAndConectionTypeValue());
        // The challenge handle and the device details both come from the same LoginChallenge.
        appSessionRequest.setChallengeDeviceDetails(loginChallenge.getChallengeDeviceDetails());
        appSessionRequest.setAppId(appConfig.getAppId());
        // A null index is sent as 0. Any text that is not a decimal integer makes Integer.valueOf
        // throw NumberFormatException.
        appSessionRequest.setBoundDeviceIndexNumber(boundDeviceIndex == null ? 0 : Integer.valueOf(boundDeviceIndex));
        appSessionRequest.setIsJailbrokenRooted(isJailbrokeRooted);
        // The caller's isBiometricEnabled value fills the isBound field.
        appSessionRequest.setIsBound(isBiometricEnabled);
        appSessionRequest.setImei(deviceImei);
        try {
            return new Gson().toJson(appSessionRequest);
        } catch (JsonIOException exception) {
            throw new ServerDataException(IceException.IceExceptionType.CLIENT, exception);
        }
    }

    /* SessionService endSession */
    @Override
    public void endSession() throws ServerDataException {
        // DELETE on the base session endpoint, with no service version or content type set.
        ServiceArguments arguments = ServiceArguments.newDelete();
        AbnHttpRequest request = new AbnHttpRequest(sessionEndpoint, arguments);
        // ignore any raw data response, we do not need it
        execute(request, new JsonStreamReader(BaseAbnServerResult.class));
    }

    /**
     * Request scenario challenge for session flag purposes
     *
     * @param sessionFlags the flags to set
     * @param usedDeviceType the used device basket which also indicates the connection type
     * @param selectedDeviceUsage the used device, which can have a server generated id
     * @param challengeHandle the challenge handle received at login
     * @return the result of the request
     * @throws ServerDataException thrown for a variety of reasons by the server, the exception indicates what should be done. It can be network
     * problems, session problems or missing/invalid data validation.
     * @see UserTokenScenarioResult2
     */
    @Override
    public UserTokenScenarioResult2 requestScenarioChallenge(SessionFlags sessionFlags, final DeviceType usedDeviceType,
                                                             final String selectedDeviceUsage, final String challengeHandle) throws ServerDataException {
        ServiceArguments arguments = ServiceArguments.newPost(this.buildScenarioChallengeBody(sessionFlags, usedDeviceType, selectedDeviceUsage, challengeHandle));
        AbnHttpRequest request = new AbnHttpRequest(scenarioChallengeEndpoint, arguments);
        // The scenario calls set no service version, unlike the login calls.
        request.setContentType("application/json;charset=UTF-8");

        return (UserTokenScenarioResult2) execute(request, new JsonStreamReader(UserTokenScenarioResult2.class)).value;
    }

    /**
     * Build the JSON post body for the scenario challenge request
     *
     * @param sessionFlags the flags to set at the server
     * @param usedDeviceType the used device basket which also indicates the connection type
     * @param selectedDeviceUsage the used device, which can have a server generated id
     * @param challengeHandle the challenge handle received at login
     * @return the JSON string
     */
    private String buildScenarioChallengeBody(final SessionFlags sessionFlags, final DeviceType usedDeviceType,
                                              final String selectedDeviceUsage, final String challengeHandle) {
        final UserTokenScenarioChallengeRequest request = new UserTokenScenarioChallengeRequest();
        final UserTokenScenarioChallengeRequest.ScenarioChallenge formContainer = new UserTokenScenarioChallengeRequest.ScenarioChallenge();
        formContainer.setUserTokenScenario(this.buildUserTokenScenario(sessionFlags, challengeHandle));
        // When the flags are approved, the third SigningMethod argument is the challenge handle;
        // otherwise it is selectedDeviceUsage. Both cases use usedDeviceType's basket value and
        // connection type.
        formContainer.setUserTokenSigningMethod(sessionFlags.isApproved() ? new SigningMethod(usedDeviceType.toApiBasketValue(), usedDeviceType.getConnectionType(), challengeHandle)
                : new SigningMethod(usedDeviceType.toApiBasketValue(), usedDeviceType.getConnectionType(), selectedDeviceUsage));
        request.setUserTokenScenarioChallenge(formContainer);
        return new Gson().toJson(request);
    }

    /**
     * Send user response to challenge, using a scenario flow
     *
     * @param sessionFlags the flags to set
     * @param centralSigningUsage the response obtained from calculating the scenario challenge at central signing
     * @param pinChallengeResponse the pin
     * @param challengeResponse the challenge handle received in the challenge step
     * @param challengeHandle the challenge handle received from the first login
     * @return the result of the scenario response
     * @throws ServerDataException thrown for a variety of reasons by the server, the exception indicates what should be done. It can be network
     * problems, session problems or missing/invalid data validation.
     */
    @Override
    public UserTokenScenarioResult submitScenarioResponse(SessionFlags sessionFlags, String centralSigningUsage, String pinChallengeResponse,
                                                          String challengeResponse, final String challengeHandle) throws ServerDataException {
        // centralSigningUsage becomes the signing response, and challengeResponse becomes the
        // password challenge handle.
        ServiceArguments arguments = ServiceArguments.newPost(this.buildScenarioResponseBody(sessionFlags, centralSigningUsage, pinChallengeResponse,
                challengeResponse, challengeHandle));
        AbnHttpRequest request = new AbnHttpRequest(scenarioResponseEndpoint, arguments);
        request.setContentType("application/json;charset=UTF-8");

        return (UserTokenScenarioResult) execute(request, new JsonStreamReader(UserTokenScenarioResult.class)).value;
    }

    /**
     * Build the JSON post body for the scenario challenge response
     *
     * @param sessionFlags the flags to set at the server
     * @param signingResponse the response obtained from calculating the scenario challenge at central signing
     * @param pinChallengeResponse the pin
     * @param challengeResponse the challenge handle received in the challenge step
     * @param challengeHandle the challenge handle received from the first login
     * @return the JSON string
     */
    private String buildScenarioResponseBody(final SessionFlags sessionFlags, final String signingResponse,
                                             final String pinChallengeResponse, final String challengeResponse, final String challengeHandle) {
        final UserTokenScenarioResponseRequest request = new UserTokenScenarioResponseRequest();
        final UserTokenScenarioResponseRequest.ScenarioResponse formContainer = new UserTokenScenarioResponseRequest.ScenarioResponse();
        formContainer.setUserTokenScenario(this.buildUserTokenScenario(sessionFlags, challengeHandle));
        // A password response is added only for enabled or confirmed flags. The signing response
        // below is always sent, even when its value is null.
        if (sessionFlags.isEnabled() || sessionFlags.isConfirmed()) {
            final UserTokenScenarioResponseRequest.ScenarioResponse.PasswordResponseDetails passwordContainer = new UserTokenScenarioResponseRequest.ScenarioResponse.PasswordResponseDetails();
            passwordContainer.setResponse(pinChallengeResponse);
            passwordContainer.setChallengeHandle(challengeResponse);
            formContainer.setPasswordResponse(passwordContainer);
        }
        final UserTokenScenarioResponseRequest.ScenarioResponse.SigningResponseDetails signingContainer = new UserTokenScenarioResponseRequest.ScenarioResponse.SigningResponseDetails();
        signingContainer.setResponse(signingResponse);
        formContainer.setSigningResponse(signingContainer);
        request.setUserTokenScenarioResponse(formContainer);
        return new Gson().toJson(request);
    }

    /**
     * Request the signing method which is to be used at central signing
     *
     * @param sessionFlags the flags to determine which signing method to use
     * @param challengeHandle the challenge handle received at login
     * @return the result of the challenge
     * @throws ServerDataException thrown for a variety of reasons by the server, the exception indicates what should be done. It can be network
     * problems, session problems or missing/invalid data validation.
     */
    @Override
    public UserTokenScenarioSigningResult requestSigningMethod(SessionFlags sessionFlags, final String challengeHandle) throws ServerDataException {
        ServiceArguments arguments = ServiceArguments.newPost(this.buildSigningMethodBody(sessionFlags, challengeHandle));
        AbnHttpRequest request = new AbnHttpRequest(signingMethodEndpoint, arguments);
        request.setContentType("application/json;charset=UTF-8");

        return (UserTokenScenarioSigningResult) execute(request, new JsonStreamReader(UserTokenScenarioSigningResult.class)).value;
    }

    /** Request new session handover PIN challenge from backend */
    @Override
    public LoginChallengeResult requestSessionHandoverChallenge(final DeviceType usedDeviceType) throws ServerDataException {
        ServiceArguments arguments = ServiceArguments.newGet();
        // Same access tool usage format as the login challenge, but without an account or card.
        arguments.addQueryParam("accessToolUsage", usedDeviceType.toApiBasketAndConectionTypeValue());
        AbnHttpRequest request = new AbnHttpRequest(handoverChallengeEndpoint, arguments);
        request.setContentType("application/json;charset=UTF-8");

        return (LoginChallengeResult) execute(request, new JsonStreamReader(LoginChallengeResult.class)).value;
    }

    /**
     * Request the current session from the session v3 endpoint.
     * @return SessionResult
     * @throws ServerDataException if the request fails
     */
    @Override
    public SessionResult requestSessionV3() throws ServerDataException {
        ServiceArguments arguments = ServiceArguments.newGet();
        AbnHttpRequest request = new AbnHttpRequest(sessionV3Endpoint, arguments);
        request.setContentType("application/json;charset=UTF-8");
        return (SessionResult) execute(request, new JsonStreamReader(SessionResult.class)).value;
    }

    /**
     * Build the JSON post body for the scenario signing method request
     *
     * @param sessionFlags the flags to set at the server
     * @param challengeHandle the challenge handle received from the first login
     * @return the JSON string
     */
    private String buildSigningMethodBody(final SessionFlags sessionFlags, final String challengeHandle) {
        final UserTokenScenarioSigningMethodRequest request = new UserTokenScenarioSigningMethodRequest();
        final UserTokenScenarioSigningMethodRequest.ScenarioSigningMethod formContainer = new UserTokenScenarioSigningMethodRequest.ScenarioSigningMethod();
        // This body holds only the user token scenario. It is built by the same method as the
        // challenge and response bodies, so all three carry the same scenario.
        formContainer.setUserTokenScenario(this.buildUserTokenScenario(sessionFlags, challengeHandle));
        request.setUserTokenScenarioSigningMethod(formContainer);
        return new Gson().toJson(request);
    }

    /**
     * Build the user token scenario in the request body associated with the scenario flows
     *
     * @param sessionFlags the flags to prepare for the requests
     * @param challengeHandle the tool id passed to the bound device part
     * @return the object which holds the data corresponding to JSON structure
     */
    private UserTokenRequest buildUserTokenScenario(final SessionFlags sessionFlags, final String challengeHandle) {
        final UserTokenRequest userTokenRequest = new UserTokenRequest();

        // user token object
        final UserTokenRequest.UserTokenDetails container = new UserTokenRequest.UserTokenDetails();
        // Operations are collected in order: CREATE first, then SETDAYLIMIT.
        final List<String> problemSolvingOperationsList = new ArrayList<>();

        if (sessionFlags.isEnabled()) {
            problemSolvingOperationsList.add("CREATE");
        }
        // A null or negative session id skips the limit. 0 counts and sends a limit of 0.
        if (sessionFlags.getSessionId() != null && sessionFlags.getSessionId() >= 0) {
            container.setUserSetLimit(sessionFlags.getSessionId());
            problemSolvingOperationsList.add("SETDAYLIMIT");
        }

        // This reaches the server only when the container is attached below.
        container.setUserTokenDailyLimitConditionsAccepted(true);
        if (sessionFlags.isApproved()) {
            // add flow type, privacy consent and limit
            userTokenRequest.setFlowType("IDV");
            userTokenRequest.setPrivacyConsentsAccepted(true);
            // The approved branch sets the limit again, whatever its value. It is sent only when
            // some operation was added.
            container.setUserSetLimit(sessionFlags.getSessionId());
        }

        // bounded device object
        userTokenRequest.setBoundDevice(this.buildBoundDevice(sessionFlags, challengeHandle));

        // With no operations, the whole user token part, limit included, is left out of the
        // request.
        if (!problemSolvingOperationsList.isEmpty()) {
            container.setUserTokenOperations(problemSolvingOperationsList.toArray(new String[problemSolvingOperationsList.size()]));
            userTokenRequest.setUserToken(container);
        }

        return userTokenRequest;
    }


    /**
     * Request section for bound device handling
     *
     * @param sessionFlags the flags to prepare for the requests
     * @param challengeHandle the tool id sent with the bound device operation
     * @return the object which holds the data corresponding to JSON structure or null
     */
    private UserTokenRequest.BoundDeviceDetails buildBoundDevice(final SessionFlags sessionFlags, final String challengeHandle) {

        // Flags are checked in a fixed order and the first match wins: locked, hidden, approved,
        // confirmed, pending, archived. Reordering changes which operation is sent when several
        // flags are set.
        if (sessionFlags.isLocked()) {
            final UserTokenRequest.BoundDeviceDetails container = new UserTokenRequest.BoundDeviceDetails();
            container.setUniqueAppId(DeviceIdentity.getUniqueAppId(context));
            String model = DeviceIdentity.getDeviceName();
            container.setUserDeviceName(model);
            // Name and model get the same value from getDeviceName.
            container.setDeviceModel(model);
            container.setDevicePlatform(DeviceIdentity.getDevicePlatform());
            // Uses the single operation field, while the approved branch uses the operations list.
            container.setBoundDeviceOperation("CREATE");
            return container;
        } else if (sessionFlags.isHidden()) {
            final UserTokenRequest.BoundDeviceDetails container = new UserTokenRequest.BoundDeviceDetails();
            // Removal sends only the operation and the tool id, with no device identity.
            container.setBoundDeviceOperation("REMOVE");
            container.setToolId(challengeHandle);
            return container;
        } else if (sessionFlags.isApproved()) {
            final UserTokenRequest.BoundDeviceDetails container = new UserTokenRequest.BoundDeviceDetails();
            container.setUniqueAppId(DeviceIdentity.getUniqueAppId(context));
            String model = DeviceIdentity.getDeviceName();
            container.setUserDeviceName(model);
            container.setDeviceModel(model);
            container.setDevicePlatform(DeviceIdentity.getDevicePlatform());

            // Confirmed is also checked inside the approved branch. Approved plus confirmed sends
            // CREATE and ADDUSAGE together, while confirmed alone reaches the ADDUSAGE branch
            // below.
            if (sessionFlags.isConfirmed()) {
                container.setBoundDeviceUsage(DeviceType.BOUNDDEVICE_FINGERPRINT.getConnectionType());
                container.setBiometricType("FINGERPRINT");

                // boundDeviceOperations: combine into one call
                container.setBoundDeviceOperations(Arrays.asList("CREATE", "ADDUSAGE"));
            } else {
                // boundDeviceOperations: only single call
                container.setBoundDeviceOperations(Arrays.asList("CREATE"));
            }
            container.setEnableBiometricConditionsAccepted(sessionFlags.isConfirmed()); // bool value flag confirmed
            container.setToolId(challengeHandle);
            return container;
        } else if (sessionFlags.isConfirmed()) {
            final UserTokenRequest.BoundDeviceDetails container = new UserTokenRequest.BoundDeviceDetails();
            container.setBoundDeviceOperation("ADDUSAGE");
            container.setBoundDeviceUsage(DeviceType.BOUNDDEVICE_FINGERPRINT.getConnectionType());
            container.setToolId(challengeHandle);
            return container;
        } else if (sessionFlags.isPending()) {
            final UserTokenRequest.BoundDeviceDetails container = new UserTokenRequest.BoundDeviceDetails();
            container.setBoundDeviceOperation("DISABLEUSAGE");
            container.setBoundDeviceUsage(DeviceType.BOUNDDEVICE_FINGERPRINT.getConnectionType());
            container.setToolId(challengeHandle);
            return container;
        } else if (sessionFlags.isArchived()) {
            final UserTokenRequest.BoundDeviceDetails container = new UserTokenRequest.BoundDeviceDetails();
            container.setBoundDeviceOperation("ADDUSAGE");
            // Archived adds the OUTOFBAND usage instead of the fingerprint one.
            container.setBoundDeviceUsage("OUTOFBAND");
            container.setToolId(challengeHandle);
            return container;
        }

        // When no flag matches, the request has no bound device part.
        return null;
    }

    /**
     * Get IMEI of the device
     * @return the IMEI of device if permission is granted and it can be read, else null
     */
    private String getDeviceImei() {
        // Reading phone identifiers without READ_PHONE_STATE throws SecurityException, so the
        // permission is checked first; without it the result is null.
        final boolean hasPermission = (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
        if (hasPermission) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = null;
            // getImei exists only from API 26; older versions use getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    imei = telephonyManager.getImei();
                } catch (Exception e) {
                    // leave the IMEI empty when it cannot be read
                }
            } else {
                try {
                    imei = telephonyManager.getDeviceId();
                } catch (Exception e) {
                    // leave the IMEI empty when it cannot be read
                }
            }
            return imei;
        }
        return null;
    }
}
