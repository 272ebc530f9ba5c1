/*
 * Provides static byte-array operations that report failures as StoreException codes: deriveKey
 * feeds data and key through an AccountsOverviewUiModel built over a DigestEngine, initCipher
 * builds a key object and a second object by reflection and applies them to keyBytes, and digest
 * hashes data through a reflectively obtained object. The class and method names used by
 * reflection are built by unpackText from dataTable, and messages and algorithm names by
 * decodeString from charTable. Every method rewrites the shared counters opIndex and opCursor, and
 * their parity picks branches, so results depend on the order of earlier calls.
 */
package util.crypto5;

import java.security.Key;
import java.security.NoSuchAlgorithmException;

import util.store2.StoreException;
import util.arrays.ArrayUtil;
import util.digest.DigestEngine;
import util.keygen.AccountsOverviewUiModel;
import util.params.ByteStream;

public final class CryptoUtil
{
  /**
   * Byte source for unpackLabel; static init sets it to an empty array, and being public and
   * non-final it can be replaced.
   */
  public static byte[] labelTable = null;

  public static int marker;

  /**
   * Read by decodeString together with seed.
   */
  private static char[] charTable;

  private static long seed;

  /**
   * Shared branch counters; each write is a non-negative value reduced by % 128, so both stay in
   * 0..127.
   */
  private static int opIndex;

  private static int opCursor;

  private static final byte[] dataTable;

  /**
   * initCipher uses offset - 1 = 33 and offset | 0x1d = 34 | 29 = 63.
   */
  private static int offset;

  /**
   * The tables are assigned before any decoding can run; after this block opIndex is (1 + 121) %
   * 128 = 122.
   */
  static
  {
    initLabelTable();
    opIndex = 0;
    opCursor = 1;
    initCharTable();
    dataTable = new byte[]{};
    offset = 34;
    int step = opCursor + 121;
    opIndex = step % 128;
  }

  public static byte[] deriveKey(
      final byte[] data, final byte[] key, final int mode, final int algo)
      throws StoreException
  {
    // Right after static init this is (122 + 41) % 128 = 35.
    int step = opIndex + 0x29;
    opCursor = step % 128;
    final boolean trap = step % 2 == 0;
    byte[] result = runCipher(data, key, mode, algo);
    if (trap)
    {
      // deliberate null dereference
      int length = ((Object[]) null).length;
    }
    return result;
  }

  /**
   * Requires non-empty data and key as judged by ArrayUtil.isEmpty; otherwise it falls through to
   * StoreException 10302.
   */
  private static byte[] runCipher(
      final byte[] data, final byte[] key, final int mode, final int algo)
      throws StoreException
  {
    int step = opCursor + 0x4d;
    opIndex = step % 128;
    check:
    {
      if (step % 2 == 0)
      {
        if (ArrayUtil.isEmpty(data))
        {
          // Leaving the labeled block skips to the throw at the end.
          break check;
        }
      }
      else
      {
        final boolean empty = ArrayUtil.isEmpty(data);
        // deliberate null dereference
        ((Object) null).hashCode();
        if (empty)
        {
          break check;
        }
      }
      step = opCursor + 13;
      opIndex = step % 128;
      if (!ArrayUtil.isEmpty(key))
      {
        // A new instance per call; init with data, key and mode must come before derive.
        final AccountsOverviewUiModel c = new AccountsOverviewUiModel(new DigestEngine());
        c.init(data, key, mode);
        // derive's result must be a ByteStream, or this cast throws ClassCastException.
        final ByteStream o = (ByteStream)
        c.derive(algo);
        byte[] b = o.getBytes();
        step = opIndex + 92 - 1;
        opCursor = step % 128;
        if (step % 2 == 0)
        {
          // deliberate null dereference
          int length = ((Object[]) null).length;
        }
        return b;
      }
    }
    throw new StoreException(decodeString(0, '\0', 46).intern(), 10302);
  }

  // Decodes an obfuscated string from charTable.
  private static String decodeString(int number, char k, int len)
  {
    int step = opCursor + 121;
    opIndex = step % 128;
    char[] chars = new char[len];
    int i = 0;
    while (i < len)
    {
      int branch = opIndex + 53;
      opCursor = branch % 128;
      if (branch % 2 != 0)
      {
        chars[i] = (char) (int) (charTable[number + i] ^ i * seed ^ k);
        i++;
        continue;
      }
      chars[i] = (char) (int) (charTable[number >> i] * (i / seed) | k);
      i += 10;
    }
    return new String(chars);
  }

