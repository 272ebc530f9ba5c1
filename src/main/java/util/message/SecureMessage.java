/*
 * Base for messages that serialise themselves into a HexWriter and hold a secret char buffer. The
 * static writeSecure helper turns the secret into ISO-8859-1 bytes and writes them under the given
 * tag. In a finally block it then overwrites the char copy, the byte array and the buffer
 * contents, so the cleanup runs even if the write throws.
 */
package util.message;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

import util.password.SecureCharBuffer;
import util.crypto6.HexDataSource;
import util.crypto6.HexWriter;

public abstract class SecureMessage implements HexDataSource {

    protected final SecureCharBuffer secret;

    public SecureMessage(SecureCharBuffer secret) {
        this.secret = secret;
    }

    protected static void writeSecure(HexWriter writer, byte tag, SecureCharBuffer secunda) {
        char[] secretChars = null;
        byte[] secret = null;
        ByteBuffer secretBuffer = null;
        try {
            // toCharArray yields a separate char array that this method owns and must wipe in the
            // finally block.
            secretChars = secunda.toCharArray();
            final CharBuffer charBuffer = CharBuffer.wrap(secretChars);
            final Charset iso88591 = Charset.forName("iso-8859-1");
            // Encoding goes through a ByteBuffer so the bytes can be overwritten afterwards, which
            // a String-based conversion would not allow.
            secretBuffer = iso88591.encode(charBuffer);
            secret = secretBuffer.array();

            writer.write(tag, secret);
        } finally {
            SecureCharBuffer.wipe(secretChars);

            // The null checks cover the case where an earlier step threw before these locals were
            // assigned.
            if (secret != null) {
                Arrays.fill(secret, (byte) 0);
            }

            if (secretBuffer != null) {
                int pos = secretBuffer.position();
                for (int i = 0; i < pos; i++) {
                    secretBuffer.put(i, (byte) 0);
                }
            }
        }

    }
}
