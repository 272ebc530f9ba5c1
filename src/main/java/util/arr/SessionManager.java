/*
 * Holds the current DeviceInfo session and drives device login, token-based session restore and
 * logout against a session API. activateDevice asks for a login challenge, builds a response in
 * createSession, submits it and builds the session from the reply. For bound-device types the
 * response is a signature from AuthService; otherwise it is an RSA-encrypted TLV message built
 * from fields parsed out of the hex challenge. Logout drops the session at once and ends it on the
 * server in the background, clearing the cache when that call finishes or fails.
 */
package util.arr;

import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.LoginChallenge;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.LoginChallengeResult;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.SessionResult;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DeviceInfo;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

import util.handler.StandardResultHandler;
import util.crypto6.CryptoException;
import util.crypto6.HexCodec;
import util.crypto6.RsaHexEncryptor;
import util.manager.LogoWorker;
import util.message.TlvFields;
import util.message.TypeOneMessage;
import util.network.AuthService;
import util.network.DeviceSessionService;
import util.password.SecureCharBuffer;
import util.sessionapi.SessionApi;
import util.session7.SessionState;
import util.formdata.NameValueContainer;
import util.task2.ExceptionlessTask;
import util.threading.ThreadManager;

public class SessionManager extends ThreadManager implements DeviceSessionService {

    private final SessionApi sessionService;
    private final NameValueContainer cacheCleaner;
    /**
     * Null means no session; hasSessionOpen and logout rely only on this field.
     */
    private DeviceInfo session = null;
    private final SessionState loginState;
    private final LogoWorker lifecycleNotifier;
    private final AuthService deviceInfo;

