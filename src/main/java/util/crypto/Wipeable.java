/*
 * Contract for objects whose held data is erased by calling wipe.
 */
package util.crypto;

public interface Wipeable {
    void wipe();
}
