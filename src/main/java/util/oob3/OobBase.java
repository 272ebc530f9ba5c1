/*
 * Empty base interface shared by OobMessenger and OobSerializer.
 */
package util.oob3;

public interface OobBase {
}