    public SessionManager(SessionApi sessionService, NameValueContainer cacheCleaner,
                          LogoWorker lifecycleNotifier,
                          AuthService deviceInfo, SessionState loginState) {
        this.sessionService = sessionService;
        this.cacheCleaner = cacheCleaner;
        this.lifecycleNotifier = lifecycleNotifier;
        this.loginState = loginState;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public DeviceInfo getSession() {
        return session;
    }

    @Override
    public void storeSession(DeviceInfo session) {
        this.session = session;
        // Keeps the shared login flag in step with the field, so storing null also marks the user
        // as logged out.
        this.loginState.setLoggedIn(session != null);
    }

    @Override
    public boolean hasSessionOpen() {
        return session != null;
    }

    @Override
    public void logout() {
        // Without a session logout does nothing: no server call, no cache clearing and no stop of
        // the lifecycle worker.
        if (!hasSessionOpen()) {
            return;
        }

        // Both outcomes run finish, so the cache is cleared and the flag reset even when ending
        // the session on the server fails.
        StandardResultHandler<Void> emptyCallback = new StandardResultHandler<Void>() {
            @Override
            public void onResult(Void result) {
                finish();
            }

            @Override
            public void onError(ServerDataException exception) {
                finish();
            }

            private void finish() {
                cacheCleaner.clear();
                loginState.setLoggedIn(false);
            }
        };

        // onSessionDestroyed runs only if endSession returned without throwing.
        fetchInstructionAsync(new ExceptionlessTask<Void>() {
            @Override
            public Void execute() throws ServerDataException {
                sessionService.endSession();
                onSessionDestroyed();
                return null;
            }
        }, emptyCallback);
        // Cleared right away, not in the callback, so hasSessionOpen is false as soon as logout
        // returns, before the server answers.
        session = null;
        onLoggedOut();
    }

    @Override
    public void activateDeviceAsync(final UserProfile profile, final SecureCharBuffer password,
                                    final DeviceType deviceType,
                                    final StandardResultHandler<Void> loginCallback) {
        // Runs activateDevice through fetchInstructionAsync and hands its outcome to
        // loginCallback.
        fetchInstructionAsync(new ExceptionlessTask<Void>() {
            @Override
            public Void execute() throws ServerDataException {
                activateDevice(profile, password, deviceType);
                return null;
            }

        }, loginCallback);
    }

    @Override
    public void activateDevice(UserProfile profile, SecureCharBuffer password,
                               DeviceType deviceType)
            throws ServerDataException {
        // The same identifier derived from the phone goes into both the challenge request and the
        // submitted response.
        String identifier = UserProfile.extractKeySuffix(profile.phone);
        LoginChallengeResult loginChallenge =
                sessionService.requestLoginChallenge(
                        profile.baseNumber, profile.sequenceNumber,
                        identifier, deviceType);

        // TextUtils.isEmpty treats null and "" alike, so either stops the login with a client
        // error before any response is built.
        if (TextUtils.isEmpty(
                loginChallenge.getLoginChallenge().getChallenge())) {
            ServerDataException exception =
                    new ServerDataException(
                            IceException.IceExceptionType.CLIENT,
                            "No challenge returned");
            throw exception;
        }

        String response = createSession(profile, password,
                loginChallenge.getLoginChallenge(), deviceType);
        SessionResult sessionResult = sessionService.submitLoginResponse(
                profile.baseNumber, profile.sequenceNumber,
                deviceType, loginChallenge.getLoginChallenge(), response,
                identifier, deviceInfo.isEnrolled(),
                deviceInfo.canUseBiometrics(profile));

        // The password buffer is cleared once the response is submitted, so a caller cannot reuse
        // it after this call.
        password.clear();
        SessionResult.SessionInfo sessionInfo = sessionResult.session;
        // Fields are copied from the reply as they stand; the app version slot gets the user id
        // from the challenge.
        this.session = new DeviceInfo();
        this.session.setDeviceType(DeviceType.fromApiValue(
                sessionInfo.deviceType, sessionInfo.connectionType));
        this.session.setLastLoginTime(sessionInfo.lastLogonDate);
        this.session.setModel(sessionInfo.representative.representativeClass);
        this.session.setPushToken(sessionInfo.representedCustomer);
        this.session.setOsVersion(sessionInfo.representative.reference);
        this.session.setName(sessionInfo.selectedCustomer);
        this.session.setAppVersion(loginChallenge.getLoginChallenge().getUserId());

        // If retryLoad throws here, the logged-in flag and the worker start below are skipped and
        // the exception reaches the caller.
        onSessionCreated();
        loginState.setLoggedIn(true);
        onLoggedIn();
    }

    @Override
    public String createSession(UserProfile profile, SecureCharBuffer password,
                                LoginChallenge loginChallenge, DeviceType type)
            throws ServerDataException {

        // Both bound-device branches copy the password to a char array, sign the raw challenge
        // with it and wipe the copy in finally, whether signing succeeds or throws.
        if (type == DeviceType.BOUNDDEVICE_USERPIN) {
            char[] pinCode = password.toCharArray();
            try {
                return deviceInfo.signData(profile,
                        loginChallenge.getChallenge(), pinCode);
            } catch (Exception exception) {
                throw exception;
            } finally {
                SecureCharBuffer.wipe(pinCode);
            }
        } else if (type == DeviceType.BOUNDDEVICE_FINGERPRINT) {
            char[] pinCode = password.toCharArray();
            try {
                return deviceInfo.signData(profile,
                        loginChallenge.getChallenge(), pinCode);
            } catch (Exception exception) {
                throw exception;
            } finally {
                SecureCharBuffer.wipe(pinCode);
            }
        }

        // Any other device type reaches this path, which needs the challenge to be a hex-encoded
        // field set.
        String challenge = loginChallenge.getChallenge();
        TlvFields fieldSet = new TlvFields();
        // Fills fieldSet from the hex challenge; fieldFour and fieldFive are then passed to the
        // encryptor alongside the message.
        HexCodec.readFields(challenge, fieldSet);

        try {
            TypeOneMessage tlv = new TypeOneMessage(fieldSet,
                    loginChallenge.getUserId(), password);
            return RsaHexEncryptor.encrypt(tlv, fieldSet.fieldFour,
                    fieldSet.fieldFive);
        } catch (CryptoException exception) {
            // A CryptoException is turned into a client-type ServerDataException, so callers
            // handle a single exception type.
            ServerDataException dataException = new ServerDataException(
                    IceException.IceExceptionType.CLIENT,
                    "Cannot encrypt the login response");
            throw dataException;
        }
    }

    @Override
    public void verifyToken(String token) throws ServerDataException {
        // Restores a session without a challenge; the session is built as in activateDevice, but
        // the given token fills the slot that there holds the challenge user id.
        SessionResult sessionResult = sessionService.requestSessionV3();
        SessionResult.SessionInfo sessionInfo = sessionResult.session;
        this.session = new DeviceInfo();
        this.session.setDeviceType(DeviceType.fromApiValue(
                sessionInfo.deviceType, sessionInfo.connectionType));
        this.session.setLastLoginTime(sessionInfo.lastLogonDate);
        this.session.setModel(sessionInfo.representative.representativeClass);
        this.session.setPushToken(sessionInfo.representedCustomer);
        this.session.setOsVersion(sessionInfo.representative.reference);
        this.session.setName(sessionInfo.selectedCustomer);
        this.session.setAppVersion(token);

        onSessionCreated();
        loginState.setLoggedIn(true);
        onLoggedIn();
    }

    private void onLoggedIn() {
        lifecycleNotifier.start();
    }

    private void onLoggedOut() {
        lifecycleNotifier.stop();
    }

    /**
     * May throw ServerDataException, which the callers let through.
     */
    private void onSessionCreated() throws ServerDataException {
        lifecycleNotifier.retryLoad();
    }


    private void onSessionDestroyed() throws ServerDataException {
        lifecycleNotifier.processQueue();
    }
}
