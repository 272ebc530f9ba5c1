/*
 * Empty checked exception type, distinguishable in catch clauses only by its class.
 */
package util.failures;

public class ProcessException extends Exception {
}
