/*
 * Signals a stream parsing failure; as an IOException, handlers of IOException also catch it.
 */
package util.parsing2;

import java.io.IOException;

public class StreamParseException extends IOException {
    public StreamParseException() {
    }

    public StreamParseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
