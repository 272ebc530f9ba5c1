/*
 * Options holds string settings as byte arrays and is built only through its nested Builder. The
 * Builder checks each key and value, rejects any that contains one of the static keywords, and
 * turns each value into bytes using a charset name from its own decodeString. Both classes produce
 * their literal strings by shifting chars, rotating them and, if asked, reversing them, and each
 * subtracts its own key. The static block must set offsetKey before it builds keywords, because
 * decodeString reads that key.
 */
package util.config;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class Options {
   private static int offsetKey;
   private static final String[] keywords;
   /**
    * This is the same map instance the Builder filled, with no copy made, so changes through
    * getValues and every later build of that Builder all act on one map.
    */
   private final Map<String, byte[]> values;

   private Options(Options.Builder builder) {
      this.values = builder.entries;
   }

   public Map<String, byte[]> getValues() {
      return this.values;
   }

   // Shifts every char, rotates the result left by `rotation` and optionally reverses it.
   private static String decodeString(boolean reverse, int shift, int rotation, int length, String encoded) {
      char[] source = encoded != null ? encoded.toCharArray() : null;
      char[] decoded = new char[length];

      // Each output char is the source char plus shift minus offsetKey, so with offsetKey 30 a
      // shift of 43 raises each char by 13. The source must hold at least length chars.
      for (int index = 0; index < length; index++) {
         decoded[index] = (char) (source[index] + shift);
         decoded[index] -= offsetKey;
      }

      if (rotation > 0) {
         char[] copy = new char[length];
         System.arraycopy(decoded, 0, copy, 0, length);
         // This is a left rotation: with length 5 and rotation 2, the first two chars move to the
         // end, so abcde becomes cdeab.
         int tail = length - rotation;
         System.arraycopy(copy, 0, decoded, tail, rotation);
         System.arraycopy(copy, rotation, decoded, 0, tail);
      }

      if (reverse) {
         char[] reversed = new char[length];

         // The conditional is true exactly while index is below length, so this loop is a plain
         // full reversal.
         for (int index = 0; (index < length ? 83 : '\u001e') == 83; index++) {
            reversed[index] = decoded[length - index - 1];
         }

         decoded = reversed;
      }

      return new String(decoded);
   }

   static void initDecodeKey() {
      offsetKey = 30;
   }

   static {
      // This call runs first because offsetKey defaults to 0, and every decodeString call below
      // subtracts it.
      initDecodeKey();
      keywords = new String[]{
         decodeString(false, 43, 1, 1, "").intern(),
         decodeString(false, 40, 1, 1, "").intern(),
         decodeString(true, 39, 1, 1, "").intern(),
         decodeString(true, 38, 1, 1, "").intern(),
         decodeString(false, 42, 1, 1, "").intern()
      };
   }

   public static class Builder {
      private static int offset = 36;
      private Map<String, byte[]> entries;

      public Builder(Map<String, String> map) {
         Map<String, byte[]> result = new HashMap<>();
         // A null map gives an empty set of entries instead of an error.
         if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
               // The expression gives 72 exactly when the key is null or empty or the value is
               // null, and any such entry stops the whole constructor.
               if ((entry.getKey() == null || entry.getKey().length() == 0 || entry.getValue() == null ? 72 : 93) == 72) {
                  throw new IllegalArgumentException(decodeString(false, 130, 41, 48, "").intern());
               }

               this.checkForbidden(entry.getKey());
               this.checkForbidden(entry.getValue());

               try {
                  // The charset name comes from decodeString, and if the runtime does not support
                  // it, the platform default charset is used instead.
                  result.put(entry.getKey(), entry.getValue().getBytes(decodeString(false, 104, 4, 5, "").intern()));
               } catch (UnsupportedEncodingException e) {
                  result.put(entry.getKey(), entry.getValue().getBytes());
               }
            }
         }

         this.entries = result;
      }

      // Rejects values that contain any of the reserved keywords.
      private void checkForbidden(String value) {
         int index = 0;

         while (index < Options.keywords.length) {
            // This is a plain substring match checked in array order, so the message names the
            // first keyword that matches.
            if (value.contains(Options.keywords[index])) {
               throw new IllegalArgumentException(decodeString(false, 129, 7, 63, "").intern() + Options.keywords[index]);
            }

            index++;
         }
      }

      public Options build() {
         Options options = new Options(this);
         return options;
      }

      // Shifts every char, rotates the result left by `rotation` and optionally reverses it.
      private static String decodeString(boolean reverse, int shift, int rotation, int length, String encoded) {
         char[] source = encoded != null ? encoded.toCharArray() : null;
         char[] decoded = new char[length];

         for (int index = 0; index < length; index++) {
            decoded[index] = (char) (source[index] + shift);
            decoded[index] -= Options.Builder.offset;
         }

         if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            int tail = length - rotation;
            System.arraycopy(copy, 0, decoded, tail, rotation);
            System.arraycopy(copy, rotation, decoded, 0, tail);
         }

         if (reverse) {
            char[] reversed = new char[length];

            for (int index = 0; index < length; index++) {
               reversed[index] = decoded[length - index - 1];
            }

            decoded = reversed;
         }

         return new String(decoded);
      }
   }
}
