/*
 * Turns a push message into a notification data model, choosing a handler by the message's alert
 * type. CHAT messages are built straight from their default title, body and hash. Every other
 * type, including unknown ones, takes the encrypted path. That path splits the payload into an
 * RSA-encrypted AES key, AES ciphertext and an init vector, decrypts them with the device key
 * pair, then parses and validates the JSON. When a step raises ServerDataException, the failure is
 * reported and the result is null or the default-field fallback, depending on a feature toggle.
 */
package util.push;

import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker;
import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.DecryptedPushMessage;
import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.EncryptedPayload;
import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.FcmAbnDataModel;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

import java.io.UnsupportedEncodingException;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import util.analytics4.AnalyticsTracker;
import util.analytics4.Reason2;
import util.converter.Converter;
import util.crypto2.CryptoDecryptor;
import util.crypto2.KeyManager;

public class PushNotificationMapper implements Converter<DecryptedPushMessage, FcmAbnDataModel> {

    /**
     * The empty-string entry is the default handler that convert uses for any alert type not in
     * the map.
     */
    private final Map<String, Function<DecryptedPushMessage, FcmAbnDataModel>> handlersByAlertType
            = new HashMap<>(2);

    private final KeyManager keyManager;
    private final CryptoDecryptor cryptoUtils;
    private final AnalyticsTracker analytics;
    private final FeatureToggleChecker featureToggles;

    public PushNotificationMapper(KeyManager keyManager,
                                  CryptoDecryptor cryptoUtils,
                                  AnalyticsTracker analytics,
                                  FeatureToggleChecker featureToggles
    ) {
        this.keyManager = keyManager;
        this.cryptoUtils = cryptoUtils;
        this.analytics = analytics;
        this.featureToggles = featureToggles;

        handlersByAlertType.put("CHAT", pushMessage -> buildFallback(pushMessage));
        handlersByAlertType.put("", pushMessage -> handleWithFallback(pushMessage));
    }

    @Override
    public FcmAbnDataModel convert(DecryptedPushMessage pushMessage) {
        // HashMap's getOrDefault also accepts a null alert type. It finds no entry for it, so the
        // default handler runs.
        return handlersByAlertType.getOrDefault(pushMessage.getAlertType(),
                handlersByAlertType.get("")).apply(pushMessage);
    }

    /**
     * Only ServerDataException is caught here; any other exception from decryption or parsing
     * propagates out of convert. Callers must handle a null result when the encrypted-notification
     * toggle is on.
     */
    private FcmAbnDataModel handleWithFallback(DecryptedPushMessage pushMessage) {
        try {
            return decryptAndParse(pushMessage);
        } catch (ServerDataException e) {
            analytics.trackFailureReason(Reason2.Cancelled.INSTANCE);
            FirebaseCrashlytics.getInstance().recordException(e);
            if (featureToggles.isEncryptedBcPushNotification()) {
                // Encrypted notifications should not be displayed in a case of failed decryption
                // if the corresponding Feature Toggle is ON.
                return null;
            } else {
                FcmAbnDataModel model = buildFallback(pushMessage);
                model.setType(pushMessage.getAlertType());
                return model;
            }
        }
    }

