/*
 * Single query reporting whether the implementer currently counts as active.
 */
package util.scroll;

public interface ActiveStateListener {

    boolean isActive();
}
