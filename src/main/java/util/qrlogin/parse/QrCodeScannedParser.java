/*
 * Parses scanned QR code JSON into a QrCodeScannedModel, using a Gson instance that sends that
 * type to a custom deserializer. The deserializer reads the top-level QRProcessType string and
 * picks the details class for it. It then parses the QRProcessDetails object into that class with
 * a plain Gson and stores both the type string and the result on the model. Any failure, from a
 * missing key to an unrecognised type, is logged and reported as the same JsonParseException.
 */
package util.qrlogin.parse;

import com.calrinor.nl.mobile.payments.shared.models.QrCodeScannedModel;
import com.calrinor.nl.mobile.payments.shared.models.SignTrxResult;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import util.json5.JsonStreamReader;
import util.log.Logger;
import util.qr.OobLoginData;
import util.qr.QrSigningDetails;

/**
 * Parser implementation for {@link QrCodeScannedModel}.
 */
public class QrCodeScannedParser extends JsonStreamReader<QrCodeScannedModel> {

    public QrCodeScannedParser() {
        super(QrCodeScannedModel.class,
                new GsonBuilder()
                        .registerTypeAdapter(QrCodeScannedModel.class, new QrCodeScannedParser.QrCodeScannedDeserializer())
                        .create());
    }

    /**
     * Deserializer for {@link QrCodeScannedModel}.
     */
    private static class QrCodeScannedDeserializer implements JsonDeserializer<QrCodeScannedModel> {

        @Override
        public QrCodeScannedModel deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            return parse(jsonElement, type, jsonDeserializationContext);
        }

        public QrCodeScannedModel parse(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            QrCodeScannedModel qrCodeScannedModel = new QrCodeScannedModel();
            try {
                // A missing key makes get return null and the chained call throw; the catch below
                // turns that into a JsonParseException.
                final String qrProcessType = jsonElement.getAsJsonObject().get("QRProcessType").getAsString();
                final JsonObject qrProcessDetails =
                        jsonElement.getAsJsonObject().get("QRProcessDetails").getAsJsonObject();

                switch (qrProcessType) {
                    case "oob-login":
                        qrCodeScannedModel.setCodeType(qrProcessType);
                        // The nested details use a fresh default Gson, so the custom adapter does
                        // not apply to them.
                        qrCodeScannedModel.setQrResult(new GsonBuilder()
                                .create()
                                .fromJson(qrProcessDetails, OobLoginData.class));
                        break;
                    case "oob-signing":
                        qrCodeScannedModel.setCodeType(qrProcessType);
                        qrCodeScannedModel.setQrResult(new GsonBuilder()
                                .create()
                                .fromJson(qrProcessDetails, QrSigningDetails.class));
                        break;
                    case "ideal-signing":
                        qrCodeScannedModel.setCodeType(qrProcessType);
                        qrCodeScannedModel.setQrResult(new GsonBuilder()
                                .create()
                                .fromJson(qrProcessDetails, SignTrxResult.class));
                        break;
                    case "ideal-signing-cloud":
                        // ideal-signing-cloud parses the same details class as ideal-signing, but
                        // it also marks the model as scanned first.
                        qrCodeScannedModel.markScanned();
                        qrCodeScannedModel.setCodeType(qrProcessType);
                        qrCodeScannedModel.setQrResult(new GsonBuilder()
                                .create()
                                .fromJson(qrProcessDetails, SignTrxResult.class));
                        break;
                    default:
                        // The catch below also catches this, so unknown types are logged before
                        // the exception leaves.
                        throw new JsonParseException("Unknown QR code type.");
                }
            } catch (Exception e) {
                Logger.errorWithThrowable(QrCodeScannedParser.class.getSimpleName(), "Cannot parse data from the Qr code", e);
                // The message is the same for malformed input and unknown types, and the original
                // cause is only logged, not attached.
                throw new JsonParseException("Unknown QR code type.");
            }

            return qrCodeScannedModel;
        }
    }
}
