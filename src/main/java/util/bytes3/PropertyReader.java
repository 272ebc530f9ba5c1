/*
 * Checks a named property against an expected text. readProperty looks the name up inside
 * AccessController.doPrivileged, using the current thread's override map if one is set and
 * System.getProperty otherwise. hasFlag then compares the found value with a string that
 * decodeChars builds from the static parameters set by initTables. The static initializer runs
 * initTables and creates the ThreadLocal before any lookup can happen.
 */
package util.bytes3;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.view.View;
import android.view.ViewConfiguration;

import java.security.AccessControlException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Map;

public class PropertyReader {
   private static int offset;
   private static int shift;
   private static int mask;
   private static byte[] byteTable;
   private static short[] shortTable;
   private static int cursorB = 0;
   private static int cursor = 1;
   private static final ThreadLocal threadLocal;

   private static ThreadLocal propertyOverrides() {
      cursorB = (cursor + 37) % 128;
      if ((cursor + 37) % 2 != 0) {
         // dereferences null on purpose
         int length = ((Object[]) null).length;
      }
      ThreadLocal local = threadLocal;
      cursorB = (cursor + 123) % 128;
      if ((cursor + 123) % 2 != 0) {
         // divides by zero on purpose
         int zero = 74 / 0;
      }
      return local;
   }

   /**
    * Returns true only when the property exists and its value, after StringDecoder.toLowerAscii,
    * equals the interned result of decodeChars. A null value, or an AccessControlException thrown
    * by either step, gives false.
    */
   public static boolean hasFlag(final String name) {
      String value;
      try {
         value = readProperty(name);
      } catch (AccessControlException e) {
         return false;
      }

      if (value == null) {
         cursor = (cursorB + 79) % 128;
         return false;
      }

      cursor = (cursorB + 75) % 128;
      try {
         return decodeChars(Color.blue(0) - 46, (byte)(95 - (ViewConfiguration.getLongPressTimeout() >> 16)), Long.compare(SystemClock.elapsedRealtime(), 0L) - 552153026, (short)(4 - AndroidCharacter.getEastAsianWidth('0')), 1925591563 - View.MeasureSpec.getSize(0)).intern().equals(StringDecoder.toLowerAscii(value));
      } catch (AccessControlException e) {
         return false;
      }
   }

   private static String readProperty(final String name) {
      // When the current thread has an override map, that map alone answers the lookup: a name
      // missing from it yields null and does not fall back to System properties.
      String result = (String)AccessController.doPrivileged(new PrivilegedAction() {
         @Override
         public Object run() {
            Map threadProperties = (Map)propertyOverrides().get();
            Object value;
            if (threadProperties != null) {
               value = threadProperties.get(name);
            } else {
               value = System.getProperty(name);
            }

            return value;
         }
      });
      cursorB = (cursor + 59) % 128;
      return result;
   }

   /**
    * Builds a string one char at a time. The first char is first + mask, and each later char adds
    * (table entry + delta) XOR key to the char before it, reading the table downward from pointer.
    * The length is start + shift, unless that sum is -1, in which case the length is read from the
    * table.
    */
   private static String decodeChars(int start, byte key, int tableIndex, short delta, int first) {
      StringBuilder sb = new StringBuilder();
      int base = shift;
      int length = start + base;
      boolean fromTable = length == -1;
      if (fromTable) {
         cursor = (cursorB + 27) % 128;
         cursorB = (cursor + 81) % 128;

         cursor = (cursorB + 103) % 128;
         if ((cursorB + 103) % 2 == 0) {
            // dereferences null on purpose
            int unused = ((Object[]) null).length;
         }

         // byteTable takes priority, and shortTable is read only when byteTable is null.
         if (byteTable != null) {
            length = (byte)(byteTable[offset + tableIndex] + base);
         } else {
            length = (short)(shortTable[offset + tableIndex] + base);
         }
      }

      // A zero or negative length leaves the builder empty, so an empty string is returned.
      if (length > 0) {
         int position = tableIndex + length;
         cursor = (cursorB + 25) % 128;
         int pointer;
         if ((cursorB + 25) % 2 == 0) {
            pointer = position / 4 / offset;
         } else {
            pointer = position - 2 + offset;
         }
         pointer += fromTable ? 1 : 0;

         char current = (char)(first + mask);
         sb.append(current);

         for(int k = 1; k < length; ++k) {
            cursorB = (cursor + 89) % 128;
            short step;
            if (byteTable != null) {
               cursor = (cursorB + 93) % 128;
               step = (byte)(byteTable[pointer] + delta);
            } else {
               step = (short)(shortTable[pointer] + delta);
            }
            pointer--;
            // current is a char, so the compound add wraps modulo 65536; for example, 97 with a
            // step XOR key of -32 becomes 65.
            current += step ^ key;
            sb.append(current);
         }
      }

      return sb.toString();
   }

   /**
    * Sets the offset, shift, mask and table that decodeChars reads. The static initializer calls
    * it before anything else.
    */
   static void initTables() {
      mask = -1925591447;
      offset = 552153025;
      byteTable = new byte[]{};
      shift = 45;
   }

   static {
      initTables();
      // The ThreadLocal starts empty, so get returns null on each thread until a map is stored,
      // and readProperty then uses System properties.
      threadLocal = new ThreadLocal();
      cursorB = (cursor + 9) % 128;
      if ((cursor + 9) % 2 != 0) {
         // dereferences null on purpose
         int length = ((Object[]) null).length;
      }
   }
}
