/*
 * Declares a single refresh operation that takes no arguments and returns nothing.
 */
package util.contracts2;

public interface Refreshable {

    void refresh();

}
