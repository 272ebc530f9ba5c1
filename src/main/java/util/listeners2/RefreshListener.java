/*
 * Callback with a single method signalling a refresh.
 */
package util.listeners2;

public interface RefreshListener {
    void onRefresh();
}
