/*
 * Thin wrappers: a 32-bit left rotation through Integer.rotateLeft, and autoboxing of an int into
 * an Integer.
 */
package util.bytes3;

public class IntBits {
   public static int rotateLeft(int value, int distance) {
      return Integer.rotateLeft(value, distance);
   }

   public static Integer valueOf(int value) {
      return value;
   }
}