    private FcmAbnDataModel decryptAndParse(DecryptedPushMessage pushMessage) throws ServerDataException {
        String abnDataField = pushMessage.getAbnData();
        String pushMessageType = pushMessage.getAlertType();
        try {
            EncryptedPayload cryptoData = parseAbnData(abnDataField);
            String encryptedAESKeyString = cryptoData.getEncryptedAesKey();

            // The key pair is fetched or created under a fixed keystore alias. A null pair is
            // recorded and raised as a client-side ServerDataException.
            final KeyPair rsaKeyPair = keyManager.getOrCreateKeyPair("GCM_DECRYPT_KEYSTORE_ALIAS");
            if (rsaKeyPair == null) {
                ServerDataException e = new ServerDataException(IceException.IceExceptionType.CLIENT,
                        "KeyPair is null.");
                FirebaseCrashlytics.getInstance().recordException(e);
                throw e;
            }
            PrivateKey privateKey = rsaKeyPair.getPrivate();
            // The RSA step recovers the AES key bytes. Those bytes, with the payload's init
            // vector, then decrypt the message text, and the plaintext is read back as UTF-8 JSON.
            byte[] decryptedAESKeyByRSA = cryptoUtils.decrypt(
                    encryptedAESKeyString.getBytes("UTF-8"),
                    privateKey);

            byte[] decryptedMessageByAES = cryptoUtils.decryptAes(
                    cryptoData.getEncryptedText().getBytes("UTF-8"),
                    decryptedAESKeyByRSA,
                    cryptoData.getInitVector());
            String jsonEncrypted = new String(decryptedMessageByAES, "UTF-8");

            return parseJson(jsonEncrypted, pushMessageType);
        } catch (UnsupportedEncodingException ex) {
            // The raw payload string becomes the exception message, so the failing input appears
            // in the crash report.
            ServerDataException e = new ServerDataException(IceException.IceExceptionType.CLIENT,
                    abnDataField, ex);
            FirebaseCrashlytics.getInstance().recordException(e);
            throw e;
        }
    }

    private EncryptedPayload parseAbnData(String abnDataField) throws ServerDataException {
        if (!TextUtils.isEmpty(abnDataField)) {
            // split drops trailing empty strings. So "K#T#V" gives three parts and yields
            // EncryptedPayload(K, T, V), while "K#T#" gives two parts and is rejected. A leading
            // empty part, as in "#T#V", still counts.
            String[] abnDataParts = abnDataField.split("#");
            if (abnDataParts.length == 3) {
                String encryptedAESKeyString = abnDataParts[0];
                String encryptedText = abnDataParts[1];
                String initVector = abnDataParts[2];
                return new EncryptedPayload(encryptedAESKeyString, encryptedText, initVector);
            }
        }
        // Empty, null and wrongly shaped payloads all end here, with the payload included in the
        // message.
        throw new ServerDataException(IceException.IceExceptionType.CLIENT,
                "Abn Data:" + abnDataField);
    }

    private FcmAbnDataModel parseJson(String json, String pushMessageType)
            throws ServerDataException {
        try {
            Gson gson = new Gson();
            FcmAbnDataModel model = gson.fromJson(json, FcmAbnDataModel.class);
            // Gson returns null for empty input, which is treated as a parse failure.
            if (model == null) {
                throw new ServerDataException(IceException.IceExceptionType.CLIENT);
            }
            // The type is set before validation because it comes from the outer message, not from
            // the decrypted JSON.
            model.setType(pushMessageType);

            if (!isValid(model)) {
                throw new ServerDataException(IceException.IceExceptionType.CLIENT);
            }

            return model;
        } catch (JsonSyntaxException ex) {
            throw new ServerDataException(IceException.IceExceptionType.CLIENT, ex);
        }
    }

    private boolean isValid(FcmAbnDataModel pushMessage) {
        // Title and body should be at least present.
        boolean valid = !TextUtils.isEmpty(pushMessage.getTitle())
                && !TextUtils.isEmpty(pushMessage.getBody());

        // The same toggle that suppresses failed notifications also makes the hash mandatory here.
        if (featureToggles.isEncryptedBcPushNotification()) {
            // BcHash should be at least present if the corresponding Feature Toggle is ON.
            valid = valid && !TextUtils.isEmpty(pushMessage.getBchash());
        }

        return valid;
    }

    private FcmAbnDataModel buildFallback(DecryptedPushMessage pushMessage) {
        // The third argument is always null here. Title, body, hash and type come from the
        // unencrypted message fields.
        return new FcmAbnDataModel(
                pushMessage.getDefaultTitle(),
                pushMessage.getDefaultBody(),
                null,
                pushMessage.getBcHash(),
                pushMessage.getAlertType());
    }
}
