/*
 * Implements each registration step by wrapping one SessionApi or SoftTokenApi call in an
 * ExceptionlessTask and passing it, with the caller's handler, to the fetchInstructionAsync
 * overload inherited from ThreadManager. getLimitsInfo is the one step that builds no task. The
 * steps share no state beyond the three injected services, so the caller carries data from one
 * step to the next. completeRegistration is the only step that also calls authService.enroll.
 */
package util.registration.impl;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationResult;
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.LoginChallengeResult;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.UserTokenScenarioResult2;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.UserTokenScenarioResult2.ScenarioChallenge.PasswordChallenge;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AmountBundle;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionFlags;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

import util.crypto6.CryptoException;
import util.crypto6.HexCodec;
import util.crypto6.RsaHexEncryptor;
import util.handler.StandardResultHandler;
import util.message.TlvFields;
import util.message.TypeDMessage;
import util.network.AuthService;
import util.password.SecureCharBuffer;
import util.registration.RegistrationService;
import util.sessionapi.SessionApi;
import util.sessionapi.SoftTokenApi;
import util.sessionmapper.SoftTokenLimitsMapper;
import util.task2.ExceptionlessTask;
import util.threading.ThreadManager;

/**
 * Registration calls on the session and soft token services. The scenario response carries no
 * outdated-app/OS or blocked status, so a completed registration is reported as FULL_SUCCESS.
 */
public class RegistrationServiceImpl extends ThreadManager implements RegistrationService {

    private final SessionApi sessionApi;

    private final SoftTokenApi softTokenApi;

    private final AuthService authService;

    /**
     * All three services are kept for the object's lifetime and shared by every task it creates.
     */
    public RegistrationServiceImpl(SessionApi sessionApi, SoftTokenApi softTokenApi, AuthService authService) {
        this.sessionApi = sessionApi;
        this.softTokenApi = softTokenApi;
        this.authService = authService;
    }

    @Override
    public void fetchSession(StandardResultHandler<AmountBundle> handler) {
        // Converts the soft token info into an AmountBundle with a fresh SoftTokenLimitsMapper on
        // each call.
        fetchInstructionAsync(new ExceptionlessTask<AmountBundle>() {
            @Override
            public AmountBundle execute() throws ServerDataException {
                return new SoftTokenLimitsMapper().convert(softTokenApi.getSoftTokenInfo());
            }
        }, handler);
    }

    /**
     * Calls handler.onError directly, on the caller's thread and before returning, with no task
     * and no server call; every call fails the same way.
     */
    @Override
    public void getLimitsInfo(Language language, StandardResultHandler<String> handler) {
        // No text key for the daily limit information is known to the app's code.
        handler.onError(new ServerDataException(IceException.IceExceptionType.CLIENT, "No daily limit information"));
    }

    @Override
    public void fetchInstructionAsync(final RegistrationValue registrationData, StandardResultHandler<LoginChallengeResult> handler) {
        // Resolves to the inherited overload because the first argument is an ExceptionlessTask,
        // not a RegistrationValue, so this method does not call itself.
        fetchInstructionAsync(new ExceptionlessTask<LoginChallengeResult>() {
            @Override
            public LoginChallengeResult execute() throws ServerDataException {
                // Sends the account number, card number and device type from the registration
                // data, with null as the third argument.
                return sessionApi.requestLoginChallenge(registrationData.getAccountNumber(), registrationData.getCardNumber(), null, registrationData.getDeviceType());
            }
        }, handler);
    }

    @Override
    public void confirmRegistration(final RegistrationValue registrationData, final LoginChallengeResult loginChallenge, final String pin, StandardResultHandler<Void> handler) {
        fetchInstructionAsync(new ExceptionlessTask<Void>() {
            @Override
            public Void execute() throws ServerDataException {
                // Answers the login challenge with the pin; the authService.isEnrolled flag is
                // read when the task runs, not when this method is called.
                sessionApi.submitLoginResponse(registrationData.getAccountNumber(), registrationData.getCardNumber(), registrationData.getDeviceType(),
                        loginChallenge.getLoginChallenge(), pin, null, authService.isEnrolled(), false);
                // Void has no instance, so null marks success.
                return null;
            }
        }, handler);
    }

    @Override
    public void fetchDeviceToken(final UserProfile profile, final SessionFlags flags, final DeviceType deviceType, StandardResultHandler<UserTokenScenarioResult2> handler) {
        fetchInstructionAsync(new ExceptionlessTask<UserTokenScenarioResult2>() {
            @Override
            public UserTokenScenarioResult2 execute() throws ServerDataException {
                // The challenge is keyed by the profile's full key; completeRegistration later
                // sends the same key with the response.
                return sessionApi.requestScenarioChallenge(flags, deviceType, profile.getFullKey(), null);
            }
        }, handler);
    }

    @Override
    public void completeRegistration(final UserProfile profile, final SessionFlags flags, final String pin, final SecureCharBuffer passCode,
                                     final PasswordChallenge passwordChallenge, StandardResultHandler<RegistrationResult> handler) {
        fetchInstructionAsync(new ExceptionlessTask<RegistrationResult>() {
            @Override
            public RegistrationResult execute() throws ServerDataException {
                // A missing challenge fails with a CLIENT error before any parsing, encryption or
                // server call.
                if (passwordChallenge == null) {
                    throw new ServerDataException(IceException.IceExceptionType.CLIENT);
                }
                String passwordResponse;
                try {
                    TlvFields output = new TlvFields();
                    // Fills output from the hex challenge; the message and the encryption below
                    // both read these fields, so this must run first.
                    HexCodec.readFields(passwordChallenge.getChallenge(), output);
                    TypeDMessage message = new TypeDMessage(output, passwordChallenge.getToolId(), passCode);
                    // The message and both encryption inputs come from the same parsed challenge.
                    passwordResponse = RsaHexEncryptor.encrypt(message, output.fieldFour, output.fieldFive);
                } catch (CryptoException e) {
                    // A parsing or encryption failure becomes a CLIENT error that keeps the
                    // CryptoException as its cause, so no response is sent.
                    throw new ServerDataException(IceException.IceExceptionType.CLIENT, e);
                }
                // If this throws, the method ends here and enroll below is not reached.
                sessionApi.submitScenarioResponse(flags, pin, passwordResponse, passwordChallenge.getChallengeHandle(), profile.getFullKey());
                // Binds this device to the profile and stores the profile, which the profile step then names.
                authService.enroll(profile);
                return RegistrationResult.FULL_SUCCESS;
            }
        }, handler);
    }
}
