/*
 * Contract for keystore-backed key pairs looked up by alias, created on demand, with public key
 * export.
 */
package util.crypto2;

import java.security.KeyPair;

public interface KeyManager {

    boolean hasKey(String keystoreKey);

    KeyPair getOrCreateKeyPair(String keystoreKey) throws com.eldevex.framework.error.exception.ServerDataException;

    String getPublicKey2(String keystoreKey) throws com.eldevex.framework.error.exception.ServerDataException;

}
