/*
 * Provides string helpers: a UTF-8 encoder and decoder written by hand, ASCII lower-casing,
 * byte-to-char conversion by unsigned value, and private routines that rebuild strings from a
 * static char alphabet and byte table. The static initializer fills those tables through initBytes
 * and initFlags, then resolves value from a privileged PropertyKeySource lookup. If that fails, it
 * falls back to a string built by decodeChars, and if that also fails, to a reflective call whose
 * class and method names come from decodeLiteral. Most methods rewrite the counter and index
 * fields modulo 128 to choose branches. Checked exceptions are rethrown unchecked through
 * sneakyThrow.
 */
package util.bytes3;

import android.text.TextUtils;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.security.AccessController;

public final class StringDecoder {
  /**
   * Byte table that decodeLiteral reads as running deltas; initBytes sets it before the static
   * block calls decodeLiteral.
   */
  public static byte[] bytes = null;

  public static int limit = 0;

  /**
   * Lookup table for decodeChars; each output char is an entry of this table minus shift.
   */
  private static char[] alphabet;

  private static int shift;

  private static boolean shifted;

  /**
   * decodeChars checks reversed first and then reads the b64 bytes; otherwise shifted selects the
   * hex chars, and with both flags false the indexes array is used.
   */
  private static boolean reversed;

  private static int counter;

  private static int index;

  /**
   * Set once in the static initializer by the first source that succeeds.
   */
  private static String value;

