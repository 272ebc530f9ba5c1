package util.json2;

import com.welrotec.idp.mobile.oob.message.OobTransactionSigningResponse;
import com.welrotec.idp.mobile.oob.message.OobTransactionVerifyResponse;

import java.util.Date;

import util.serial.bind.g;
import util.serial.bind.h;
import util.credential.Credential;
import util.credential.SessionCredential;

public final class GsonHolder {

    private static g gson;

    public static synchronized h getGson() {
        if (gson == null) {
            // create a new builder and populate it
            gson = new g().b();
            gson.a();

            // register type adapters
            gson.a(Date.class,    new DateDeserializer());
            gson.a(Date.class,    new DateSerializer());
            gson.a(SessionCredential.class,     new RecordDeserializer());
            gson.a(SessionCredential.class,     new RecordSerializer());
            gson.a(SessionCredential.class,     new RecordCreator());
            gson.a(Credential.class,     new BlobDeserializer());
            gson.a(Credential.class,     new BlobSerializer());
            gson.a(Credential.class,     new BlobCreator());
            gson.a(
                    OobTransactionVerifyResponse.OobTransactionVerifyResponseValue.class,
                    new VerifyValueSerializer()
            );
            gson.a(
                    OobTransactionSigningResponse.OobTransactionSigningResponseValue
                            .class,
                    new SigningValueSerializer()
            );
        }

        // return a newly built instance
        return gson.c();
    }
}
