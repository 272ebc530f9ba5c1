/*
 * Stores a server result on disk as its raw data bytes and rebuilds a fresh result from those
 * bytes when it is read back.
 */
package util.cache;

import com.calrinor.nl.mobile.payments.core.network.data.domain.BinaryServerResult;

import util.parcel.StreamUtils;
import util.serializer.Serializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DomainSerializer implements Serializer {
    @Override
    public void write(OutputStream outputStream, Object object) throws IOException {
        // Any object that is not a BinaryServerResult throws ClassCastException here.
        writeDomain(outputStream, (BinaryServerResult) object);
    }

    @Override
    public Object read(InputStream inputStream) throws IOException {
        return readDomain(inputStream);
    }

    public void writeDomain(OutputStream outputStream, BinaryServerResult object) throws IOException {
        // A null result or null data writes nothing, leaving an empty entry.
        if (object != null && object.getData() != null) {
            outputStream.write(object.getData());
        }
    }

    /**
     * Always returns a new result, even for an empty stream. The stream is handed to
     * StreamUtils.closeStream here, before the caller closes it.
     */
    public BinaryServerResult readDomain(InputStream inputStream) throws IOException {

        BinaryServerResult record = new BinaryServerResult();

        // Reads to the end of the stream, so the whole file becomes the result's data.
        record.setData(StreamUtils.readFully(inputStream));
        StreamUtils.closeStream(inputStream);

        return record;
    }
}