  public static byte[] initCipher(
      final byte[] cipherText, final int mode, final int algo,
      final byte[] keyBytes)
      throws StoreException
  {
    int step = opCursor + 0x63;
    opIndex = step % 128;
    try
    {
      // The counter's parity picks one of two names: 61 chars from index 95 or 10 chars from index
      // 46.
      final String keyAlgorithm = (step % 2 != 0
          ? decodeString(95, '\0', 61)
          : decodeString(46, '\0', 10)).intern();
      step = opCursor + 0x37;
      opIndex = step % 128;
      step = opIndex + 35;
      opCursor = step % 128;
      final byte[] table = dataTable;
      final Object cc;
      try
      {
        byte shift = (byte) (offset - 1);
        // Constructs a reflectively loaded class with (cipherText, mode, algo, keyAlgorithm); the
        // instance is later passed to a method whose parameter type is Key.
        cc = Class.forName(unpackText((short) shift, (byte) table[15], (int) (byte) -table[12]))
            .getDeclaredConstructor(byte[].class, int.class, int.class, String.class)
            .newInstance(new Object[] {cipherText, mode, algo, keyAlgorithm});
      }
      catch (Throwable e)
      {
        throw rethrowInvocationTargetException(e);
      }

      // Same arguments as the even branch above, so on that branch both names are equal.
      final String macAlgorithm = decodeString(46, '\0', 10).intern();
      step = opIndex + 75;
      opCursor = step % 128;
      step = opCursor + 0x29;
      opIndex = step % 128;
      final Object cipher;
      try
      {
        byte nameOffset = (byte) 83;
        // Static factory taking a String, invoked with a null target; the returned object receives
        // the next two calls.
        cipher = Class.forName(unpackText((short) (byte) (offset | 0x1d), (byte) -table[24], (int) (byte) -table[12]))
            .getMethod(unpackText((short) nameOffset, (byte) (nameOffset >>> 2), (int) (byte) table[6]), String.class)
            .invoke(null, new Object[] {macAlgorithm});
      }
      catch (Throwable e)
      {
        throw rethrowInvocationTargetException(e);
      }

      step = opCursor + 0x1f;
      opIndex = step % 128;
      try
      {
        // Passes cc to a single-Key method on the object, before the final call uses it.
        Class.forName(unpackText((short) (byte) (offset | 0x1d), (byte) -table[24], (int) (byte) -table[12]))
            .getMethod(unpackText((short) (byte) -table[13], (byte) table[21], (int) (byte) -table[87]), Key.class)
            .invoke(cipher, new Object[] {cc});
      }
      catch (Throwable e)
      {
        throw rethrowInvocationTargetException(e);
      }

      step = opCursor + 0xb;
      opIndex = step % 128;
      try
      {
        // Applies the object to keyBytes and casts the result to byte[].
        return (byte[])
            Class.forName(unpackText((short) (byte) (offset | 0x1d), (byte) -table[24], (int) (byte) -table[12]))
                .getMethod(unpackText((short) (byte) 93, (byte) table[8], (int) (byte) table[22]), byte[].class)
                .invoke(cipher, new Object[] {keyBytes});
      }
      catch (Throwable e)
      {
        throw rethrowInvocationTargetException(e);
      }
    }
    catch (Exception e)
    {
      // any failure is reported with a generic error code
      throw new StoreException(decodeString(56, '\ude42', 31).intern(), 10701);
    }
  }

  /**
   * StoreException 10303 from computeDigest passes through unchanged; only a missing algorithm
   * becomes 10702.
   */
  public static byte[] digest(final byte[] data)
      throws StoreException
  {
    int step = opIndex + 38 - 1;
    opCursor = step % 128;
    byte[] hash;
    try
    {
      hash = computeDigest(data, decodeString(87, '\u7ae1', 7).intern());
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new StoreException(decodeString(56, '\ude42', 31).intern(), 10702);
    }
    step = opCursor + 81;
    opIndex = step % 128;
    if (step % 2 != 0)
    {
      // deliberate null dereference
      int length = ((Object[]) null).length;
    }
    return hash;
  }

