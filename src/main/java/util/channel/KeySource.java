/*
 * Supplies a key as raw bytes through one getter.
 */
package util.channel;

public interface KeySource {

    byte[] getKey();

}
