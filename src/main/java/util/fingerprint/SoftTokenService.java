package util.fingerprint;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest;
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.IdResult;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.OutputProfilesResult;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.SoftTokenLimitResult;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.SoftTokenOptionsResult;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.SoftTokenPasswordChallengeResult;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.server.softtoken.SoftTokenPasswordCommand;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol;

import util.sessionapi.SoftTokenApi;
import util.flag.ChallengeResponseRequest;
import util.flag.NewPasswordRequest;
import util.service.ServiceArguments;
import util.service.ServiceEndpoint;
import util.network.AbstractNetworkService;
import util.json5.JsonStreamReader;

/**
 * Network calls for soft token password challenges, activation, status, options and output profile
 * settings.
 */
public class SoftTokenService extends AbstractNetworkService implements SoftTokenApi {

    private final ServiceEndpoint passwordChallengeEndpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
            "softtokens/softtokenpasswordchallenge");

    private final ServiceEndpoint verifyPasswordEndpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
            "softtokens/verifypassword");

    private final ServiceEndpoint softTokenSessionEndpoint =
            new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "softtokens/session");

    private final ServiceEndpoint softTokenOptionsEndpoint =
            new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "softtokens/options");

    private final ServiceEndpoint userTokenSessionEndpoint =
            new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "usertokens/session");

    private final ServiceEndpoint outputProfileSessionEndpoint =
            new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "outputprofiles/v1/session");

    private final ServiceEndpoint outputSettingsPatchEndpoint =
            new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "outputprofiles/v1/session/outputsettings/patch");

    public SoftTokenService(HttpConnectionManager httpConnectionManager) {
        super(httpConnectionManager);
    }

    /**
     * Requests the password challenge.
     *
     * @param command The password command
     * @return The SoftTokenPasswordChallengeResult
     * @throws ServerDataException if an erroneous response was returned
     */
    @Override
    public SoftTokenPasswordChallengeResult changeSoftTokenPassword(SoftTokenPasswordCommand command) throws ServerDataException {
        ServiceArguments arguments = ServiceArguments.newGet();
        // The command value is sent as a string query parameter; no content type is set on this
        // GET.
        arguments.addQueryParam("command", String.valueOf(command.value));
        AbnHttpRequest request = new AbnHttpRequest(passwordChallengeEndpoint, arguments);
        return (SoftTokenPasswordChallengeResult) execute(request,
                new JsonStreamReader(SoftTokenPasswordChallengeResult.class)).value;
    }

    /**
     * Verifies a soft token password challenge.
     *
     * @param profile               The user profile
     * @param challengeHandle       The challenge handle
     * @param challengeResponse     The challenge response
     * @return the server result
     * @throws ServerDataException if an erroneous response was returned
     */
    @Override
    public IdResult verifySoftTokenChallenge(UserProfile profile,
                                             String challengeHandle,
                                             String challengeResponse) throws ServerDataException {
        NewPasswordRequest requestBody = new NewPasswordRequest();
        requestBody.setNewPasswordChallengeHandle(challengeHandle);
        requestBody.setNewPasswordResponse(challengeResponse);

        // Default Gson here leaves out null fields, such as an unset handle or response.
        ServiceArguments arguments = ServiceArguments.newPut(new Gson().toJson(requestBody));
        // Built per call because the path holds the profile's short key; a null profile throws
        // NullPointerException.
        ServiceEndpoint tokenEndpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "softtokens/" + profile.getShortKey());
        AbnHttpRequest request = new AbnHttpRequest(tokenEndpoint, arguments);
        // Only this request asks for API version V3; the others use the default version.
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V3);
        request.setContentType("application/json;charset=UTF-8");
        return (IdResult) execute(request, new JsonStreamReader(IdResult.class)).value;
    }

    /**
     * Verify if activating softToken password request was successful.
     *
     * @param challengeHandle   The challenge handle
     * @param passwordResponse  The password response
     * @return The base abn server result
     * @throws ServerDataException if an erroneous response was returned
     */
    @Override
    public BaseAbnServerResult activateSoftToken(String challengeHandle, String passwordResponse) throws ServerDataException {
        ChallengeResponseRequest requestBody = new ChallengeResponseRequest();
        requestBody.setPasswordChallengeHandle(challengeHandle);
        requestBody.setPasswordResponse(passwordResponse);

        ServiceArguments arguments = ServiceArguments.newPost(toPasswordVerifyJson(requestBody));
        AbnHttpRequest request = new AbnHttpRequest(verifyPasswordEndpoint, arguments);
        request.setContentType("application/json;charset=UTF-8");
        return (BaseAbnServerResult) execute(request, new JsonStreamReader(BaseAbnServerResult.class)).value;
    }

    /**
     * Make json from the request and leave out userSetDayLimit if it is not above zero.
     * @param request     The challenge response request
     * @return            Json
     */
    private String toPasswordVerifyJson(final ChallengeResponseRequest request) throws ServerDataException {
        // userSetDayLimit is left out when it is zero or below. For example, 0 or -1 are left out
        // and 500 is sent. The match is by field name, so renaming the field silently stops the
        // exclusion.
        return new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                return fieldAttributes.getName().contentEquals("userSetDayLimit") &&
                        request.getUserSetDayLimit() <=0;
            }
            @Override
            public boolean shouldSkipClass(Class<?> aClass) {
                // No class is excluded; only the one field above is.
                return false;
            }
        }).create().toJson(request);
    }

    /**
     * Get the current softToken status and settings.
     *
     * @return The current softToken limit result
     * @throws ServerDataException if an erroneous response was returned
     */
    @Override
    public SoftTokenLimitResult getSoftTokenStatus() throws ServerDataException {
        ServiceArguments arguments = ServiceArguments.newGet();
        AbnHttpRequest request = new AbnHttpRequest(softTokenSessionEndpoint, arguments);
        return (SoftTokenLimitResult) execute(request,
                new JsonStreamReader(SoftTokenLimitResult.class)).value;
    }

    /**
     * Get the softToken options (limit and value).
     *
     * @return The SoftTokenOptionsResult with options (limit and value)
     * @throws ServerDataException if an erroneous response was returned
     */
    @Override
    public SoftTokenOptionsResult getSoftTokenInfo() throws ServerDataException {
        ServiceArguments arguments = ServiceArguments.newGet();
        // "SESSION" is sent as the user id.
        arguments.addQueryParam("userId", "SESSION");
        AbnHttpRequest request = new AbnHttpRequest(softTokenOptionsEndpoint, arguments);
        request.setContentType("application/json;charset=UTF-8");
        return (SoftTokenOptionsResult) execute(request,
                new JsonStreamReader(SoftTokenOptionsResult.class)).value;
    }

    /**
     * Get the setting from the output profile
     *
     * @return the OutputProfilesResult with the settings
     * @throws ServerDataException if an erroneous response was returned
     */
    @Override
    public OutputProfilesResult getSoftTokenSettings() throws ServerDataException {
        ServiceArguments arguments = ServiceArguments.newGet();
        // No content type is set, unlike the options GET.
        AbnHttpRequest abnHttpRequest = new AbnHttpRequest(outputProfileSessionEndpoint, arguments);
        return (OutputProfilesResult) execute(abnHttpRequest,
                new JsonStreamReader(OutputProfilesResult.class)).value;
    }

}
