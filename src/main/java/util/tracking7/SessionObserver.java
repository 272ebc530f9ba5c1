/*
 * Another Tealium Collector marker interface with no members of its own.
 */
package util.tracking7;

public interface SessionObserver extends com.tealium.core.Collector {
}
