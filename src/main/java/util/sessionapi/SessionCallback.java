package util.sessionapi;

/**
 * Marker interface for session callbacks.
 */
public interface SessionCallback {
}
