/*
 * Writes a Credential as the JSON string that CodecUtils.toBase64 yields, the form
 * BlobDeserializer reads back.
 */
package util.json2;

import java.lang.reflect.Type;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import util.credential.Credential;
import util.device2.CodecUtils;

public class BlobSerializer implements JsonSerializer {

    @Override
    public JsonElement serialize(Object record, Type paramType, JsonSerializationContext serializationContext) {
        return serializeBlob((Credential) record, paramType, serializationContext);
    }

    public JsonElement serializeBlob(final Credential paramValue, final Type paramType,
                           final JsonSerializationContext serializationContext) {
        // A null Credential gives a null result instead of a JSON element.
        if (paramValue != null) {
            return new JsonPrimitive(
                    CodecUtils.toBase64(
                            paramValue
                    )
            );
        }
        return null;
    }
}
