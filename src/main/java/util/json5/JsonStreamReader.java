/*
 * Exposes the inherited serializer as a StreamParser. A null stream yields null; otherwise parse
 * delegates to the inherited read and rewraps any IOException as StreamParseException with the
 * same message and cause. The constructors pass the target type, and optionally a Gson instance,
 * to the superclass.
 */
package util.json5;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import util.parsing2.StreamParseException;
import util.parser.StreamParser;
import util.azl.GsonSerializer;

public class JsonStreamReader<T> extends GsonSerializer<T> implements StreamParser<T> {
    public JsonStreamReader(Type type, Gson gson) {
        super(type, gson);
    }

    public JsonStreamReader(Class<T> type) {
        super(type);
    }

    public JsonStreamReader(Type type) {
        super(type);
    }

    @Override
    public T parse(InputStream inputStream) throws StreamParseException {
        if (inputStream == null) {
            return null;
        }
        try {
            return read(inputStream);
        } catch (IOException e) {
            throw new StreamParseException(e.getMessage(), e);
        }
    }
}
