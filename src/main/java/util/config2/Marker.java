package util.config2;

/**
 * Marker interface.
 */
public interface Marker {

}
