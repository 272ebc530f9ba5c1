/*
 * Writes an OobTransactionSigningResponseValue as a JSON boolean: true only for ACCEPTED.
 */
package util.json2;

import com.welrotec.idp.mobile.oob.message.OobTransactionSigningResponse;

import java.lang.reflect.Type;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class SigningValueSerializer implements JsonSerializer {

    @Override
    public JsonElement serialize(final Object o, final Type type, final JsonSerializationContext serializationContext) {

        // The cast throws ClassCastException if Gson passes any other type.
        final JsonElement serialElement = this.serializeSigningValue(
                (OobTransactionSigningResponse.OobTransactionSigningResponseValue) o, type, serializationContext);

        return serialElement;
    }

    public JsonElement serializeSigningValue(
            final OobTransactionSigningResponse.OobTransactionSigningResponseValue oobTransactionSigningResponseValue,
            final Type type,
            final JsonSerializationContext serializationContext
    )
            {

        // The identity comparison never dereferences the value, so null and every constant other
        // than ACCEPTED give false.
        return new JsonPrimitive(
                Boolean.valueOf(oobTransactionSigningResponseValue ==
                        OobTransactionSigningResponse.OobTransactionSigningResponseValue.ACCEPTED));
    }
}
