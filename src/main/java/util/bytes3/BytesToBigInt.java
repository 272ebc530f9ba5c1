/*
 * Turns a slice of a byte array into a non-negative BigInteger, reading the bytes as one unsigned
 * big-endian number.
 */
package util.bytes3;

import java.math.BigInteger;

public final class BytesToBigInt {
   private static final BigInteger ZERO = BigInteger.valueOf(0L);

   public static BigInteger fromUnsignedBytes(byte[] bytes, int offset, int length) {
      // A copy is made only when the slice is not the whole array. Signum 1 keeps a leading 0x80
      // byte from making the result negative.
      if (offset != 0 || length != bytes.length) {
         byte[] copy = new byte[length];
         System.arraycopy(bytes, offset, copy, 0, length);
         bytes = copy;
      }

      return new BigInteger(1, bytes);
   }
}
