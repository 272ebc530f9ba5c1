package util.marker

/**
 * Marker interface.
 */
interface ModuleMarker
