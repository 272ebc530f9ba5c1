package util.parser;

import java.io.InputStream;

import util.parsing2.StreamParseException;

/**
 * Defines a responsibility to transform from an input stream into a specified object
 */
public interface StreamParser<T> {
    /**
     * Parse failures are reported as StreamParseException, which is an IOException.
     */
    T parse(InputStream inputStream) throws StreamParseException, com.eldevex.framework.error.exception.ServerDataException;
}
