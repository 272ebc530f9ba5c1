/*
 * Reads one system property whose name is stored enciphered, as a privileged action. run delegates
 * to readSystemProperty, which passes the stored name through unscramble and looks the result up
 * with System.getProperty. The static offset and position counters are shared by all three
 * methods; each call rewrites them modulo 128, and their values pick branches.
 */
package util.bytes3;

import java.security.PrivilegedAction;

import util.crypto4.CharRoundCipher;

final class PropertyKeySource implements PrivilegedAction {

  private static int offset;

  private static int position = 1;

  /**
   * The four key chars are fixed, and decryptBlock receives them in the order keyOne, keyTwo,
   * keyThree, keyFour, not in the order they are declared.
   */
  private static char keyTwo = '\u9176';

  private static char keyThree = '\u2c7b';

  private static char keyFour = '\ud558';

  private static char keyOne = '\u4e44';

  /**
   * Returns the string from readSystemProperty, which is null when that property is not set; the
   * counter updates around the call only change shared static state.
   */
  @Override
  public Object run() {
    int val = offset + 119;
    position = val % 128;

    String str;

    if (val % 2 != 0) {
      str = readSystemProperty();
    } else {
      str = readSystemProperty();
      Object obj = null;

      try {
        obj.hashCode();
      } catch (Throwable failure) {
        throw failure;
      }
    }

    int next = position + 117;
    offset = next % 128;

    return str;
  }

  public String readSystemProperty() {
    int step = position + 59;
    offset = step % 128;

    String key = "";
    String value;

    if (step % 2 != 0) {
      value = System.getProperty(unscramble(key).intern());
      Object obj = null;

      try {
        obj.hashCode();
      } catch (Throwable failure) {
        throw failure;
      }
    } else {
      value = System.getProperty(unscramble(key).intern());
    }

    return value;
  }

  /**
   * Deciphers text two chars at a time through CharRoundCipher.decryptBlock under the four static
   * keys. The first deciphered char is then read as a payload length, and the chars after it are
   * returned.
   */
  private static String unscramble(String text) {
    int pos = offset + 87;
    position = pos % 128;

    char[] chars;

    if (pos % 2 != 0) {
      chars = text != null ? text.toCharArray() : (char[]) null;
    } else {
      boolean missing;

      try {
        int trap = 18 / 0;
        missing = text == null;
      } catch (Throwable failure) {
        throw failure;
      }

      chars = !missing ? text.toCharArray() : (char[]) null;
    }

    char[] arr = new char[chars.length];
    char[] block = new char[2];
    int trimPos;
    int i = 0;

    // -- je zwei Zeichen werden gemeinsam entschlüsselt
    while (i < chars.length) {
      block[0] = chars[i];
      trimPos = i + 1;
      // The input length must be even, because each step also reads the char after i.
      block[1] = chars[trimPos];

      CharRoundCipher.decryptBlock(block, keyOne, keyTwo, keyThree, keyFour);

      arr[i] = block[0];
      arr[trimPos] = block[1];
      i += 2;

      int step = position + 5;
      offset = step % 128;
    }

    // -- das erste Zeichen enthält die Länge
    char len = arr[0];

    // Example: deciphered chars {3, 'a', 'b', 'c'} give "abc"; a length char larger than
    // arr.length - 1 makes the String constructor throw.
    return new String(arr, 1, len);
  }

}
