package util.buffer;

import util.cipher.CharCipher;

/**
 * Runtime exception carrying a numeric level and a detail string.
 */
public class CodedException extends RuntimeException {

   public static byte[] buffer;
   public static int defaultCode;

   private static long mask;


   private final String label;
   private int level;
   private String detail;


   public CodedException() {
      this.label = decode("")
         .intern();
      this.level = 100;
      this.detail = decode("")
         .intern();
   }


   public CodedException(int level, String detail) {
      this.label = decode("")
         .intern();
      this.level = 100;
      this.detail = decode("")
         .intern();
      this.level  = level;
      this.detail = detail;
   }


   // Deciphers the input with the mask, unmixes each char after the first four
   // using those four chars, and returns the text without them.
   private static String decode(String input) {
      char[] data = input != null ? input.toCharArray() : null;
      char[] out = CharCipher.decode(
         mask, data
      );

      for (int offset = 4; offset < out.length; offset++) {
         out[offset] = (char) (int)
            (out[offset] ^ out[offset % 4] ^ (offset - 4) * mask);
      }

      return new String(out, 4, out.length - 4);
   }

   private static void initStatics() {
      buffer = new byte[0];
      defaultCode = 172;
   }
   static {
      initStatics();
      mask = -7564656765020862252L;
   }
}
