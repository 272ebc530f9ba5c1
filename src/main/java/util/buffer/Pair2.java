/*
 * Immutable holder for two strings, both fixed when the object is constructed.
 */
package util.buffer;

public class Pair2 {

   public final String first;
   public final String second;


   public Pair2(String first, String second) {
      this.first  = first;
      this.second = second;
   }
}
