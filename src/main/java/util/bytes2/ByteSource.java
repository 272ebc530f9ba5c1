/*
 * Yields a byte array on each read call, which takes no arguments.
 */
package util.bytes2;

public interface ByteSource {
   byte[] read();
}
