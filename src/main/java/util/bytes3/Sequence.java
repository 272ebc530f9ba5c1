/*
 * Adds nothing to Iterable, so any Sequence can be used directly in a for-each loop.
 */
package util.bytes3;

public interface Sequence extends Iterable {
}
