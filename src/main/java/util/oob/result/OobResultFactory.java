/*
 * Declares an empty result factory class with no fields or methods.
 */
package util.oob.result;

public class OobResultFactory {
}
