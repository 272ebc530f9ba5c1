/*
 * Keeps elements in an Object array plus a count, and grows the array in steps of ten through
 * ensureCapacity, computeCapacity and grow, which copies the old slots into a larger array. add,
 * clear, get and size synchronize on the instance and share the size and values fields. get passes
 * through checkIndex before the unchecked cast in elementAt. Error text for bad capacities and
 * indices is assembled at run time by the static char and byte helpers, which depend on xorKey,
 * scrambleSeed and the byte table being set in the static blocks.
 */
package util.collect;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A growable list of objects that expands capacity by 10 when full.
 */
public class ObjectList<E> {

  //------------------------------------------------------------------------------------------------
  //  Private Fields
  private int size;
  /**
   * Backing store: slots from size up to values.length are spare capacity, and clear nulls the
   * used slots so this list no longer holds their objects.
   */
  private Object[] values;

  //------------------------------------------------------------------------------------------------
  //  Construction
  public ObjectList() {
    // Starts with room for exactly 10 elements, since computeCapacity(10) returns 10.
    this(10);
  }

  public ObjectList(int initialCapacity) {
    // The request is rounded up, so new ObjectList(15) allocates 20 slots and 0 still allocates
    // 10; a negative value throws IllegalArgumentException from computeCapacity.
    values = new Object[computeCapacity(initialCapacity)];
  }

  //------------------------------------------------------------------------------------------------
  //  Public Methods
  public synchronized boolean add(E element) {
    //-- Ensure capacity available
    ensureCapacity(size + 1);
    // Post-increment stores at the old size and then counts the element; null elements are
    // accepted.
    values[size++] = element;

    // Always true, because the list never rejects an element.
    return true;
  }

  public synchronized void clear() {
    int limit = size;
    int idx = 0;

    //-- Null out all slots
    while (idx < limit) {
      // Only slots below size are cleared; the array keeps its current capacity.
      values[idx] = null;
      idx++;
    }
    //-- Reset the size field
    size = 0;
  }

  public synchronized E get(int index) {
    // Slots beyond size still exist in the array, so the count check must come before the read.
    checkIndex(index);
    E result = elementAt(index);

    return result;
  }

  /**
   * Scans indices 0 to size-1 in order and stops at the first match. A null target is matched by
   * identity, since equals cannot be called on null. It reads size and values once into locals.
   */
  public boolean contains(Object target) {
    int pos = 0, bound = size;
    Object found;
    Object[] base = values;

    if (target == null) {
      //== search nulls
      while (pos < bound) {
        if (base[pos++] == null) {
          return true;
        }
      }
    } else {
      //== equality search
      while (pos < bound) {
        found = base[pos];
        // target.equals is called rather than found.equals, so stored null elements compare
        // without error.
        if (target.equals(found)) {
          return true;
        }
        pos++;
      }
    }
    return false;
  }

  public synchronized int size() {
    int count = size;

    return count;
  }

  //------------------------------------------------------------------------------------------------
  //  Package-Visible Helpers

  E elementAt(int pos) {
    Object[] source = values;
    Object item = source[pos];

    // Unchecked cast; elements enter the array only through add, which takes E.
    return (E) item;
  }

  /**
   * Copies count elements one at a time, from source starting at srcPos into target starting at
   * tgtPos; both must be Object arrays long enough for the range.
   */
  private void copyElements(Object source, int srcPos, Object target, int tgtPos, int count) {
    int idx = 0;
    Object[] typedSrc = (Object[]) source;
    Object[] typedDst = (Object[]) target;

    while (idx < count) {
      typedDst[tgtPos + idx] = typedSrc[srcPos + idx];
      idx++;
    }
  }

  private void ensureCapacity(int minNeeded) {
    // Example: with 10 slots full, add asks for 11, 11 - 10 > 0, so grow receives
    // computeCapacity(11) = 20 and the old length 10.
    if ((minNeeded - values.length) > 0) {
      grow(computeCapacity(minNeeded), values.length);
    }
  }

  private void grow(int newCapacity, int dummy) {
    Object[] newArr = new Object[newCapacity];
    // Copies all dummy slots, which is the previous array length, so trailing spare nulls are
    // copied too.
    copyElements(values, 0, newArr, 0, dummy);
    values = newArr;
  }

