/*
 * Marker type for a response payload whose body content is ignored.
 */
package util.result

class EmptyPayload
