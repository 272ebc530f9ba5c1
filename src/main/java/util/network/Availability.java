/*
 * A single check for whether some capability is currently available.
 */
package util.network;

public interface Availability {

    public boolean isAvailable();
}