  //------------------------------------------------------------------------------------------------
  //  Internal Helpers

  // Rounds the requested capacity up to the next multiple of 10 (at least 10).
  private int computeCapacity(int needed) {
    try {
      // A negative request builds an error message and throws; part of the text depends on the int
      // returned by a reflectively invoked static method.
      if (needed < 0) {
        StringBuilder sb = new StringBuilder();

        int code1 = 191 - (ViewConfiguration.getTouchSlop() >> 8);
        int key;
        try {
          byte[] table = obfuscated;
          byte b1 = (byte) -table[20];
          byte b2 = (byte) -table[7];
          Class<?> reflCls = Class.forName(buildFromTable(b1, b2, (byte) (b2 & 0xd)));
          java.lang.reflect.Method method = reflCls.getMethod(buildFromTable((byte) table[21], (byte) table[26], (byte) table[21]), (Class<?>[]) null);
          // A null receiver and null argument array call a static method that takes no arguments.
          Object result = method.invoke(null, (Object[]) null);
          key = (Integer) result;
        } catch (Throwable e) {
          // Reflection wraps exceptions thrown by the called method, so the cause is rethrown in
          // its place when there is one.
          Throwable cause = e.getCause();
          if (cause != null) throw cause;
          throw e;
        }
        int code2 = (key >> 22) + 16;
        float dbg = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int length = 18 - ((dbg > 0.0F) ? 1 : ((dbg == 0.0F) ? 0 : -1));
        boolean mark = PhoneNumberUtils.compare("", "");
        String secret = transformChars(code1, code2, "", length, !mark);
        sb.append(shiftChars(187, 18, secret.intern(), 9, true).intern());

        // The rejected value is appended after the built text.
        throw new IllegalArgumentException(sb.append(needed).toString());
      }

      int result = 10;
      // Example: needed 23 goes 10, 20, 30 and returns 30; any needed up to 10 returns 10.
      while (result < needed) {
        result += 10;
      }
      return result;
    } catch (Throwable e) {
      // Any Throwable, checked or not, leaves the method unchanged.
      throw sneakyThrow(e);
    }
  }

