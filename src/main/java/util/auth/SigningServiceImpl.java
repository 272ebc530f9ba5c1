package util.auth;

import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.shared.models.SigningCallback;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.UserTokenScenarioResult;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.UserTokenScenarioResult2;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.UserTokenScenarioResult2.ScenarioChallenge;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.UserTokenScenarioResult2.ScenarioChallenge.PasswordChallenge;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.UserTokenScenarioSigningResult;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.UserTokenScenarioSigningResult.UserTokenSigningMethodsResult.UserTokenSigningMethod;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionFlags;
import com.calrinor.nl.mobile.payments.shared.ui.biometric.FingerprintManager;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import util.challenge.RegistrationCodeExtractor;
import util.message.TlvFields;
import util.message.TypeDMessage;
import util.message.TypeFourMessage;
import util.crypto6.CryptoException;
import util.crypto6.HexCodec;
import util.crypto6.RsaHexEncryptor;
import util.threading.ThreadManager;
import util.task2.ExceptionlessTask;
import util.handler.StandardResultHandler;
import util.network.DeviceRegistryService;
import util.sessionapi.SessionApi;
import util.password.SecureCharBuffer;
import util.log.Logger;
import util.device6.DeviceRegistration;
import util.oob2.OobFlow;
import util.signing.SigningService;

public class SigningServiceImpl extends ThreadManager implements SigningService {

    private final DeviceRegistryService signatureProvider;

    private final SessionApi scenarioClient;

    private final FingerprintManager biometricStore;

    private final OobFlow fingerprintStore;

    public SigningServiceImpl(DeviceRegistryService signatureProvider, SessionApi scenarioClient, FingerprintManager biometricStore, OobFlow fingerprintStore) {
        this.signatureProvider = signatureProvider;
        this.scenarioClient = scenarioClient;
        this.biometricStore = biometricStore;
        this.fingerprintStore = fingerprintStore;
    }


    @Override
    public void loadSigningMethods(final UserProfile userProfile, final SessionFlags flags, StandardResultHandler<DeviceRegistration> handler) {
        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return loadSigningMethods();
            }

