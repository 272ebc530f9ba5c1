/*
 * Contract for a sealed key: a wipeable handle plus its wrapped bytes.
 */
package util.crypto;

public interface SealedKey {
    Wipeable getHandle();
    
    byte[] getWrapped();
}
