/*
 * Static entry points that forward session creation, session parsing and backend loading to
 * KeyExchange, adding no logic of their own.
 */
package util.crypto;

import java.security.PublicKey;
import util.cipher.KeyExchange;

/**
 * All three methods are synchronized on this class, so only one of them runs at a time across
 * threads.
 */
public final class KeyFacade {
    public static synchronized SealedKey createSession(
            Wipeable publicKey,
            PublicKey x25519,
            String purpose,
            byte[] ipk
    ) throws CryptoException {
        return KeyExchange.createSession(
            publicKey,
            x25519,
            purpose,
            ipk
        );
    }

    public static synchronized WrappedKey parseSession(byte[] input, Wipeable otsk) throws CryptoException { return KeyExchange.parseSession(input, otsk); }

    public static synchronized Wipeable loadBackend() throws CryptoException { return KeyExchange.loadBackend(); }
}
