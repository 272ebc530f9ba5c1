/*
 * Reads one flat JSON object from a stream with Gson's streaming JsonReader and puts each name and
 * string value into a ResultMap. parse wraps an IOException in a StreamParseException.
 */
package util.json3;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import util.json5.JsonStreamReader;
import util.parsing2.StreamParseException;
import util.payload.ResultMap;

/**
 * Parser for reading a flat JSON object of string values from a stream into a
 * ResultMap.
 */
public class ResultMapReader extends JsonStreamReader {

    @Override
    public Object parse(InputStream stream) throws StreamParseException {
        try {
            return readResultMap(stream);
        } catch (IOException e) {
            throw new StreamParseException(e.getMessage(), e);
        }
    }

    public ResultMapReader(Class klass) {
        super(klass);
    }

    public ResultMap readResultMap(InputStream stream) throws IOException {
        com.google.gson.stream.JsonReader reader =
                new com.google.gson.stream.JsonReader(new InputStreamReader(stream));

        ResultMap result = new ResultMap();

        reader.beginObject();
        while (reader.hasNext()) {
            String name  = reader.nextName();
            // Numbers come back as their text, while a null, object or array value throws. With
            // duplicate names, the last value wins.
            String value = reader.nextString();
            result.putEntry(name, value);
        }
        reader.endObject();
        reader.close();

        // For an empty object, getEntries() on this map returns null.
        return result;
    }

}
