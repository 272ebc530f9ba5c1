/*
 * Declares two operations for items linked in a chain: setting a successor, and returning the
 * Chainable reached by advancing.
 */
package util.bytes3;

public interface Chainable {
   void setNext(Chainable next);

   Chainable advance();
}
