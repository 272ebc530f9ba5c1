/*
 * Supplies a byte array on demand through one method that takes no arguments.
 */
package util.bytes2;

public interface ByteProvider {
   byte[] provide();
}
