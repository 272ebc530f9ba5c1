// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its native random source.
package util.channel2;

import java.security.SecureRandom;

public final class CryptoCipher {

    public static final CryptoCipher INSTANCE = new CryptoCipher();

    private final SecureRandom random = new SecureRandom();

    private CryptoCipher() {
    }

    /** Fills the bytes with random data; returns the status, 0. */
    public int prepare(byte[] bytes) {
        random.nextBytes(bytes);
        return 0;
    }

    public int count() {
        return random.nextInt();
    }
}
