/*
 * Writes a SessionCredential as a JSON string holding its toString() text, so that method decides
 * the output.
 */
package util.json2;

import java.lang.reflect.Type;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import util.credential.SessionCredential;

public class RecordSerializer implements JsonSerializer {

    @Override
    public JsonElement serialize(final Object o, final Type type, final JsonSerializationContext serializationContext) {
        return this.serializeRecord((SessionCredential) o, type, serializationContext);
    }

    public JsonElement serializeRecord(final SessionCredential paramValue, final Type paramType, final JsonSerializationContext serializationContext) {
        // A null value gives a null result instead of a JSON element.
        if (paramValue == null) {
            return null;
        }
        return new JsonPrimitive(paramValue.toString());
    }
}
