/*
 * Checked exception whose message is built with String.format from a pattern and arguments,
 * optionally with a cause.
 */
package util.channel;

public class ChannelException  extends Exception {

    public ChannelException() {}

    public ChannelException(String msg, Object... args) {
        this(null, msg, args);
    }

    public ChannelException(Throwable cause, String msg, Object... args) {
        super(String.format(msg, args), cause);
    }
}
