/*
 * Contract for a store of byte-array entries keyed by byte arrays. Entries can be listed, written
 * whole or from an offset and length of a spool array, read, compared, removed, flushed or reset,
 * and the store reports whether it is locked or empty; every operation may throw StoreException.
 */
package util.store2;

import java.util.ArrayList;

public interface SecureStore {
    ArrayList<byte[]> listEntries() throws StoreException;
    
    void setHeader(PayloadBuilder builder) throws StoreException;
    
    void put(byte[] key, byte[] buffer) throws StoreException;
    
    void putRange(byte[] key, byte[] spool, int offset, int length) throws StoreException;
    
    byte[] get(byte[] key) throws StoreException;
    
    void flush() throws StoreException;
    
    void remove(byte[] key) throws StoreException;
    
    boolean matches(byte[] key, byte[] buffer) throws StoreException;
    
    void reset() throws StoreException;
    
    boolean isLocked() throws StoreException;
    
    boolean isEmpty() throws StoreException;
}
