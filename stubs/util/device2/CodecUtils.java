// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its byte and argument helpers,
// relocated. The SDK's own copy (src/main/java/util/device2/CodecUtils.java) is left out of the build: its class initialiser
// needs the SDK's hidden data, which the tree does not hold. Only the members that built code calls.
package util.device2;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import util.credential.Credential;

public final class CodecUtils {

    private CodecUtils() {
    }

    public static void checkAllNotNull(final Object... objects) {
        for (Object value : objects) {
            if (value == null) {
                throw new IllegalArgumentException();
            }
        }
    }

    public static byte[] copyBytes(final byte[] source, int sourcePosition, final byte[] dest, int destOffset, final int length) {
        if (source == null || dest == null || sourcePosition < 0 || destOffset < 0) {
            throw new IllegalArgumentException();
        }
        for (int copied = 0; copied < length && sourcePosition < source.length && destOffset < dest.length; copied++) {
            dest[destOffset++] = source[sourcePosition++];
        }
        return dest;
    }

    /** Overwrites the bytes, so that a secret does not stay in memory. */
    public static void mixBytes(final byte[] data) {
        if (data != null) {
            Arrays.fill(data, (byte) 0);
        }
    }

    public static void mixAllBytes(final byte[]... source) {
        for (byte[] data : source) {
            mixBytes(data);
        }
    }

    public static String toBase64(final Credential credential) {
        final byte[] encoded = Base64.encode(credential.getSecret(), 0);
        final String result = new String(encoded);
        mixBytes(encoded);
        return result;
    }

    public static Credential fromBase64(final String encoded, final String charsetName) throws UnsupportedEncodingException {
        try {
            byte[] bytes = charsetName == null ? encoded.getBytes() : encoded.getBytes(charsetName);
            return new SecureBytes(Base64.decode(bytes, 0), true);
        } catch (IllegalArgumentException error) {
            throw new UnsupportedEncodingException();
        }
    }
}
