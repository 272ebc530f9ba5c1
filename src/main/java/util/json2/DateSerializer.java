/*
 * Writes a Date as its getTime() milliseconds in a numeric JSON primitive, so new Date(1500)
 * becomes 1500.
 */
package util.json2;

import java.lang.reflect.Type;
import java.util.Date;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class DateSerializer implements JsonSerializer {

    @Override
    public JsonElement serialize(final Object o, final Type type, final JsonSerializationContext serializationContext) {
        return serializeDate(((Date) o), type, serializationContext);
    }

    public JsonElement serializeDate(final Date paramValue, final Type paramType,
                           final JsonSerializationContext serializationContext) {
        // A null Date gives a null result instead of a JSON element.
        if (paramValue != null) {
            return new JsonPrimitive(Long.valueOf(paramValue.getTime()));
        }
        return null;
    }
}
