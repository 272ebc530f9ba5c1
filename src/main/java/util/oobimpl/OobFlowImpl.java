/*
 * Runs out-of-band verification exchanges for the account that sessionStore has selected.
 * Registration trades a registration code for a session token, which is stored on the profile.
 * Loading fetches the latest verification message into the cached oobResult field. The sign and
 * login flows send encoded codes, poll for a feedback message and check it against that cache. The
 * oobResult field is the state all of these share: loadOobResult and isAvailable fill it, the two
 * flows read and overwrite it, and the cancel and clear paths reset it. Network steps start with
 * session.d().onSuccess() and end with releaseSession in a finally block, and blocking work is
 * passed to fetchInstructionAsync together with the caller's callback.
 */
package util.oobimpl;

import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.VerificationMessageContainer;
import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.VerificationMessageContent;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.EnableOutOfBandResult;
import com.welrotec.idp.mobile.oob.registration.OobRegistrationRequest;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.eldevex.framework.error.exception.IceException.IceExceptionType;
import com.eldevex.framework.error.exception.ServerDataException;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.Map;

import util.threading.ThreadManager;
import util.handler.StandardResultHandler;
import util.config2.AppConfig;
import util.config2.ClientConfig;
import util.callback4.CallbackException;
import util.challenge.AltChallengeRequestMapper;
import util.challenge.ChallengeRequestMapper;
import util.challenge.OobMessageConverter;
import util.confirmerrors.NetworkConfirmationError;
import util.confirmerrors.ServerConfirmationError;
import util.confirmerrors.SessionConfirmationError;
import util.confirmerrors.ValidationConfirmationError;
import util.credential.SessionCredential;
import util.service2.TranslationService;
import util.manager.AccountStore;
import util.manager.LogoListener;
import util.listener.LogoChangeListener;
import util.log.Logger;
import util.network.AuthService;
import util.network.BoundDeviceService;
import util.network.CryptoContextProvider;
import util.network.DeviceRegistryService;
import util.oob.OutOfBandService;
import util.oob2.OobFlow;
import util.oob2.OutOfBandPoller;
import util.password.SecureCharBuffer;

/**
 * Implementation of {@link OobFlow} interface
 */
public class OobFlowImpl extends ThreadManager implements OobFlow, LogoChangeListener {

    /**
     * Builds and sends messages, sends acknowledgements and returns registration codes.
     */
    private final OutOfBandService oobMessenger;
    private final ClientConfig oobConfig;
    private final AccountStore sessionStore;
    private final BoundDeviceService tokenStore;
    /**
     * Built once in the constructor and passed to every build, send, poll and acknowledgement
     * call.
     */
    private final com.welrotec.idp.mobile.oob.b oobClient;
    /**
     * Taken from the crypto context provider; its d() gets onSuccess before each network step and
     * onFailure afterwards in releaseSession.
     */
    private final com.welrotec.idp.mobile.core.e session;
    private final TranslationService deviceInfo;
    private final OutOfBandPoller messagePoller;
    private final DeviceRegistryService messageBuilder;
    /**
     * Latest verification message container, or null when none is cached; both the sign and login
     * flows depend on what it holds when they start.
     */
    private VerificationMessageContainer oobResult;
    private AuthService eligibilityChecker;
    private FirebaseRemoteConfig remoteConfig;

