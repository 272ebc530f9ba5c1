/*
 * Contract pairing a ResponseCode result with the encoded bytes of a key.
 */
package util.crypto;

public interface WrappedKey {
    ResponseCode getKey();
    
    byte[] getEncoded();
}
