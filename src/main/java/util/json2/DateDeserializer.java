/*
 * Reads a Date from a JSON number taken as milliseconds since the epoch, the inverse of
 * DateSerializer.
 */
package util.json2;

import java.lang.reflect.Type;
import java.util.Date;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

public class DateDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(
            final JsonElement serialElement,
            final Type type,
            final JsonDeserializationContext deserializationContext
    )
            throws JsonParseException {
        final Date localObject;
        localObject = this.deserializeDate(serialElement, type, deserializationContext);

        return localObject;
    }

    public Date deserializeDate(JsonElement serialElement, Type type, JsonDeserializationContext deserializationContext) throws JsonParseException {
        // A numeric string is parsed as well; non-numeric text throws NumberFormatException and a
        // non-primitive element throws IllegalStateException.
        long time = serialElement.getAsJsonPrimitive().getAsLong();
        return new Date(time);
    }
}