  static {
    // The tables must be filled first, because decodeChars and decodeLiteral read alphabet, shift
    // and bytes.
    try {
      initBytes();
      int zero = 0;
      counter = 0;
      int one = 1;
      index = 1;
      initFlags();
      // Each fallback leaves with break resolve, so the index update at the end of this block runs
      // only when the privileged lookup succeeded.
      resolve:
      {
        try {
          value =
            (String)
              AccessController.doPrivileged(new PropertyKeySource());
        } catch (Exception privilegedFailure) {
          try {
            // MeasureSpec.getMode(0) yields 0, so decodeChars is called with key 127.
            int mode = View.MeasureSpec.getMode(zero);
            String format = decodeChars(null, null, "", mode + 127);
            value = String.format(format.intern());
            break resolve;
          } catch (Exception formatFailure) {
            int offset;
            try {
              Object[] args =
                new Object[] {""};
              byte[] table = bytes;
              Method method =
                Class.forName(
                    decodeLiteral(
                        (byte) -table[7],
                        (byte) table[21],
                        (byte) -table[7]))
                  .getMethod(
                    decodeLiteral(
                        (byte) table[21],
                        (byte) -table[7],
                        (byte) table[21]),
                    String.class);
              // The Integer returned by the reflective call becomes offset, and the key passed to
              // decodeChars below is offset + 128.
              offset = (Integer) method.invoke(null, args);
            } catch (Throwable invokeFailure) {
              // Unwraps an InvocationTargetException so that the invoked method's own exception is
              // rethrown.
              Throwable cause = invokeFailure.getCause();
              if (cause != null) {
                throw cause;
              }
              throw invokeFailure;
            }
            String decoded = decodeChars(null, null, "", offset + 128);
            value = decoded.intern();
            break resolve;
          }
        }
        int resolved = counter + 87;
        index = resolved % 128;
      }
      int check = counter + 49;
      index = check % 128;
      int flag = check % 2 != 0 ? 61 : one;
      if (flag != 61) {
        Object missing = null;
        try {
          missing.hashCode();
        } catch (Throwable failure) {
          throw failure;
        }
      }
    } catch (Throwable throwable) {
      // Any failure leaves the class uninitialised; the JVM reports throwables that are not Errors
      // as ExceptionInInitializerError.
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Leaves decodeChars on its reversed path with shift 137 and installs the alphabet table.
   */
  static void initFlags() {
    shift = 137;
    shifted = true;
    reversed = true;
    char[] table = new char[] {};
    alphabet = table;
  }

  private static void initBytes() {
    byte[] table = new byte[] {};
    bytes = table;
    limit = 205;
  }

  // liefert UTF-8 Bytes eines Strings
  public static byte[] toUtf8Bytes(String inputString) {
    int count = counter + 21;
    index = count % 128;
    // A null input throws NullPointerException here; surrogate pairs are handled by writeUtf8.
    char[] chars = inputString.toCharArray();
    byte[] result = encodeUtf8(chars);

    int next = index + 13;
    counter = next % 128;

    if (next % 2 == 0) {
      return result;
    }

    try {
      int trap = 50 / 0;
      return result;
    } catch (Throwable failure) {
      throw failure;
    }
  }

  // liefert UTF-8 Bytes eines CharArrays
  public static byte[] encodeUtf8(char[] arr) {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();

    try {
      writeUtf8(arr, stream);
    } catch (IOException writeFailure) {
      int offset = TextUtils.indexOf("", "", 0, 0);
      String message = decodeChars(null, null, "", offset + 127);
      throw new IllegalStateException(message.intern());
    }

    int step = counter + 63;
    index = step % 128;

    if (step % 2 == 0) {
      byte[] result = stream.toByteArray();
      Object missing = null;

      try {
        missing.hashCode();
      } catch (Throwable failure) {
        throw failure;
      }
      return result;
    }

    byte[] result = stream.toByteArray();
    return result;
  }

  /**
   * 1-4 bytes of UTF-8. <br>
   * 1 byte contains 7 bits of actual data <br>
   * 2 bytes contain 11 (5 + 6) bits of actual data<br>
   * 3 bytes --16 (4 + 6 + 6) bits of actual data<br>
   * 4 bytes --21 (3 + 6 + 6 + 6) bits, written for a surrogate pair<br>
   *
   * <pre>
   *    byte 1    byte 2    byte 3    byte 4
   *    0xxxxxxx
   *    110yyyyy  10xxxxxx
   *    1110yyyy  10yyyyyy  10xxxxxx
   *    11110zzz  10zzyyyy  10yyyyxx  10xxxxxx
   * </pre>
   */
  public static void writeUtf8(char[] arr, OutputStream outputStream) throws IOException {
    // Each char maps to 1, 2 or 3 bytes by its range; a high surrogate followed by a second char
    // is combined into one code point and written as 4 bytes.
    for (int pos = 0; pos < arr.length; pos++) {
      int base = index;
      int step = base + 81;
      counter = step % 128;

      char current = arr[pos];

      if (current < 0x80) {
        base += 75;
        counter = base % 128;

        // Example: 'A' (0x41) is written as the single byte 0x41.
        outputStream.write(current);

        int next = counter + 25;
        index = next % 128;
      } else if (current < 0x800) {
        // Example: 0xE9 gives 0xE9 >> 6 | 0xC0 = 0xC3, then 0x29 | 0x80 = 0xA9.
        outputStream.write(current >> 6 | 0xc0);
        outputStream.write(current & 0x3f | 0x80);
      } else {
        // Only chars in 0xD800..0xDFFF are surrogates; every other char at or above 0x800 falls
        // through to the 3-byte form.
        if (current >= 0xd800) {
          base += 9;
          counter = base % 128;

          if (current <= 0xdfff) {
            pos++;

            // A surrogate at the end of the array has no partner, so an IllegalStateException is
            // thrown.
            if (pos >= arr.length) {
              int offset = TextUtils.indexOf("", "");
              String message = decodeChars(null, null, "", 127 - offset);
              throw new IllegalStateException(message.intern());
            }

            char low = arr[pos];

            // A char in 0xDC00..0xDFFF cannot start a pair and is rejected.
            if (current > 0xdbff) {
              int offset = TextUtils.indexOf("", '0', 0, 0);
              String message = decodeChars(null, null, "", 126 - offset);
              throw new IllegalStateException(message.intern());
            }

            // Example: D83D DE00 gives (0x200 | 0x3D << 10) + 0x10000 = 0x1F600, which is written
            // as F0 9F 98 80.
            int codePoint = (low & 0x3ff | (current & 0x3ff) << 10) + 65536;

            outputStream.write(codePoint >> 18 | 240);
            outputStream.write(codePoint >> 12 & 0x3f | 0x80);
            outputStream.write(codePoint >> 6 & 0x3f | 0x80);
            outputStream.write(codePoint & 0x3f | 0x80);
            continue;
          }
        }

        // Example: 0x20AC gives E2 82 AC.
        outputStream.write(current >> 12 | 0xe0);
        outputStream.write(current >> 6 & 0x3f | 0x80);
        outputStream.write(current & 0x3f | 0x80);
      }
    }
  }

  /**
   * Bytes werden nach Unicode transformiert <br>
   *
   * 1-4 bytes of UTF-8. Unicode values range up to 0x10FFFF. <br>
   * 1 byte contains 7 bits of actual data <br>
   * 2 bytes contain 11 (5 + 6) bits of actual data<br>
   * 3 bytes contain 16 (4 + 6 + 6) bits of actual data<br>
   * 4 bytes contain 21 (3 + 6 + 6 + 6) bits of actual data<br>
   *
   */
  public static String decodeUtf8(byte[] bytes) {
    // The first pass counts output chars from the lead bytes so that the array is sized exactly; a
    // 4-byte sequence counts twice because it becomes a surrogate pair. The second pass fills the
    // array.
    int pos = 0;
    int length = 0;

    while (pos < bytes.length) {
      length++;

      // -- 4 bytes
      if ((bytes[pos] & 0xf0) == 240) {
        int step = counter + 19;
        index = step % 128;

        if (step % 2 == 0) {
          length += 25;
          pos += 88;
          continue;
        }

        length++;
        pos += 4;
        continue;
      }

      // -- 3 bytes
      if ((bytes[pos] & 0xe0) == 224) {
        // Continuation bytes are not checked, so the input must be complete: a sequence cut short
        // at the end makes the second pass index past the array.
        pos += 3;
        continue;
      }

      // -- 2 bytes
      if ((bytes[pos] & 0xc0) == 192) {
        int step = counter + 55;
        index = step % 128;
        pos += 2;
        continue;
      }

      pos++;
    }

    // -- temporäres Character-Array
    char[] chars = new char[length];

    int in = 0;
    int out = 0;

    // -- Solange noch UTF-8 Zeichen vorhanden sind
    while (in < bytes.length) {
      int base = counter;
      int step = base + 23;
      index = step % 128;

      char current;

      // -- Handelt es sich um die 4 Byte Transformation?
      if ((bytes[in] & 0xf0) == 240) {
        // Example: F0 9F 98 80 gives 0x1F600 - 0x10000 = 0xF600.
        int codePoint =
          ((bytes[in] & 3) << 18
              | (bytes[in + 1] & 0x3f) << 12
              | (bytes[in + 2] & 0x3f) << 6
              | bytes[in + 3] & 0x3f)
            - 65536;

        current = (char) (codePoint & 0x3ff | 0xdc00);
        // The high surrogate is stored here (0xD800 | 0x3D = 0xD83D in the example), and the low
        // one (0xDC00 | 0x200 = 0xDE00) is stored by the shared write below.
        chars[out] = (char) (0xd800 | codePoint >> 10);
        in += 4;
        out++;
      } else if ((bytes[in] & 0xe0) == 224) {
        // -- handelt es sich um die 3 Byte Transformation?
        current =
          (char) ((bytes[in] & 0xf) << 12 | (bytes[in + 1] & 0x3f) << 6 | bytes[in + 2] & 0x3f);
        in += 3;
      } else if ((bytes[in] & 0xd0) == 208) {
        base += 63;
        index = base % 128;

        // Lead bytes 0xD0..0xDF land here and use the same 2-byte formula as the branch below.
        current = (char) ((bytes[in] & 0x1f) << 6 | bytes[in + 1] & 0x3f);
        in += 2;
      } else if ((bytes[in] & 0xc0) != 192) {
        // Bytes that start no multi-byte form, including stray continuation bytes 0x80..0xBF, each
        // become one char of the same unsigned value.
        current = (char) (bytes[in] & 0xff);
        in++;
      } else {
        // Example: C3 A9 gives (3 << 6) | 0x29 = 0xE9.
        current = (char) ((bytes[in] & 0x1f) << 6 | bytes[in + 1] & 0x3f);
        in += 2;
      }

      chars[out] = current;
      out++;
    }

    return new String(chars);
  }

  /**
   * Reads the chosen source from back to front and offsets each entry by xorKey to index alphabet.
   * The reversed path adds xorKey and the others subtract it; every path then subtracts shift from
   * the char it looked up.
   */
  private static String decodeChars(
      int[] indexes, String hex, String b64, int xorKey) {
    try {
      byte[] arr = null;
      int pos = 0;

      if (b64 != null) {
        int step = index + 125;
        counter = step % 128;

        // ISO-8859-1 maps each char to one byte, so arr is as long as b64; chars above 0xFF become
        // '?'.
        String charset = "ISO-8859-1";

        if (step % 2 != 0) {
          arr = b64.getBytes(charset);

          try {
            int trap = 13 / 0;
          } catch (Throwable failure) {
            throw failure;
          }
        } else {
          arr = b64.getBytes(charset);
        }
      }

      char[] str = null;

      if (hex != null) {
        int step = counter + 123;
        index = step % 128;
        str = hex.toCharArray();
      }

      char[] lut = alphabet;
      int _alpha = shift;

      if (reversed) {
        int step = index + 97;
        counter = step % 128;

        int length = arr.length;
        char[] result = new char[length];

        for (; pos < length; pos++) {
          // Example: with b64 "ab", result[0] comes from 'b'. Bytes are signed, so chars above
          // 0x7F give negative values before xorKey is added.
          result[pos] = (char) (lut[arr[length - 1 - pos] + xorKey] - _alpha);
        }
        return new String(result);
      }

      if (shifted) {
        int length = str.length;
        char[] result = new char[length];

        while (pos < length) {
          int step = index + 5;
          counter = step % 128;

          if (step % 2 != 0) {
            result[pos] = (char) (lut[str[length / 0 * pos] / xorKey] << _alpha);
            pos += 89;
            continue;
          }

          result[pos] = (char) (lut[str[length - 1 - pos] - xorKey] - _alpha);
          pos++;
        }

        String decoded = new String(result);

        int next = index + 103;
        counter = next % 128;

        return decoded;
      }

      // Reached only when both flags are false, so indexes must then be non-null.
      int length = indexes.length;
      char[] result = new char[length];

      int step = counter + 3;
      index = step % 128;

      for (; pos < length; pos++) {
        result[pos] = (char) (lut[indexes[length - 1 - pos] - xorKey] - _alpha);
      }
      return new String(result);
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Changes only 'A'..'Z', and returns text itself when changed stays 0.
   */
  public static String toLowerAscii(String text) {
    char[] chars = text.toCharArray();
    int step = counter + 13;
    index = step % 128;
    int changed = 0;

    for (int pos = 0; pos != chars.length; pos++) {
      int current = chars[pos];

      if (65 <= current) {
        int next = counter + 71;
        int rest = next % 128;
        index = rest;

        if (next % 2 == 0 ? 13 >= current : 90 >= current) {
          rest += 103;
          counter = rest % 128;

          if (rest % 2 != 0) {
            chars[pos] = (char) ((current >> 58) / 27);
            changed = 0;
          } else {
            // -- 'A'..'Z' nach 'a'..'z'
            current -= 65;
            // Example: 'Q' (81) becomes 81 - 65 + 97 = 113, which is 'q'.
            chars[pos] = (char) (current + 97);
            changed = 1;
          }
        }
      }
    }

    return changed != 0 ? new String(chars) : text;
  }

  public static String latin1String(byte[] data) {
    // Each byte becomes the char of its unsigned value.
    String text = new String(latin1Chars(data));
    int step = counter + 81;
    index = step % 128;

    if (step % 2 == 0) {
      try {
        int trap = 32 / 0;
        return text;
      } catch (Throwable failure) {
        throw failure;
      }
    }

    return text;
  }

  // -- jedes Byte wird als vorzeichenloser Wert zu einem Zeichen
  public static char[] latin1Chars(byte[] data) {
    int step = counter + 7;
    index = step % 128;

    int length = data.length;
    char[] chars = new char[length];
    int pos = 0;

    while (pos != length) {
      int next = counter + 85;
      index = next % 128;

      if (next % 2 == 0) {
        chars[pos] = (char) (data[pos] | 0x2039);
        pos += 40;
        continue;
      }

      // The 0xff mask stops sign extension: byte -1 becomes char 0xFF, not 0xFFFF.
      chars[pos] = (char) (data[pos] & 0xff);
      pos++;
    }

    return chars;
  }

  // -- baut einen Namen aus der Byte-Tabelle zusammen
  private static String decodeLiteral(short first, short second, byte third) {
    // The three arguments fix the table start, the result length and the first byte; each
    // following byte is the previous one plus table[tablePos] minus 2, walking forward. Example:
    // third = 1 starts tablePos at 3, so the first delta read is table[4].
    int tablePos = 20 - third * 17;
    int length = 18 - second * 5;
    byte[] table = bytes;
    int current = 103 - first * 6;
    byte[] result = new byte[length];
    int count;

    if (table == null) {
      current = current + length - 2;
      count = 0;
    } else {
      count = 0;
    }

    while (true) {
      tablePos++;
      int next = count + 1;
      result[count] = (byte) current;

      if (next == length) {
        // The String(byte[], int) constructor with a high byte of 0 turns each byte into the char
        // of its unsigned value.
        return new String(result, 0);
      }

      current = current + table[tablePos] - 2;
      count = next;
    }
  }

  /**
   * The unchecked cast to T lets callers throw any Throwable, checked ones included, without
   * declaring it. The RuntimeException return type only allows the throw sneakyThrow(...) form at
   * call sites; no value is ever returned.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(
      Throwable throwable) throws T {
    throw (T) throwable;
  }
}