  /**
   * Null or empty data, or a null or empty name, reaches StoreException 10303; otherwise three
   * reflective calls on one class create, feed and finish the object.
   */
  private static byte[] computeDigest(
      final byte[] data, final String digest)
      throws StoreException,
      NoSuchAlgorithmException
  {
    if (data != null)
    {
      int step = opCursor + 0x2b;
      int position = step % 128;
      opIndex = position;
      if (data.length > 0)
      {
        position += 73;
        opCursor = position % 128;
        if (digest != null && digest.length() > 0)
        {
          step = opCursor + 0x47;
          opIndex = step % 128;
          if (step % 2 != 0)
          {
            // deliberate null dereference
            ((Object) null).hashCode();
          }
          step = opCursor + 0x6b;
          opIndex = step % 128;
          final byte[] table = dataTable;
          final Object md;
          try
          {
            // Same factory arguments as in initCipher: 83, 83 >>> 2 = 20, and table[6].
            byte nameOffset = (byte) 83;
            md = Class.forName(unpackText((short) (byte) -table[5], (byte) table[32], (int) (byte) -table[12]))
                .getMethod(unpackText((short) nameOffset, (byte) (nameOffset >>> 2), (int) (byte) table[6]), String.class)
                .invoke(null, new Object[] {digest});
          }
          catch (Throwable e)
          {
            throw rethrowInvocationTargetException(e);
          }

          step = opCursor + 0x4f;
          opIndex = step % 128;
          try
          {
            // Passes the whole data array to a single-byte[] method on md.
            byte lengthByte = table[41];
            Class.forName(unpackText((short) (byte) -table[5], (byte) table[32], (int) (byte) -table[12]))
                .getMethod(unpackText((short) (byte) 78, (byte) (lengthByte - 1), (int) (byte) table[15]), byte[].class)
                .invoke(md, new Object[] {data});
          }
          catch (Throwable e)
          {
            throw rethrowInvocationTargetException(e);
          }

          step = opCursor + 0x67;
          opIndex = step % 128;
          try
          {
            // Calls a no-argument method whose byte[] result is returned.
            byte nameOffset = (byte) (table[62] - 1);
            return (byte[]) Class.forName(unpackText((short) (byte) -table[5], (byte) table[32], (int) (byte) -table[12]))
                .getMethod(unpackText((short) nameOffset, (byte) (nameOffset - 3), (int) (byte) table[22]))
                .invoke(md);
          }
          catch (Throwable e)
          {
            throw rethrowInvocationTargetException(e);
          }
        }
      }
    }
    throw new StoreException(decodeString(0, '\0', 46).intern(), 10303);
  }

  // Throws the cause of a reflective failure, or the failure itself when it has none.
  private static RuntimeException rethrowInvocationTargetException(final Throwable e)
  {
    Throwable t;
    try
    {
      // Name of a no-argument Throwable method invoked on e.
      t = (Throwable) Throwable.class.getMethod(unpackLabel((byte) 0x0,
          (byte) 0x0, (short) 0x0)).invoke(e);
    }
    catch (Throwable ex)
    {
      Throwable cause = ex.getCause();
      throw rethrow(cause != null ? cause : ex);
    }
    throw rethrow(t != null ? t : e);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T
  {
    throw (T) x;
  }

  // Decodes an obfuscated string from labelTable.
  private static String unpackLabel(
      final byte sl, final byte y, final short c)
  {
    final byte[] s = labelTable;
    final int length = y * 4 + 8;
    int value = 4 - sl * 2;
    final int start = 103 - c * 3;
    final byte[] digits = new byte[length];
    final int last = length - 1;
    int step;
    int currByte;
    int position;
    decode:
    {
      if (s == null)
      {
        step = last;
        currByte = 0;
        position = value;
      }
      else
      {
        currByte = 0;
        position = value;
        value = start;
        digits[currByte] = (byte) value;
        if (currByte == last)
        {
          break decode;
        }
        step = s[position];
        currByte++;
      }
      while (true)
      {
        position++;
        value = value - step - 9;
        digits[currByte] = (byte) value;
        if (currByte == last)
        {
          break;
        }
        step = s[position];
        currByte++;
      }
    }
    // With high byte 0, each byte becomes a char in 0..255.
    return new String(digits, 0);
  }

  // Decodes an obfuscated string from dataTable.
  private static String unpackText(
      final short index,
      final byte seed,
      final int init)
  {
    int counter = opCursor;
    int step = counter + 111;
    opIndex = step % 128;
    // Builds 31 - seed bytes: the first is 117 - init, and each next one adds dataTable[index + 5
    // + i] - 3 to the previous.
    int j = 117 - init;
    int value = index + 4;
    final byte[] s = dataTable;
    final int length = 31 - seed;
    final byte[] digits = new byte[length];
    int i;
    if (s != null)
    {
      i = 0;
    }
    else
    {
      counter += 63;
      opIndex = counter % 128;
      i = 0;
      j = length + j - 3;
    }
    while (true)
    {
      // value starts at index + 4 and is incremented before use, so the first byte read is at
      // index + 5.
      value++;
      int next = i + 1;
      digits[i] = (byte) j;
      if (next == length)
      {
        return new String(digits, 0);
      }
      byte currByte = s[value];
      step = opIndex + 113;
      opCursor = step % 128;
      i = next;
      j = j + currByte - 3;
    }
  }

  /**
   * Called during static init; calling it again resets charTable and seed.
   */
  static void initCharTable()
  {
    charTable = new char[]{};
    seed = 843828973681737089L;
  }

  private static void initLabelTable()
  {
    labelTable = new byte[]{};
    marker = 198;
  }
}
