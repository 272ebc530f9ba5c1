/*
 * Handles one OTP token per user profile through the SDK core instance from the
 * CryptoContextProvider and an OTP client from ProviderFactory. Enrolment registers a bound
 * device, stores its keys under the profile's token name, produces a first password and saves the
 * returned tool id in the profile's phone field. Revoking clears that field and deletes the token.
 * The token name is never stored: tokenIdFor derives it from the profile's short key on each call.
 * SDK work sits between coreSdk.d().onSuccess() and coreSdk.d().onFailure() calls, and removeToken
 * is synchronized so deletions run one at a time.
 */
package util.arr;

import android.content.Context;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.BoundDeviceRegistrationResult;
import com.welrotec.idp.mobile.core.root.RootDetector;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;
import util.sessionapi.BoundDeviceApi;
import util.network.AuthService;
import util.network.CryptoContextProvider;
import util.credential.SessionCredential;
import util.callback4.CallbackException;
import util.error3.ErrorFactory;
import util.provider.CredentialIssuer;
import util.provider.IssuerFactory;
import util.provider.OtpClient;
import util.provider.ProviderFactory;
import util.config.Spec;
import util.config.Storage;
import util.threading.ThreadManager;
import util.task2.ExceptionlessTask;
import util.handler.StandardResultHandler;
import util.manager.AccountStore;
import util.manager.LogoWorker;
import util.provider.ContractProvider;
import util.listener.LogoLoadListener;
import util.device5.AppInstallation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Enrols, uses and revokes the soft token of a user profile.
 */
public class SoftTokenManager extends ThreadManager implements AuthService, LogoLoadListener, ContractProvider {