    public OobFlowImpl(OutOfBandService messenger, CryptoContextProvider cryptoContextProvider,
                       AppConfig appConfig, AccountStore sessionStore, BoundDeviceService tokenStore,
                       TranslationService deviceInfoProvider, LogoListener logoListener,
                       OutOfBandPoller poller, DeviceRegistryService messageBuilder,
                       AuthService eligibilityChecker, FirebaseRemoteConfig remoteConfig) {
        this.oobMessenger = messenger;
        this.oobConfig = appConfig.getConfig();
        this.session = cryptoContextProvider.getCryptoContext();
        this.sessionStore = sessionStore;
        this.tokenStore = tokenStore;
        this.deviceInfo = deviceInfoProvider;
        this.messagePoller = poller;
        this.messageBuilder = messageBuilder;
        this.eligibilityChecker = eligibilityChecker;
        this.remoteConfig = remoteConfig;

        // listen for changes
        logoListener.addChangeListener(this);
        // create oob client
        RSAPublicKeySpec rsaPublicKeySpec = oobConfig.getPublicKeySpec();
        // If the config's key spec cannot be turned into an RSA key, the exception is only logged
        // and publicKey stays null when the client below is built.
        RSAPublicKey publicKey = null;
        try {
            publicKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(rsaPublicKeySpec);
        } catch (InvalidKeySpecException | NoSuchAlgorithmException e) {
            Logger.logStackTrace(e);
        }
        // The client is built from the config's URL, endpoint and version plus the RSA key derived
        // above.
        oobClient = com.welrotec.idp.mobile.oob.d.a().a(
                oobConfig.getUrl(), oobConfig.getEndpoint(), oobConfig.getVersion(), publicKey);
    }

