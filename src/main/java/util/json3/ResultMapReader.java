package util.json3;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import util.json5.JsonStreamReader;
import util.payload.ResultMap;

/**
 * Parser for reading a flat JSON object of string values from a stream into a
 * ResultMap.
 */
public class ResultMapReader extends JsonStreamReader {

    @Override
    public Object parse(InputStream stream) throws IOException {
        return readResultMap(stream);
    }

    public ResultMapReader(Class klass) {
        super(klass);
    }

    /**
     * The stream is read with the platform default charset and is closed only when parsing
     * finishes without an exception. Duplicate names keep the last value.
     */
    public ResultMap readResultMap(InputStream stream) throws IOException {
        com.google.gson.stream.JsonReader reader =
                new com.google.gson.stream.JsonReader(new InputStreamReader(stream));

        ResultMap result = new ResultMap();

        reader.c();
        while (reader.e()) {
            String name  = reader.g();
            String value = reader.h();
            result.putEntry(name, value);
        }
        reader.d();
        reader.close();

        return result;
    }

}
