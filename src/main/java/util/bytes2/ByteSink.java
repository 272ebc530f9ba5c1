/*
 * Accepts a byte array to write, and the write may fail with StoreException.
 */
package util.bytes2;

import util.store2.StoreException;

public interface ByteSink {
   void write(byte[] data) throws StoreException;
}
