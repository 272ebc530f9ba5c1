/*
 * Marker type: a Tealium Collector that adds no members of its own.
 */
package util.tracking7;

public interface SessionEventSink extends com.tealium.core.Collector {
}
