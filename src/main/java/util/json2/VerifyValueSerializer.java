/*
 * Writes an OobTransactionVerifyResponseValue as a JSON boolean that is true only for ACCEPTED.
 */
package util.json2;

import com.welrotec.idp.mobile.oob.message.OobTransactionVerifyResponse;

import java.lang.reflect.Type;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class VerifyValueSerializer implements JsonSerializer {

    @Override
    public JsonElement serialize(final Object o, final Type type, final JsonSerializationContext serializationContext) {
        // The cast throws ClassCastException if Gson passes any other type.
        final JsonElement serialElement = this.serializeVerifyValue(
                (OobTransactionVerifyResponse.OobTransactionVerifyResponseValue) o, type, serializationContext);

        return serialElement;
    }

    public JsonElement serializeVerifyValue(
            final OobTransactionVerifyResponse.OobTransactionVerifyResponseValue value,
            final Type type,
            final JsonSerializationContext serializationContext
    ) {
        // The identity comparison never dereferences the value, so null and every non-ACCEPTED
        // constant give false.
        return new JsonPrimitive(
                Boolean.valueOf(value == OobTransactionVerifyResponse.OobTransactionVerifyResponseValue.ACCEPTED)
        );
    }
}