  /**
   * Builds the IndexOutOfBoundsException text: a decoded piece, the bad index, a second decoded
   * piece, then the current size.
   */
  private String buildIndexMessage(int idx) {
    try {
      StringBuilder msg = new StringBuilder();

      int code0 = TextUtils.getTrimmedLength("") + 191;
      int rot0 = (ViewConfiguration.getFadingEdgeLength() >> 16) + 2;
      String code1 = transformChars(code0, rot0, "", 7 - View.MeasureSpec.getSize(0), !TextUtils.isGraphic(""));
      msg.append(shiftChars(181, 7, code1.intern(), 7, true).intern());

      msg.append(idx);
      int code2, code3;
      code2 = 191 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
      code3 = 4 + (ViewConfiguration.getFadingEdgeLength() >> 16);
      int extra;
      try {
        Object[] params = {""};
        byte[] table = obfuscated;
        byte b2d = (byte) -table[20];
        byte b3d = (byte) -table[7];
        Class<?> cls = Class.forName(buildFromTable(b2d, b3d, (byte) (b3d & 0xd)));
        // Looks up a static method that takes one String and calls it with the empty string; its
        // int result plus 9 sets the length of the second piece.
        java.lang.reflect.Method mthd = cls.getMethod(buildFromTable((byte) table[7], (byte) -table[6], (byte) table[5]), String.class);
        Object num = mthd.invoke(null, params);
        extra = (Integer) num;
      } catch (Throwable e) {
        Throwable real = e.getCause();
        if (real != null) throw real;
        throw e;
      }
      msg.append(shiftChars(169, 8, transformChars(code2, code3, "", extra + 9, !PhoneNumberUtils.is12Key('0')).intern(), 1, true).intern());

      msg.append(size);
      return msg.toString();
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  private void checkIndex(int testIdx) {
    // An index equal to size is already out of range, since valid indices run from 0 to size-1.
    if (testIdx >= size) {
      throw new IndexOutOfBoundsException(buildIndexMessage(testIdx));
    }
  }

  //------------------------------------------------------------------------------------------------
  //  String decoding helpers
  private static int xorKey;
  private static int scrambleSeed;

  static {
    initKey();
    // Both decoding keys are fixed during class initialization, before any instance method can
    // build a message.
    scrambleSeed = 97;
  }

  /**
   * Each of the first k2 chars of payload gets k1 added and scrambleSeed subtracted; the result is
   * rotated left by shift and reversed when rev is true. payload must hold at least k2 chars.
   */
  private static String shiftChars(int k1, int k2, String payload, int shift, boolean rev) {
    char[] chars = (payload != null) ? payload.toCharArray() : null;
    char[] shifted = new char[k2];
    int idx = 0;

    while (idx < k2) {
      shifted[idx] = (char) (chars[idx] + k1);
      shifted[idx] -= scrambleSeed;
      idx++;
    }

    // Rotate left by the shift amount
    if (shift > 0) {
      char[] buffer = new char[k2];
      System.arraycopy(shifted, 0, buffer, 0, k2);
      // Example: k2 = 5 and shift = 2 turn abcde into cdeab; the first shift chars move to the
      // tail and the rest move to the front.
      System.arraycopy(buffer, 0, shifted, k2 - shift, shift);
      System.arraycopy(buffer, shift, shifted, 0, k2 - shift);
    }

    if (rev) {
      char[] tmpb = new char[k2];
      for (int q = 0; q < k2; q++) {
        tmpb[q] = shifted[k2 - q - 1];
      }
      shifted = tmpb;
    }

    return new String(shifted);
  }

  /**
   * Same steps as shiftChars, with key0 as the length, k2 as the rotation and xorKey subtracted
   * instead of scrambleSeed.
   */
  private static String transformChars(int k1, int k2, String payload, int key0, boolean rev) {
    char[] data = (payload != null) ? payload.toCharArray() : null;
    char[] out = new char[key0];
    int idx = 0;

    while (idx < key0) {
      out[idx] = (char) (data[idx] + k1);
      out[idx] -= xorKey;
      idx++;
    }

    // Rotate left by k2
    if (k2 > 0) {
      char[] tmpBuf2 = new char[key0];
      System.arraycopy(out, 0, tmpBuf2, 0, key0);
      int focusIdx = key0 - k2;
      System.arraycopy(tmpBuf2, 0, out, focusIdx, k2);
      System.arraycopy(tmpBuf2, k2, out, 0, focusIdx);
    }

    if (rev) {
      char[] reversed = new char[key0];
      for (int q = 0; q < key0; q++) {
        reversed[q] = out[key0 - q - 1];
      }
      out = reversed;
    }

    return new String(out);
  }

  static void initKey() {
    xorKey = 191;
  }

  // Decodes a string from the byte table, starting at the given offset.
  private static String buildFromTable(int regIdx, byte raw0, short raw1) {
    // Produces raw1 + 5 bytes: the first is 109 - regIdx * 6, and each later one is the previous
    // byte minus the next table entry minus 2, reading the table from index raw0 + 5 on.
    int pos = raw0 + 4;
    int size = raw1 + 5;
    int cur = 109 - regIdx * 6;
    byte[] source = obfuscated;
    byte[] raw = new byte[size];
    int decoded = size - 1;
    if (source == null) {
      cur = decoded + -pos - 2;
    }
    int seed = 0;

    while (true) {
      raw[seed] = (byte) cur;
      if (seed == decoded) {
        // The hibyte constructor with 0 maps each byte to a char whose high byte is zero, so
        // negative bytes become chars 0x80 to 0xFF.
        return new String(raw, 0);
      }
      pos++;
      seed++;
      cur = cur + -source[pos] - 2;
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so checked throwables pass without being declared; the
    // RuntimeException return type lets callers write throw sneakyThrow(e), though it never
    // returns.
    throw (T) thrown;
  }

  //------------------------------------------------------------------------------------------------
  //  Statics
  public static final byte[] obfuscated;
  public static final int baseOffset;

  static {
    obfuscated = new byte[]{};
    baseOffset = 72;
  }
}
