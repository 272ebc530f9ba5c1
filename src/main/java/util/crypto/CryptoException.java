/*
 * Checked exception for crypto failures, carrying an optional message and an optional wrapped
 * cause.
 */
package util.crypto;

public class CryptoException extends Exception {
    public CryptoException() { super(); }
    public CryptoException(String msg, Throwable t) { super(msg, t); }
    public CryptoException(String msg) { super(msg); }
}
