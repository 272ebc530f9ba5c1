package util.serializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Simple interface for a reader/writer of type <code>T</code> with exceptions thrown
 * 
 * @param <T> the typed object that both writes and reads its type
 */
public interface Serializer<T> {
    /**
     * Reads in the serialized data to the typed object
     * 
     * @param in to read from
     * @return an instance of read in data
     * @throws IOException reading exception
     */
    T read(InputStream in) throws IOException;

    /**
     * Writes the data to the given stream
     * 
     * @param out the stream to write to
     * @param data to write
     * @throws IOException writing exception
     */
    void write(OutputStream out, T data) throws IOException;
}
