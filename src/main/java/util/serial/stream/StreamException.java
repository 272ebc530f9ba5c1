/*
 * An IOException that carries only a message.
 */
package util.serial.stream;

import java.io.IOException;

public final class StreamException extends IOException
{
    public StreamException(String message) {
        super(message);
    }
}
