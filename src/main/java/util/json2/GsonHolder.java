/*
 * Builds Gson instances that read and write only fields marked with @Expose, leave characters such
 * as < unescaped, and use this package's adapters for dates, credentials and the two out-of-band
 * response values. The builder is set up once on first call and kept; every call, under the class
 * lock, returns a newly created Gson from it.
 */
package util.json2;

import com.welrotec.idp.mobile.oob.message.OobTransactionSigningResponse;
import com.welrotec.idp.mobile.oob.message.OobTransactionVerifyResponse;

import java.util.Date;

import com.google.gson.GsonBuilder;
import com.google.gson.Gson;
import util.credential.Credential;
import util.credential.SessionCredential;

public final class GsonHolder {

    private static GsonBuilder gson;

    public static synchronized Gson getGson() {
        // The class lock covers both the one-time setup and create(), as the shared builder is
        // mutable.
        if (gson == null) {
            // create a new builder and populate it
            gson = new GsonBuilder().disableHtmlEscaping();
            gson.excludeFieldsWithoutExposeAnnotation();

            // register type adapters
            gson.registerTypeAdapter(Date.class,    new DateDeserializer());
            gson.registerTypeAdapter(Date.class,    new DateSerializer());
            // registerTypeAdapter matches these exact classes only, so a field declared as a
            // subtype does not get these adapters.
            gson.registerTypeAdapter(SessionCredential.class,     new RecordDeserializer());
            gson.registerTypeAdapter(SessionCredential.class,     new RecordSerializer());
            gson.registerTypeAdapter(SessionCredential.class,     new RecordCreator());
            gson.registerTypeAdapter(Credential.class,     new BlobDeserializer());
            gson.registerTypeAdapter(Credential.class,     new BlobSerializer());
            gson.registerTypeAdapter(Credential.class,     new BlobCreator());
            gson.registerTypeAdapter(
                    OobTransactionVerifyResponse.OobTransactionVerifyResponseValue.class,
                    new VerifyValueSerializer()
            );
            gson.registerTypeAdapter(
                    OobTransactionSigningResponse.OobTransactionSigningResponseValue
                            .class,
                    new SigningValueSerializer()
            );
        }

        // return a newly built instance
        return gson.create();
    }
}