    @Override
    public void storeToken(Bundle bundle, String deviceToken) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Writes the token under the fixed key "BUNDLE_TOKEN_KEY"; a null bundle is first replaced
        // by a new local Bundle.
        bundle.putString("BUNDLE_TOKEN_KEY", deviceToken);
    }

    /**
     * Registers the selected account with a registration code and saves the returned token as the
     * profile's session token. A CallbackException becomes a CLIENT ServerDataException, and
     * releaseSession runs on every path.
     */
    public void registerWithCode(String registrationClientId) throws ServerDataException {
        try {
            session.d().onSuccess();
            // construct credential based on session
            SessionCredential credential = session.e().createSession(registrationClientId);
            OobRegistrationRequest request = new OobRegistrationRequest(getOobUserId(), oobConfig.getAppId(),
                    OobRegistrationRequest.RegistrationMethod.REGISTRATION_CODE, credential);
            // perform registration
            com.welrotec.idp.mobile.oob.registration.b registrationMessage = oobClient.a().a(request);
            // A false a() means the registration failed: a SERVER error is thrown and no token is
            // saved.
            if (!registrationMessage.a()) {
                throw new ServerDataException(IceExceptionType.SERVER, "OoB registration call failed!");
            }
            // store token
            UserProfile userProfile = sessionStore.getSelectedAccount();
            // The token is taken from b() of the registration result and persisted with
            // updateAccount(profile, true).
            userProfile.setSessionToken(registrationMessage.b());
            sessionStore.updateAccount(userProfile, true);
        } catch (CallbackException e) {
            throw new ServerDataException(IceExceptionType.CLIENT, e);
        } finally {
            releaseSession();
        }
    }

    /**
     * With a session token, fetches the latest message and caches it. Without one, it registers
     * only when the account can use biometrics and the remote config flag "android_enable_oob" is
     * true. Registration errors are swallowed inside registerWithStoredCode, so only the fetch
     * branch can throw.
     */
    @Override
    public void isAvailable() throws ServerDataException {
        UserProfile profile = sessionStore.getSelectedAccount();
        if (profile.hasSessionToken()) {
            oobResult = requestOobResult(profile);
        } else if (eligibilityChecker.canUseBiometrics(profile) && remoteConfig.getBoolean("android_enable_oob")) {
            registerWithStoredCode();
        }
    }

    @Override
    public void clearNotifications() throws ServerDataException {
        // Has the same effect as clearOobResult.
        oobResult = null;
    }

    /**
     * Builds a message request from the profile's session token and the configured locale, then
     * converts the result into a container. A CallbackException is rethrown as a GENERIC
     * ServerDataException.
     */
    private VerificationMessageContainer requestOobResult(UserProfile userProfile) throws ServerDataException {
        try {
            session.d().onSuccess();
            com.welrotec.idp.mobile.oob.message.e message = oobMessenger.buildMessage(oobClient, userProfile.sessionToken, oobConfig.getLocale());
            OobMessageConverter oobMessageConverter = new OobMessageConverter();
            return oobMessageConverter.convert(message);
        } catch (CallbackException e) {
            throw new ServerDataException(IceExceptionType.GENERIC, e);
        } finally {
            releaseSession();
        }
    }

    /**
     * Has three outcomes. With no session token it reports a CLIENT error at once. With a cached
     * result it reports success without fetching. Otherwise it fetches a result, caches it and
     * then reports success.
     */
    @Override
    public void loadOobResult(StandardResultHandler handler) {
        UserProfile profile = sessionStore.getSelectedAccount();
        if (!profile.hasSessionToken()) {
            handler.onError(new ServerDataException(IceExceptionType.CLIENT));
            return;
        }
        if (oobResult != null) {
            handler.onResult(null);
            return;
        }
        fetchInstructionAsync(() -> fetchOobResult(profile), new StandardResultHandler<VerificationMessageContainer>() {
            @Override
            public void onResult(VerificationMessageContainer oobResult) {
                // A null conversion result is reported as a GENERIC error and leaves the cache
                // untouched.
                if (oobResult != null) {
                    // The qualified this is needed because the callback parameter has the same
                    // name as the field.
                    OobFlowImpl.this.oobResult = oobResult;
                    handler.onResult(null);
                } else {
                    handler.onError(new ServerDataException(IceExceptionType.GENERIC));
                }
            }

            @Override
            public void onError(ServerDataException error) {
                handler.onError(error);
            }
        });
    }

    private VerificationMessageContainer fetchOobResult(UserProfile profile) throws ServerDataException {
        return requestOobResult(profile);
    }

    @Override
    public VerificationMessageContainer getOobResult() {
        return oobResult;
    }

    @Override
    public void setOobResult(VerificationMessageContainer oobResult) {
        this.oobResult = oobResult;
    }

    @Override
    public void sign(UserProfile profile, SecureCharBuffer pinCode, String trustedId,
                               String sms, DeviceType deviceType, StandardResultHandler<Void> confirmer){
        // The interface's challenge and challengeHandle arguments arrive here as trustedId and sms
        // and are passed on under those names.
        fetchInstructionAsync(() -> runRegistrationFlow(profile, trustedId, pinCode, deviceType, sms), confirmer);
    }

    /**
     * First builds a request string with registerDeviceWithName and maps it, with the SMS code,
     * phone and device type, into a code map. Then it sends the codes, polls for feedback and
     * checks it against the cached result. It relies on oobResult having been loaded first,
     * because the handle comparison and the final reset both read it without a null check.
     */
    private Void runRegistrationFlow(UserProfile profile, String trustedId, SecureCharBuffer pinCode,
                                     DeviceType deviceType, String sms) throws ServerDataException {
        try {
            String alternativeDepositRequest = messageBuilder.registerDeviceWithName(
                    profile, trustedId, pinCode, deviceType, null);
            session.d().onSuccess();
            // construct a response
            AltChallengeRequestMapper requestMapper = new AltChallengeRequestMapper(
                    sms, profile.phone, deviceType);
            Map<String, String> codes = requestMapper.convert(alternativeDepositRequest);
            // send the codes
            verifyOobMessage(profile, codes);
            // poll for feedback
            com.welrotec.idp.mobile.oob.message.e messageFeedback = null;
            try {
                messageFeedback = messagePoller.poll(
                        oobClient, profile.sessionToken, oobConfig.getLocale(), 2000L);
            } catch (PollTimeoutException e) {
                // the missing feedback is handled by the checks below
            }
            VerificationMessageContainer messageContainer;
            try {
                OobMessageConverter oobMessageConverter = new OobMessageConverter();
                messageContainer = oobMessageConverter.convert(messageFeedback);
            } catch (ServerDataException e) {
                // Any conversion failure is replaced by a CLIENT error with a fixed message, and
                // the original cause is not kept.
                throw new ServerDataException(IceExceptionType.CLIENT, "Could not transform verification message!");
            }
            // Only a Feedback message type may continue; any other type is acknowledged before the
            // flow fails.
            if (!hasAckMsgType(messageContainer)) {
                cancelOobMessage(profile);
                throw new ServerDataException(IceExceptionType.CLIENT, "OOB polling feedback fail");
            }
            Logger.debug("Test", "Feedback message id: " + messageFeedback.d());
            applyVerificationResult(profile, messageContainer);
        } catch (CallbackException e) {
            throw new ServerDataException(IceExceptionType.CLIENT, "Oob login failed");
        } finally {
            releaseSession();
        }
        // These steps run only when nothing was thrown, and so after releaseSession has already
        // run in the finally block.
        cancelOobMessage(profile);
        // Only the content is cleared, not the container. loadOobResult will therefore keep
        // reporting success without fetching until the container itself is cleared.
        oobResult.setVerificationMessageContent(null);
        return null;
    }

    /**
     * The cached content must be non-null for this comparison. For example, cached handle "h1"
     * against feedback handle "h2" sends an acknowledgement and fails with "Oob challenge handle
     * wrong". On a match, the feedback's content and message id are copied into the cached
     * container before the result check.
     */
    private void applyVerificationResult(UserProfile profile, VerificationMessageContainer messageContainer) throws ServerDataException {
            if (!oobResult.getVerificationMessageContent().getChhandl()
                    .equals(messageContainer.getVerificationMessageContent().getChhandl())) {
                cancelOobMessage(profile);
                throw new ServerDataException(IceExceptionType.CLIENT, "Oob challenge handle wrong");
            }
            oobResult.setVerificationMessageContent(messageContainer.getVerificationMessageContent());
            oobResult.setMessageId(messageContainer.getMessageId());
            checkVerificationResult(profile, messageContainer);
    }

    /**
     * TryAgain in the feedback throws NetworkConfirmationError without an acknowledgement. After
     * that, any non-Success result in the cache, which now holds the feedback content, is
     * acknowledged and fails. Checking TryAgain first gives it its own error type.
     */
    private void checkVerificationResult(UserProfile profile, VerificationMessageContainer messageContainer) throws ServerDataException {
        if (hasRejectedFeedback(messageContainer)) {
            throw new NetworkConfirmationError(IceExceptionType.CLIENT);
        }
        if (hasUnexpectedFeedback(oobResult)) {
            cancelOobMessage(profile);
            throw new ServerDataException(IceExceptionType.CLIENT, "Oob challenge handle wrong");
        }
    }

    /**
     * Verifies that the oobMessage is sent
     * @param profile active user profile
     * @param codes codes to send
     */
    private void verifyOobMessage(UserProfile profile, Map<String, String> codes) throws ServerDataException {
            // send codes back to server
        if (!oobMessenger.sendEncodedMapMessage(session, oobClient, profile.sessionToken, oobConfig.getLocale(), codes, oobResult)) {
            // On a failed send, the message is acknowledged and the cache cleared before the error
            // is thrown.
            cancelOobFlow(profile);
            throw new ServerDataException(IceExceptionType.CLIENT, "Message has been canceled");
        }
    }

    @Override
    public void loginDevice(UserProfile profile, SecureCharBuffer pinCode, String trustedId,
                            String sms, DeviceType deviceType, StandardResultHandler<Void> confirmer){
        // Passes the blocking login steps to fetchInstructionAsync, which reports the outcome to
        // confirmer.
        fetchInstructionAsync(() -> runLoginFlow(profile, trustedId, pinCode, deviceType, sms), confirmer);
    }

    /**
     *  Completes full OOB Login flow
     *
     * @param profile active user profile
     * @param trustedId active trusted id
     * @param pinCode active device pin
     * @param deviceType device type
     * @param sms sms code received from challenge request
     * @throws ServerDataException if error occurred
     */
    private Void runLoginFlow(UserProfile profile, String trustedId, SecureCharBuffer pinCode,
                              DeviceType deviceType, String sms) throws ServerDataException {
        try {
            String wizardDeviceDepositSessionReq = messageBuilder.registerDeviceWithName(
                    profile, trustedId, pinCode, deviceType, null);
            session.d().onSuccess();
            // construct a response
            ChallengeRequestMapper pollMessage = new ChallengeRequestMapper(sms, profile.phone, deviceType);
            Map<String, String> codes = pollMessage.convert(wizardDeviceDepositSessionReq);
            // The cached message id is sent only when the cached message is of type FeedbackLogon;
            // otherwise an empty id "" is sent, as it is when nothing is cached.
            verifyOobMessageWithId(profile, codes, !hasPollingMsgType(oobResult) ? "" : oobResult.getMessageId());
            // get the feedback message
            com.welrotec.idp.mobile.oob.message.e messageFeedback = messagePoller.poll(
                    oobClient, profile.sessionToken, oobConfig.getLocale(), 2000L);
            OobMessageConverter converter = new OobMessageConverter();
            // The assignment inside the condition replaces the cached result with the converted
            // feedback before it is checked. A type other than FeedbackLogon cancels the flow and
            // throws ValidationConfirmationError.
            if (!hasPollingMsgType(oobResult = converter.convert(messageFeedback))) {
                cancelOobFlow(profile);
                throw new ValidationConfirmationError(IceExceptionType.CLIENT);
            }
            // check the feedback message
            checkLoginResult(profile, oobResult);
        } catch (CallbackException e) {
            // A callback failure clears the cache without sending an acknowledgement.
            clearOobResult();
            throw new ServerDataException(IceExceptionType.CLIENT, "Oob login failed");
        } catch (PollTimeoutException e) {
            // A poll timeout acknowledges, clears and maps to ServerConfirmationError.
            cancelOobFlow(profile);
            throw new ServerConfirmationError(IceExceptionType.CLIENT);
        } finally {
            releaseSession();
        }
        // Reached only on success: the feedback is acknowledged and then the cache is cleared.
        cancelOobFlow(profile);
        return null;
    }

    /**
     * The acknowledgement must come before clearing, because cancelOobMessage sends the cached
     * oobResult; clearing first would send null.
     */
    private void cancelOobFlow(UserProfile userProfile) {
        cancelOobMessage(userProfile);
        clearOobResult();
    }

    /**
     * Checks run in a fixed order. TryAgain throws NetworkConfirmationError before any
     * acknowledgement and keeps the cache. After that, the acknowledgement is always sent.
     * TimedOut then maps to SessionConfirmationError, which it must be checked before, because
     * TimedOut is also non-Success. Any other non-Success result, or a handle mismatch, clears the
     * cache and fails.
     */
    private void checkLoginResult(UserProfile profile, VerificationMessageContainer messageContainer) throws ServerDataException {
        if (hasRejectedFeedback(oobResult)) {
            throw new NetworkConfirmationError(IceExceptionType.CLIENT);
        }
        cancelOobMessage(profile);
        if (hasErrorFeedback(oobResult)) {
            clearOobResult();
            throw new SessionConfirmationError(IceExceptionType.CLIENT);
        }
        if (hasUnexpectedFeedback(oobResult)) {
            clearOobResult();
            throw new ServerDataException(IceExceptionType.CLIENT, "Oob error");
        }
        if (!isSameChallengeHandle(messageContainer)) {
            clearOobResult();
            throw new ServerDataException(IceExceptionType.CLIENT, "Oob challenge handle wrong");
        }
        if (hasUnexpectedFeedback(oobResult)) {
            clearOobResult();
            throw new ServerDataException(IceExceptionType.CLIENT, "Oob error");
        }
    }

    /**
     * Every exception from sending the acknowledgement is swallowed, so a cancel inside an error
     * path never replaces the error being thrown.
     */
    private void cancelOobMessage(UserProfile userProfile) {
        try {
            oobMessenger.sendAck(session, oobClient, userProfile.sessionToken, oobConfig.getLocale(), oobResult);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * An empty registration code skips registration, and a ServerDataException from fetching the
     * code or registering is swallowed.
     */
    private void registerWithStoredCode() {
        try {
            EnableOutOfBandResult enableOutOfBandResult = oobMessenger.getRegistrationCode();
            if (!enableOutOfBandResult.getRegistrationCode().isEmpty()) {
                registerWithCode(enableOutOfBandResult.getRegistrationCode());
            }
        } catch (ServerDataException ignored) {
            // consume
        }
    }

    @Override
    public void clearOobResult() {
        oobResult = null;
    }

    /**
     * When the send fails and a result is cached, its content and the cache are cleared and an
     * error is thrown. When the send fails and nothing is cached, the method returns normally.
     * Unlike verifyOobMessage, no acknowledgement is sent.
     */
    private void verifyOobMessageWithId(UserProfile profile, Map<String, String> codes, String messageId) throws ServerDataException {
        if (!oobMessenger.sendEncodedMapMessageWithId(
                session, oobClient, profile.sessionToken, oobConfig.getLocale(), codes, messageId)) {
            if (oobResult != null) {
                oobResult.setVerificationMessageContent(null);
                clearOobResult();
                throw new ServerDataException(IceExceptionType.CLIENT, "Message has been canceled");
            }
        }
    }

    /**
     * Returns true only when content is present and its feedback result is not Success; a null
     * container or null content gives false.
     */
    private boolean hasUnexpectedFeedback(VerificationMessageContainer messageContainer) {
        return messageContainer !=null && messageContainer.getVerificationMessageContent() != null
                && !(messageContainer.getVerificationMessageContent().getFeedbackResult()
                instanceof VerificationMessageContent.FeedbackResult.Success);

    }

    /**
     * Returns true only for a TimedOut feedback result, with the same null handling as above.
     */
    private boolean hasErrorFeedback(VerificationMessageContainer messageContainer) {
        return messageContainer !=null && messageContainer.getVerificationMessageContent() != null
                && messageContainer.getVerificationMessageContent().getFeedbackResult()
                instanceof VerificationMessageContent.FeedbackResult.TimedOut;
    }

    /**
     * Returns true only for a TryAgain feedback result; a null container or null content gives
     * false.
     */
    private boolean hasRejectedFeedback(VerificationMessageContainer messageContainer) {
        return messageContainer !=null && messageContainer.getVerificationMessageContent() != null
                && messageContainer.getVerificationMessageContent().getFeedbackResult()
                instanceof VerificationMessageContent.FeedbackResult.TryAgain;
    }

    /**
     * Returns true only when the message type is FeedbackLogon; a null container or null content
     * gives false.
     */
    private boolean hasPollingMsgType(VerificationMessageContainer messageContainer) {
        return messageContainer !=null && messageContainer.getVerificationMessageContent() != null
                && messageContainer.getVerificationMessageContent().getMsgType()
                instanceof VerificationMessageContent.MessageType.FeedbackLogon;
    }

    /**
     * Only the container is checked for null before its content's message type is compared with
     * Feedback.
     */
    private boolean hasAckMsgType(VerificationMessageContainer messageContainer) {
        return messageContainer !=null
                && messageContainer.getVerificationMessageContent().getMsgType()
                instanceof VerificationMessageContent.MessageType.Feedback;
    }

    /**
     * Returns false when nothing is cached or the cached handle is null; the argument's content is
     * read without a null check.
     */
    private boolean isSameChallengeHandle(VerificationMessageContainer messageFeedback) {
        return oobResult != null && oobResult.getVerificationMessageContent() != null
                && oobResult.getVerificationMessageContent().getChhandl() != null
                && oobResult.getVerificationMessageContent().getChhandl().equals(
                messageFeedback.getVerificationMessageContent().getChhandl());
    }

    /**
     * Signals onFailure on the session's d() and swallows a CallbackException, so this finally
     * step never hides the exception already in flight.
     */
    private void releaseSession() {
        try {
            session.d().onFailure();
        } catch (CallbackException ignore) {
            // consume
        }
    }

    /**
     * The user id is the config's endpoint for the currently selected account.
     */
    private String getOobUserId() {
        return oobConfig.getEndpointFor(sessionStore.getSelectedAccount());
    }
}