            public DeviceRegistration loadSigningMethods() throws ServerDataException {
                UserTokenScenarioSigningResult signingMethods = scenarioClient.requestSigningMethod(flags, pickSigningToken(flags, userProfile));
                Set<DeviceType> deviceTypes = EnumSet.noneOf(DeviceType.class);
                for (UserTokenSigningMethod next : signingMethods.getUserTokenScenarioSigningMethod().getUserTokenSigningMethods()) {
                    DeviceType deviceType = DeviceType.fromApiValue(next.getDeviceType(), next.getConnectionType());
                    if (deviceType != null) {
                        deviceTypes.add(deviceType);
                    }
                }
                return new DeviceRegistration(EnumSet.copyOf(deviceTypes), "");
            }
        }, handler);
    }

    private String pickSigningToken(SessionFlags flags, UserProfile userProfile) {
        if (!flags.isConfirmed() && !flags.isPending() && !flags.isArchived()) {
            return userProfile.getFullKey();
        }
        return userProfile.phone;
    }

    @Override
    public void fetchScenario(final UserProfile profile, final SessionFlags flags, final DeviceType deviceType, final String token, StandardResultHandler<ScenarioChallenge> handler) {
        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return fetchScenarioResult();
            }

            public ScenarioChallenge fetchScenarioResult() throws ServerDataException {
                return fetchChallenge(profile, deviceType, flags, token);
            }
        }, handler);
    }

    @Override
    public void completeAuthorization(final UserProfile profile, final SessionFlags flags, final String token, final ScenarioChallenge challenge, final String signing, final SigningCallback callback, StandardResultHandler<Void> handler) {
        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return completeAuthorization();
            }

            public Void completeAuthorization() throws ServerDataException {

                SecretKey secret = null;
                String psChallenge = null;
                String challengeHandle = null;

                if (flags.isConfirmed()) {
                    PasswordChallenge pwdChallenge = challenge.getPasswordChallenge();

                    if (pwdChallenge == null) {
                        throw new ServerDataException(IceException.IceExceptionType.CLIENT);
                    }

                    secret = isAvailable();
                    psChallenge = encryptChallenge(secret, pwdChallenge);
                    challengeHandle = pwdChallenge.getChallengeHandle();
                }
                DeviceType deviceType = DeviceType.EDENTIFIER2;
                String spName = resolveSigningId(profile, deviceType, token);

                UserTokenScenarioResult result = scenarioClient.submitScenarioResponse(flags, signing, psChallenge, challengeHandle, spName);

                Bundle state = new Bundle();
                if (flags.isConfirmed()) {
                    String pin = decryptPin(result, secret);
                    biometricStore.storeToken(state, pin);
                }
                if (flags.isArchived()) {
                    String oob = new RegistrationCodeExtractor().convert(result);
                    fingerprintStore.storeToken(state, oob);
                }

                if (callback != null) {
                    callback.handleResult(state);
                }
                return null;
            }
        }, handler);

    }

    @Override
    public String encrypt(String encryptedKey, String nonce, SecureCharBuffer pin) throws ServerDataException {
        try {
            TlvFields output = new TlvFields();
            HexCodec.readFields(encryptedKey, output);
            TypeFourMessage message = new TypeFourMessage(output, nonce, pin);
            return RsaHexEncryptor.encrypt(message, output.fieldFour, output.fieldFive);
        } catch (CryptoException e) {
            Logger.logStackTrace(e);
            throw new ServerDataException(IceException.IceExceptionType.CLIENT, e);
        }
    }

    private SecretKey isAvailable() throws ServerDataException {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            return generator.generateKey();
        } catch (NoSuchAlgorithmException e) {
            Logger.logStackTrace(e);
            throw new ServerDataException(IceException.IceExceptionType.CLIENT, e);
        }
    }

    private String encryptChallenge(SecretKey secret, PasswordChallenge pwdChallenge) throws ServerDataException {
        try {
            TlvFields output = new TlvFields();
            HexCodec.readFields(pwdChallenge.getChallenge(), output);

            String hexKey = HexCodec.toHex(secret.getEncoded());
            SecureCharBuffer pin = SecureCharBuffer.fromChars(hexKey.toCharArray());

            TypeDMessage message = new TypeDMessage(output, pwdChallenge.getToolId(), pin);
            return RsaHexEncryptor.encrypt(message, output.fieldFour, output.fieldFive);
        } catch (CryptoException e) {
            Logger.logStackTrace(e);
            throw new ServerDataException(IceException.IceExceptionType.CLIENT, e);
        }
    }

    private String decryptPin(UserTokenScenarioResult scenario, SecretKey secret) throws ServerDataException {
        if (scenario == null || scenario.userTokenScenarioResponse == null || scenario.userTokenScenarioResponse.passwordResult == null || scenario.userTokenScenarioResponse.passwordResult.PIN == null) {
            throw new ServerDataException(IceException.IceExceptionType.CLIENT);
        }
        try {
            byte[] pinBytes = HexCodec.fromHex(scenario.userTokenScenarioResponse.passwordResult.PIN);
            Cipher decipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            decipher.init(Cipher.DECRYPT_MODE, secret);
            byte[] result = decipher.doFinal(pinBytes);
            return new String(result);
        } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException e) {
            Logger.logStackTrace(e);
            throw new ServerDataException(IceException.IceExceptionType.CLIENT, e);
        }
    }

    @Override
    public void authorizeWithSigning(final UserProfile profile, final SessionFlags flags, final DeviceType deviceType, final String token, final SecureCharBuffer password, final SigningCallback callback, StandardResultHandler<Void> handler) {
        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return authorizeWithSigning();
            }

            public Void authorizeWithSigning() throws ServerDataException {
                ScenarioChallenge challenge = fetchChallenge(profile, deviceType, flags, token);

                String spChallenge = challenge.getSigningChallenge().getChallenge();
                String spResult = signatureProvider.registerDevice(profile, spChallenge, password, deviceType);

                SecretKey secret = null;
                String psChallenge = null;
                String challengeHandle = null;

                if (flags.isConfirmed()) {
                    PasswordChallenge pwdChallenge = challenge.getPasswordChallenge();

                    if (pwdChallenge == null) {
                        throw new ServerDataException(IceException.IceExceptionType.CLIENT);
                    }

                    secret = isAvailable();
                    psChallenge = encryptChallenge(secret, pwdChallenge);
                    challengeHandle = pwdChallenge.getChallengeHandle();
                }
                String spName = resolveSigningId(profile, deviceType, token);

                UserTokenScenarioResult result = scenarioClient.submitScenarioResponse(flags, spResult, psChallenge, challengeHandle, spName);

                Bundle state = new Bundle();
                if (flags.isConfirmed()) {
                    String pin = decryptPin(result, secret);
                    biometricStore.storeToken(state, pin);
                }
                if (flags.isArchived()) {
                    String oob = new RegistrationCodeExtractor().convert(result);
                    fingerprintStore.storeToken(state, oob);
                }

                if (callback != null) {
                    callback.handleResult(state);
                }
                return null;
            }
        }, handler);
    }

    @Override
    public String authorizeWithPin(final UserProfile profile, final SessionFlags flags, final String shortKey, final SecureCharBuffer pin) throws ServerDataException {
        DeviceType deviceType = DeviceType.BOUNDDEVICE_USERPIN;
        UserTokenScenarioResult2 challenge = scenarioClient.requestScenarioChallenge(flags, deviceType, shortKey, shortKey);
        String spChallenge = challenge.getUserTokenScenarioChallenge().getSigningChallenge().getChallenge();
        String spResult = signatureProvider.registerDeviceWithName(profile, spChallenge, pin, deviceType, shortKey);


        SecretKey secret = null;
        String psChallenge = null;
        String challengeHandle = null;

        if (flags.isConfirmed()) {
            PasswordChallenge pwdChallenge = challenge.getUserTokenScenarioChallenge().getPasswordChallenge();

            if (pwdChallenge == null) {
                throw new ServerDataException(IceException.IceExceptionType.CLIENT);
            }

            secret = isAvailable();
            psChallenge = encryptChallenge(secret, pwdChallenge);
            challengeHandle = pwdChallenge.getChallengeHandle();
        }

        UserTokenScenarioResult result = scenarioClient.submitScenarioResponse(flags, spResult, psChallenge, challengeHandle, shortKey);

        Bundle state = new Bundle();

        String pinOld = null;
        if (flags.isConfirmed()) {
            pinOld = decryptPin(result, secret);
            biometricStore.storeToken(state, pinOld);
            biometricStore.notifyMessage(pinOld);
        }
        return pinOld;
    }

    private ScenarioChallenge fetchChallenge(UserProfile profile, DeviceType deviceType, SessionFlags flags, String token) throws ServerDataException {
        String spName = resolveSigningId(profile, deviceType, null);

        UserTokenScenarioResult2 scenario = scenarioClient.requestScenarioChallenge(flags, deviceType, spName, token);
        return scenario.getUserTokenScenarioChallenge();
    }

    private String resolveSigningId(UserProfile profile, DeviceType deviceType, String spName) {
        if (spName == null) {
            switch (deviceType) {
                case EDENTIFIER1:
                case EDENTIFIER2:
                    spName = profile.getFullKey();
                    break;
                case SOFTTOKEN:
                    spName = profile.getShortKey();
                    break;
                case BOUNDDEVICE_USERPIN:
                case BOUNDDEVICE_FINGERPRINT:
                    spName = profile.phone;
                    break;
                default:
                    spName = null;
            }
        }
        return spName;
    }
}