    /**
     * Set as the flags of each issuer config built in signData.
     */
    private static final byte[] CHALLENGE_FLAGS = {0, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
    private final Context context;
    private final BoundDeviceApi sessionStore;
    private final AccountStore dataStore;
    private final com.welrotec.idp.mobile.core.e coreSdk;
    private final com.welrotec.idp.mobile.otp.a otpSdk;
    private final LogoWorker listener;
    private final ProviderFactory otpManager;
    private final CryptoContextProvider settings;

    public SoftTokenManager(BoundDeviceApi sessionStore, Context context, AccountStore dataStore, LogoWorker listener, CryptoContextProvider settings) {
        this.context = context;
        this.sessionStore = sessionStore;
        this.dataStore = dataStore;
        this.listener = listener;
        this.settings = settings;
        // The LogoWorker is observed from construction, but the account store is only observed
        // once isAvailable runs.
        listener.addObserver(this);
        coreSdk = settings.getCryptoContext();
        otpSdk = com.welrotec.idp.mobile.otp.a.a();
        otpManager = ProviderFactory.create(otpSdk);
    }

    @Override
    public void isAvailable() {
        dataStore.addObserver(this);
    }

    @Override
    public void onSessionStart() {

    }

    @Override
    public void onSessionEnd() {

    }

    @Override
    public boolean canUseBiometrics(UserProfile user) {
        // The result is true when a listed token name matches the profile's token name while phone
        // is non-null, and the |= keeps it true for the rest of the scan. For names [A, B], with
        // the profile's name B and phone set, the result goes false, then true. Any exception,
        // including one from getClient, yields false.
        boolean canUseBiometrics = false;
        try {
            OtpClient client = otpManager.getClient();
            SessionCredential credential = tokenIdFor(user);

            for (String id : client.listTokenNames()) {
                canUseBiometrics |= id.equals(credential.toString()) && user.phone != null;
            }
        } catch (Exception ignored) {
        }
        return canUseBiometrics;
    }

    @Override
    public void enroll(final UserProfile user) throws ServerDataException {
        enrollWithRetry(user);
    }

    /**
     * Retries the enrolment up to three times while the server answers with error code 571.
     * When the enrolment fails for good, the token is revoked before the error is rethrown.
     */
    private void enrollWithRetry(UserProfile user) throws ServerDataException {
        int retryCount = 0;
        // These are computed once, so every attempt enrols under the same token name and package
        // bytes.
        SessionCredential tokenId = tokenIdFor(user);
        byte[] packageId = context.getPackageName().getBytes();
        while (retryCount < 3) {
            try {
                doEnroll(user, tokenId, packageId);
                return;
            } catch (ServerDataException e) {
                // Three 571 answers in a row mean three doEnroll attempts with two 500 ms pauses:
                // counts 1 and 2 sleep and loop, and count 3 revokes and rethrows. Any other
                // ServerDataException, including one with no serverError, revokes at once.
                if (e.serverError != null && e.serverError.code == 571) {
                    retryCount++;
                    if (retryCount == 3) {
                        revoke(user);
                        throw e;
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ignore) {
                    }
                } else {
                    revoke(user);
                    throw e;
                }
            }
        }
    }

    private void doEnroll(UserProfile user, SessionCredential tokenId, byte[] packageId) throws ServerDataException {
        try {
            coreSdk.d().onSuccess();
        } catch (com.welrotec.idp.mobile.core.f e) {
            throw new ServerDataException(IceException.IceExceptionType.GENERIC, e);
        }
        // Order matters here. The registration code is turned into a credential and the keys are
        // stored under tokenId before signData loads the token of that name. The tool id reaches
        // the profile only after the server credentials are stored.
        BoundDeviceRegistrationResult deviceResponse = sessionStore.getDeviceSettings();
        SessionCredential deviceRegistration = coreSdk.e().createSession(deviceResponse.boundDevice.registrationCode);
        sessionStore.storeBoundDeviceKeys(coreSdk, otpManager.getClient(), deviceRegistration, tokenId, packageId);

        // An empty card hash and a null pin make signData take its null-pin branch.
        String serverToken = signData(user, "", null);
        sessionStore.storeDeviceCredentials(serverToken, deviceResponse.boundDevice.toolId);
        // The phone field holds the tool id; canUseBiometrics needs it non-null and revoke clears
        // it.
        user.phone = deviceResponse.boundDevice.toolId;
        dataStore.updateAccount(user, true);
        listener.retryLoad();
        try {
            coreSdk.d().onFailure();
        } catch (CallbackException e) {
            throw new ServerDataException(IceException.IceExceptionType.GENERIC, e);
        }
    }

    private SessionCredential tokenIdFor(UserProfile user) {
        // The result's toString serves as the token name in canUseBiometrics, removeToken and
        // signData.
        String shortKey = user.getShortKey();
        return coreSdk.e().createSession(shortKey);
    }

    @Override
    public boolean isEnrolled() {
        return coreSdk.c().a() == RootDetector.RootStatus.ROOTED;
    }

    @Override
    public void revoke(UserProfile currentUser) {
        // The profile is cleared and saved before deletion, so it stays cleared even when
        // removeToken swallows an SDK failure.
        currentUser.phone = null;
        currentUser.setFingerprintDisableReason(null);
        dataStore.updateAccount(currentUser, true);

        String shortKey = tokenIdFor(currentUser).toString();
        removeToken(shortKey);
    }

    /**
     * Synchronized on this manager, so revoke and removeTokenAsync never delete concurrently. An
     * SDK exception of type f is dropped, and the closing onFailure call runs in finally either
     * way, with its CallbackException ignored.
     */
    private synchronized void removeToken(String shortKey) {
        try {
            String tokenId = shortKey;
            coreSdk.d().onSuccess();

            otpManager.getClient().deleteToken(tokenId);
        } catch (com.welrotec.idp.mobile.core.f e) {
        } finally {
            try {
                coreSdk.d().onFailure();
            } catch (CallbackException e) {

            }
        }
    }

    @Override
    public void onProfileAdded(final UserProfile user) {
    }

    @Override
    public void onProfileRemoved(final UserProfile user) {
    }

    @Override
    public void removeTokenAsync(final UserProfile currentUser) {
        // The deletion runs through the inherited fetchInstructionAsync, and both the result and
        // any ServerDataException are ignored.
        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Void execute() throws ServerDataException {
                String shortKey = tokenIdFor(currentUser).toString();
                removeToken(shortKey);
                return null;
            }
        }, new StandardResultHandler<Void>() {
            @Override
            public void onResult(Void result) {
                // Do nothing
            }

            @Override
            public void onError(ServerDataException ex) {
            }
        });
    }

    @Override
    public void onProfileUpdated(UserProfile user) {
        // Do nothing
    }

    @Override
    public boolean clearNotifications() {
        return true;
    }

    @Override
    public String signData(UserProfile currentUser, String cardHash, char[] pin) throws ServerDataException {
        try {
            coreSdk.d().onSuccess();
            IssuerFactory issuerFactory = otpManager.getIssuerFactory();

            SessionCredential tokenId = tokenIdFor(currentUser);
            Storage tokenHandle = (Storage) otpManager.getClient().loadToken(tokenId.toString(), context.getPackageName().getBytes());

            Spec config = issuerFactory.createConfig();
            config.setFlags(CHALLENGE_FLAGS);
            CredentialIssuer credentialIssuer = issuerFactory.createIssuer(tokenHandle, config);
            com.welrotec.idp.mobile.authentication.mode.pin.c_2 pinAuthModeFactory =
                    com.welrotec.idp.mobile.authentication.mode.pin.c_2.a(ErrorFactory.create());
            com.welrotec.idp.mobile.authentication.mode.pin.a pinPassword;
            // A null pin takes the first branch, which doEnroll relies on. An empty array is
            // refused with a GENERIC error before any credential is issued.
            if (pin == null) {
                pinPassword = pinAuthModeFactory.a(String.format(Locale.US, "", currentUser.baseNumber), "UTF-8");
            } else if (pin.length > 0) {
                pinPassword = pinAuthModeFactory.a(new String(pin));
            } else {
                throw new ServerDataException(IceException.IceExceptionType.GENERIC);
            }

            List<SessionCredential> authenticationModeValues = new ArrayList<SessionCredential>();
            authenticationModeValues.add(coreSdk.e().createSession(cardHash));
            // packs the installation id into 4-byte integers, up to ten values in total
            byte[] idBytes = AppInstallation.getInstallationId(context).getBytes();
            // Bytes are packed big-endian in groups of four, and a short final group uses only its
            // own bytes. For bytes 01 02 03 04 05 the values are 16909060 (0x01020304) and 5. A
            // full group whose first byte is 0x80 or above gives a negative number.
            for (int i = 0; i < idBytes.length; i += 4) {
                int n = 0;
                for (int j = i; j < idBytes.length && j < i + 4; j++) {
                    n = (n << 8) + (idBytes[j] & 0xFF);
                }
                authenticationModeValues.add(coreSdk.e().createSession(Integer.toString(n)));
                // The card hash entry counts toward the ten, so at most nine groups (the first 36
                // bytes of the id) are added.
                if (authenticationModeValues.size() == 10) {
                    break;
                }
            }

            Object credential = credentialIssuer.issueCredential(pinPassword, authenticationModeValues);
            // The credential text is read as a decimal long and turned into lowercase hex, so 255
            // becomes ff and zerosCount is 10. Non-numeric text throws NumberFormatException,
            // which neither catch below handles.
            String password = Long.toHexString(Long.parseLong(credential.toString()));
            int zerosCount = 12 - password.length();
            if (zerosCount > 0) {
                password = String.format("%0" + zerosCount + "", 0, password);
            }

            coreSdk.d().onFailure();
            return password;
        } catch (com.welrotec.idp.mobile.core.f e) {
            throw new ServerDataException(IceException.IceExceptionType.GENERIC, e);
        } catch (NullPointerException e) {
            throw new ServerDataException(IceException.IceExceptionType.GENERIC, e);
        }
    }

}
