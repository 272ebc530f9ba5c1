/*
 * Supplies static helpers for an Android device layer: argument checks that throw
 * IllegalArgumentException, Base64 conversion of credential secrets, a Base64 syntax check, a
 * connectivity query, byte-array copying, joining, zeroing and in-place scrambling, and packing
 * strings into zero-terminated bytes. Class names, method names and message texts are rebuilt at
 * run time by decodeClassName, decodeMethodName and decodeStr from tables the static initializer
 * sets up, so that initializer must finish first. The public methods also step the shared counters
 * checkSum and checkIndex, whose parity picks between alternative branches. mixBytes chains its
 * key through verifyMask, so each scramble depends on earlier ones.
 */
package util.device2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import util.channel2.DeviceException;
import util.channel2.StatusException;
import util.credential.Credential;
import util.credential.SessionCredential;
import util.device.SecureTokenSource;

/**
 * Holds only static members, so every caller shares checkSum, checkIndex and verifyMask; the
 * result of a branch choice in one method depends on the calls that ran before it.
 */
public final class CodecUtils {

    /**
     * Delta table read by decodeClassName; other methods pass single entries of it (indexes such
     * as 7, 14, 11 and 6) as start, length and base keys, so any change to its contents changes
     * every reflectively looked-up name.
     */
    public static byte[] keyBytes = null;

    /**
     * Reset to 0 at the start of the static initializer, then set to 11 by initKeyBytes; seed + 2
     * is passed as the base when the generator's method names are rebuilt.
     */
    public static int seed;

    /**
     * Delta table read by decodeMethodName; assigned by initAuxBytes during class initialization
     * before any method name is rebuilt.
     */
    public static byte[] auxBytes;

    /**
     * Set to 77 by initAuxBytes while the class initializes.
     */
    public static int MAGIC = 0;

    /**
     * Lookup table for decodeStr: each input code, shifted by the caller's offset, indexes this
     * array, and the entry found, minus charOffset, becomes one output character.
     */
    private static char[] charTable;

    /**
     * Subtracted from every entry decodeStr takes from charTable; initCharTable sets it to 213.
     */
    private static int charOffset;

    /**
     * When useBytes is false, selects decoding from the chars argument instead of the int codes
     * array.
     */
    private static boolean useChars;

    /**
     * Checked first in decodeStr: when true, the bytes of bytesText are decoded and the other
     * inputs are ignored.
     */
    private static boolean useBytes;

    // Counters that steer the branches taken in the methods below.
    private static int checkSum;

    /**
     * Paired with checkSum; the methods repeatedly set one counter from the other plus a constant,
     * reduced modulo 128, and the parity of the new value chooses a branch.
     */
    private static int checkIndex;

    /**
     * Running key shared by mixBytes calls: the static initializer seeds it from the generator,
     * each non-empty mixBytes starts its key from it and stores the final key back.
     */
    private static int verifyMask;

    static {
        // Initializes in a fixed order: aux table, key table, counters, character table, then the
        // generator, because the generator's class and method names are rebuilt from keyBytes and
        // seed and need them in place.
        try {
            seed = 0;
            auxBytes = null;
            // Must run before any decodeMethodName call, since that method reads auxBytes.
            initAuxBytes();
            // Must precede the reflective lookups below; it fills keyBytes and raises seed from 0
            // to 11.
            initKeyBytes();
            checkSum = 0;
            checkIndex = 1;
            // Sets charTable and the decodeStr mode flags before any message string can be
            // decoded.
            initCharTable();
            // Fixed start key for decodeClassName; fillBytes uses the same value, so both methods
            // resolve the same generator class.
            byte nameKey = (byte) 93;
            byte[] table;
            Object generator;
            try {
                table = keyBytes;
                // Loads the class whose name decodeClassName rebuilds from keyBytes and creates an
                // instance through its public no-argument constructor; fillBytes repeats this
                // lookup for its own instance.
                generator = Class.forName(decodeClassName(nameKey, (byte) table[7], (int) (byte) table[14]))
                        .getDeclaredConstructor(null).newInstance(null);
            } catch (Throwable error) {
                // Reflection wraps exceptions thrown by the target in InvocationTargetException;
                // rethrowing getCause() surfaces the original exception, and errors raised by
                // reflection itself (no cause) propagate as they are.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            int intValue;
            try {
                Class<?> generatorClass = Class.forName(decodeClassName(nameKey, (byte) table[7], (int) (byte) table[14]));
                // Derives the method-name key from keyBytes[11] minus 1; fillBytes computes the
                // same key, so both call the same generator method, here through its no-argument
                // form.
                byte methodKey = (byte) (table[11] - 1);
                // Invokes the generator's no-argument method and unboxes the Integer it returns;
                // that value becomes the initial verifyMask.
                intValue = (Integer) generatorClass.getMethod(decodeClassName(methodKey, (byte) (methodKey & 0x5b), (int) (byte) (seed + 2)), null)
                        .invoke(generator, null);
            } catch (Throwable error) {
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            verifyMask = intValue;
            int sum = checkSum;
            // The bit arithmetic reduces to sum + 0x5b; with checkSum still 0 it gives 91, which
            // becomes checkIndex.
            int mixed = (sum ^ 0x5b) - ~-(-((sum & 0x5b) << 1)) - 1;
            checkIndex = mixed % 128;
            int parity = mixed % 2;
        } catch (Throwable thrown) {
            // Rethrows any failure unchanged; the JVM then wraps a non-Error throwable escaping a
            // static initializer in ExceptionInInitializerError, and later use of the class fails
            // with NoClassDefFoundError.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Throws IllegalArgumentException carrying message when value is null and returns normally
     * otherwise; checkAllNotNull calls it once per element with a decoded message.
     */
    public static void checkNotNull(final Object value, final String message) {
        int sum = checkSum;
        // Equals sum + 0x29, using (a | b) * 2 - (a ^ b) = a + b; for checkSum 0 this is 41, which
        // is odd.
        int mixed = ((sum | 0x29) << 1) - (sum ^ 0x29);
        checkIndex = mixed % 128;
        check: {
            if ((mixed % 2 == 0 ? 1 : 0) != 0) {
                try {
                    ((Object) null).hashCode();
                } catch (Throwable error) {
                    throw error;
                }
                // A null value leaves the labeled block, skipping the counter update, and reaches
                // the throw at the end.
                if (value == null) {
                    break check;
                }
            } else if (value == null) {
                break check;
            }
            int index = checkIndex;
            // These four lines add 0x75 through carry arithmetic: with checkIndex 91, 91 + 117 =
            // 208, and 208 % 128 stores 80 in checkSum.
            int both = index & 0x75;
            int either = (index | 0x75) & ~both;
            int carry = both << 1;
            int next = (either ^ carry) + ((either & carry) << 1);
            checkSum = next % 128;
            if ((next % 2 != 0 ? 45 : 7) != 7) {
                try {
                    int nullLength = ((Object[]) null).length;
                    return;
                } catch (Throwable error) {
                    throw error;
                }
            }
            return;
        }
        // Reached only through a break out of the labeled block, that is, only for a null value.
        throw new IllegalArgumentException(message);
    }

    /**
     * Checks the elements of a varargs array through checkNotNull; a null array itself fails with
     * NullPointerException at objects.length.
     */
    public static void checkAllNotNull(final Object... objects) {
        int sum = checkSum;
        int either = sum ^ 0xb;
        int carry = -(-((sum & 0xb) << 1));
        // Because carry equals (sum & 0xb) << 1, adding (either & carry) to (either | carry) gives
        // sum + 11.
        int next = (either & carry) + (either | carry);
        checkIndex = next % 128;
        int parity = next % 2;
        int position = 0;
        if ((parity == 0 ? 0 : 1) != 1) {
            position = 1;
        }
        int combined = sum | 0x55;
        // Reduces to sum + 0x55 by the same (a | b) * 2 - (a ^ b) identity.
        int entryNext = (combined << 1) - (~(sum & 0x55) & combined);
        checkIndex = entryNext % 128;
        int entryParity = entryNext % 2;
        while ((position < objects.length ? 74 : 77) != 77) {
            int loopNext = checkIndex + 54 - 1;
            checkSum = loopNext % 128;
            int loopParity = loopNext % 2;
            Object value = objects[position];
            // With getPackedPositionGroup(0L) returning 0, offset is -~-0 = 1, and the expression
            // passed to decodeStr evaluates to ((1 | 0x7f) << 1) - (1 ^ 0x7f) - 1 = 254 - 126 - 1
            // = 127.
            int offset = -~-ExpandableListView.getPackedPositionGroup(0L);
            // The message is decoded and interned for each element, before knowing whether the
            // element is null.
            checkNotNull(value, decodeStr(null, null,
                    "",
                    ((offset | 0x7f) << 1) - (offset ^ 0x7f) - 1).intern());
            // These four lines add one to position: for position 0, stepHigh is -190 and stepLow
            // is 95, so stepped is -95 + 97 = 2, and ((2 << 1) + ~2) = 4 - 3 = 1.
            int stepHigh = (position ^ 0xffffffa1 | position & ~0x5e) << 1;
            int stepLow = -(~position & ~0x5e | position & 0x5e);
            int stepped = ((stepHigh | stepLow) << 1) - (stepHigh ^ stepLow) + 97;
            position = ((stepped & ~0) << 1) + ~stepped;
            int loopIndex = checkIndex;
            // Sets checkSum to checkIndex + 0x22 - 1, that is checkIndex + 33, reduced modulo 128.
            int loopExit = ((loopIndex | 0x22) << 1) - (loopIndex ^ 0x22) - 1;
            checkSum = loopExit % 128;
            int loopExitParity = loopExit % 2;
        }
        int exitIndex = checkIndex;
        int exitEither = exitIndex ^ 0x25;
        int exitCarry = (exitIndex & 0x25) << 1;
        // Adds 0x25 to checkIndex, since (either & carry) + (either | carry) equals either +
        // carry.
        int exitNext = (exitEither & exitCarry) + (exitCarry | exitEither);
        checkSum = exitNext % 128;
        int exitParity = exitNext % 2;
    }

    /**
     * Throws IllegalArgumentException with a decoded message when the array reference is null;
     * unlike checkAllNotNull it does not look at the elements.
     */
    public static void checkArrayNotNull(final Object[] objects) {
        int index = checkIndex;
        int either = index ^ 0x7b;
        int one = 1;
        int carry = (index & 0x7b) << 1;
        // Reduces to checkIndex + 0x7b, for example 91 + 123 = 214, stored modulo 128 as 86.
        int mixed = (either & carry) + (carry | either);
        int mixedSum = mixed % 128;
        checkSum = mixedSum;
        int parity = mixed % 2;
        if (objects == null) {
            int offset;
            int low;
            int high;
            int negated;
            // With getOffsetBefore("", 0) returning 0, the offset expression evaluates to 254 +
            // (-127) = 127, the same offset the other checks pass to decodeStr.
            throw new IllegalArgumentException(decodeStr(null, null,
                    "",
                    (((high = ((offset = -TextUtils.getOffsetBefore("", 0)) ^ 0x7f | (low = offset & 0x7f)) << 1)
                    | (negated = -((offset | 0x7f) & ~low))) << 1) - (negated ^ high)).intern());
        }
        // Sets checkIndex from the stored checkSum plus 0x41.
        int next = ((mixedSum | 0x41) << 1) - (mixedSum ^ 0x41);
        checkIndex = next % 128;
        if ((next % 2 != 0 ? 0 : one) != 0) {
            try {
                int nullLength = ((Object[]) null).length;
                return;
            } catch (Throwable error) {
                throw error;
            }
        }
    }

    /**
     * Throws IllegalArgumentException with message when value is null or has length 0; a non-empty
     * array passes.
     */
    public static void checkBytesNotEmpty(final byte[] value, final String message) {
        int index = checkIndex;
        int both = index & 3;
        int either = ~both & (index | 3);
        int carry = both << 1;
        // Adds 3 to checkIndex: either plus carry rebuilds index ^ 3 plus twice index & 3.
        int next = (either ^ carry) + ((carry & either) << 1);
        checkSum = next % 128;
        check: {
            if ((next % 2 != 0 ? 6 : 99) != 6) {
                if ((value != null ? 15 : 74) != 15) {
                    break check;
                }
            } else {
                int present;
                try {
                    int quotient = 20 / 0;
                    present = value != null ? 1 : 0;
                } catch (Throwable error) {
                    throw error;
                }
                if (present == 0) {
                    break check;
                }
            }
            // Evaluated only for non-null arrays; a zero-length array skips the return and falls
            // through to the throw.
            if (value.length > 0) {
                int exitBoth = index & 3;
                int exitEither = ~exitBoth & (index | 3);
                int exitCarry = exitBoth << 1;
                int exitNext = ((exitEither | exitCarry) << 1) - (exitCarry ^ exitEither);
                checkSum = exitNext % 128;
                if ((exitNext % 2 != 0 ? 33 : 83) != 33) {
                    return;
                }
                try {
                    int quotient = 88 / 0;
                    return;
                } catch (Throwable error) {
                    throw error;
                }
            }
        }
        // Shared failure point for both the null and the empty case, so the caller cannot tell
        // them apart from the exception.
        throw new IllegalArgumentException(message);
    }

    /**
     * Throws IllegalArgumentException with message when value is null or the empty string; any
     * string of length 1 or more passes, including whitespace.
     */
    public static void checkStringNotEmpty(final String value, final String message) {
        int index = checkIndex;
        // Reduces to checkIndex + 27: ~-x equals x - 1, so the expression becomes (index | 0x1b) *
        // 2 - (index ^ 0x1b).
        int next = ((index | 0x1b) << 1) - ~-(~index & 0x1b | index & ~0x1b) - 1;
        checkSum = next % 128;
        check: {
            if ((next % 2 != 0 ? 68 : 82) != 68) {
                if ((value != null ? 10 : 6) != 10) {
                    break check;
                }
            } else {
                int marker;
                try {
                    int nullLength = ((Object[]) null).length;
                    marker = value != null ? 43 : 46;
                } catch (Throwable error) {
                    throw error;
                }
                if (marker == 46) {
                    break check;
                }
            }
            // Only non-null strings reach this test; length 0 falls through to the throw below.
            if (value.length() > 0) {
                int exitIndex = checkIndex;
                int exitBoth = exitIndex & 0x13;
                // Sets checkSum to checkIndex + 0x13; ~-(-y) is -y - 1, which cancels the trailing
                // - 1.
                int exitNext = exitBoth - ~-(-(exitIndex ^ 0x13 | exitBoth)) - 1;
                checkSum = exitNext % 128;
                int exitParity = exitNext % 2;
                return;
            }
        }
        throw new IllegalArgumentException(message);
    }

    /**
     * Checks each string of the varargs array with checkStringNotEmpty, so the first null or empty
     * element throws IllegalArgumentException; a null array fails at strings.length.
     */
    public static void checkAllStringsNotEmpty(final String... strings) {
        int index = checkIndex;
        int one = 1;
        // Sets checkSum to checkIndex + 0x41, whose parity chooses the starting position.
        int next = ((index | 0x41) << 1) - (index ^ 0x41);
        checkSum = next % 128;
        int position;
        if ((next % 2 != 0 ? 34 : 19) != 19) {
            position = 1;
        } else {
            position = 0;
        }
        int both = index & 0x43;
        int either = (index | 0x43) & ~both;
        int carry = both << 1;
        int entryNext = (either & carry) + (either | carry);
        checkSum = entryNext % 128;
        int entryParity = entryNext % 2;
        // Loops while position is inside the array; each pass chooses its branch from the parity
        // of checkIndex + 17.
        while ((position < strings.length ? 63 : 18) != 18) {
            int loopIndex = checkIndex;
            int loopBoth = loopIndex & 0x11;
            int loopHigh = (loopIndex ^ 0x11 | loopBoth) << 1;
            int loopLow = -((loopIndex | 0x11) & ~loopBoth);
            // loopHigh is twice (index | 0x11) and loopLow is -(index ^ 0x11), so their sum is
            // checkIndex + 17.
            int loopNext = (loopHigh & loopLow) + (loopLow | loopHigh);
            checkSum = loopNext % 128;
            if ((loopNext % 2 != 0 ? 1 : 0) != 1) {
                String value = strings[position];
                // For a maximum fling velocity below 65536, the shift yields 0 and the offset
                // expression (0 & 0x7f) + (0 | 0x7f) evaluates to 127.
                int velocity = ViewConfiguration.getMaximumFlingVelocity() >> 16;
                int velocityBoth = velocity & 0x7f;
                int velocityEither = velocity ^ 0x7f | velocityBoth;
                checkStringNotEmpty(value, decodeStr(null, null,
                        "",
                        (velocityBoth & velocityEither) + (velocityEither | velocityBoth)).intern());
                // These lines add one to position: for position 0, stepSum is -56, then adding
                // 0x39 through the both/either/carry split gives 1.
                int stepOr = position | 0xffffffc8;
                int stepSum = (stepOr << 1) - ~-(stepOr & ~(position & ~0x37)) - 1;
                int stepBoth = stepSum & 0x39;
                int stepEither = ~stepBoth & (stepSum | 0x39);
                int stepCarry = stepBoth << 1;
                position = (stepEither & stepCarry) + (stepCarry | stepEither);
                continue;
            }
            checkStringNotEmpty(strings[position],
                    decodeStr(null, null,
                    "",
                    91 % (ViewConfiguration.getMaximumFlingVelocity() % 53)).intern());
            position = (position ^ 0x65) + ((position & 0x65) << 1);
        }
        int sum = checkSum;
        // Adds 0x11 to checkSum before the result is stored in checkIndex.
        int exitEither = sum & ~0x11 | ~sum & 0x11;
        int exitCarry = (sum & 0x11) << 1;
        int exitNext = ((exitEither | exitCarry) << 1) - (exitCarry ^ exitEither);
        checkIndex = exitNext % 128;
        if ((exitNext % 2 == 0 ? 0 : one) != 0) {
            return;
        }
        try {
            int quotient = 33 / 0;
            return;
        } catch (Throwable error) {
            throw error;
        }
    }

    /**
     * Throws IllegalArgumentException with message unless list is non-null and list.getSequence()
     * returns a value above 0; a sequence of 0 or below fails like null.
     */
    public static void checkHasItems(final SessionCredential list, final String message) {
        int sum = checkSum;
        int either = 0x71 & ~sum | sum & ~0x71;
        int one = 1;
        int carry = (sum & 0x71) << 1;
        int next = (either ^ carry) + ((either & carry) << 1);
        checkIndex = next % 128;
        int parity = next % 2;
        if ((list != null ? 1 : 0) != 0) {
            // Steps checkIndex to checkSum + 0x47 before the sequence is read.
            int innerEither = sum & ~0x47 | ~sum & 0x47;
            int innerCarry = (sum & 0x47) << 1;
            int innerNext = ((innerEither | innerCarry) << 1) - (innerCarry ^ innerEither);
            checkIndex = innerNext % 128;
            int innerParity = innerNext % 2;
            // The only condition under which the method returns; every other path ends at the
            // throw below.
            if (list.getSequence() > 0) {
                // Adds 33 to checkSum for the next counter value.
                int exitNext = checkSum + 34 - 1;
                checkIndex = exitNext % 128;
                if ((exitNext % 2 == 0 ? 0 : one) != 0) {
                    return;
                }
                try {
                    int quotient = 72 / 0;
                    return;
                } catch (Throwable error) {
                    throw error;
                }
            }
        }
        throw new IllegalArgumentException(message);
    }

    /**
     * Runs checkHasItems with a message decoded here, so a null list or one with getSequence() of
     * 0 or below throws IllegalArgumentException.
     */
    public static void checkHasItemsDefault(final SessionCredential list) {
        int index = checkIndex;
        // Adds 0x5d to checkIndex, since (a & b) + (a | b) equals a + b.
        int next = (index & 0x5d) + (index | 0x5d);
        checkSum = next % 128;
        final String message;
        if ((next % 2 != 0 ? 0 : 1) != 0) {
            // With getOffsetAfter("", 0) returning 0, the offset is (0 & 0x7f) + (0 | 0x7f) = 127.
            int offset = -TextUtils.getOffsetAfter("", 0);
            message = decodeStr(null, null,
                    "",
                    (offset & 0x7f) + (offset | 0x7f));
        } else {
            // The offset here reduces to offsetAfter + 0x36, by the identity 2(a | b) - (a ^ b) =
            // a + b.
            int offsetAfter = TextUtils.getOffsetAfter("", 1);
            int combined = offsetAfter | 0x36;
            message = decodeStr(null, null,
                    "",
                    (combined << 1) - (~(offsetAfter & 0x36) & combined));
        }
        // The message is interned before delegation, so repeated calls share one String instance.
        checkHasItems(list, message.intern());
    }

    // Decodes an encoded string by reading its codes backwards through the character table.
    private static String decodeStr(final int[] codes, final String chars, final String bytesText, final int offset) {
        // Picks one of three sources in a fixed order, bytesText when useBytes is set, chars when
        // useChars is set, codes otherwise, and walks it from its last element to its first.
        try {
            Object byteSource = bytesText;
            Object charSource = chars;
            // Converts bytesText to bytes through the charset name given; an
            // UnsupportedEncodingException from getBytes is rethrown through sneakyThrow.
            if (bytesText != null) {
                int next = checkIndex + 17;
                checkSum = next % 128;
                if ((next % 2 != 0 ? 26 : 48) != 48) {
                    byteSource = bytesText.getBytes("");
                    try {
                        ((Object) null).hashCode();
                    } catch (Throwable error) {
                        throw error;
                    }
                } else {
                    byteSource = bytesText.getBytes("");
                }
            }
            byte[] bytes = (byte[]) byteSource;
            // When chars is null, charSource is that same null, so charArray stays null and only
            // the bytes or codes path can run without a NullPointerException.
            char[] charArray = (char[]) (chars != null ? chars.toCharArray() : charSource);
            char[] table = charTable;
            int shift = charOffset;
            // Stores a marker for useBytes, where 82 means set; the comparison with 74 below then
            // selects the byte path.
            int mode = useBytes ? 82 : 74;
            int position = 0;
            int one = 1;
            if (mode != 74) {
                int next = checkSum + 1;
                checkIndex = next % 128;
                int parity = next % 2;
                int length = bytes.length;
                char[] result = new char[length];
                for (; (position < length ? 25 : 43) != 43; position++) {
                    // Output position i takes the byte at length - 1 - i, so for three bytes
                    // position 0 reads bytes[2]; the byte, possibly negative, plus offset must be
                    // a valid charTable index.
                    result[position] = (char) (table[bytes[length - 1 - position] + offset] - shift);
                }
                return new String(result);
            }
            if ((!useChars ? 0 : one) != 0) {
                int length = charArray.length;
                char[] result = new char[length];
                for (; position < length; position++) {
                    int next = checkSum + 119;
                    checkIndex = next % 128;
                    int parity = next % 2;
                    // On the char path the offset is subtracted rather than added; each char code
                    // minus offset must index charTable.
                    result[position] = (char) (table[charArray[length - 1 - position] - offset] - shift);
                }
                return new String(result);
            }
            int length = codes.length;
            char[] result = new char[length];
            for (; (position < length ? 97 : 74) != 74; position++) {
                int next = checkIndex + 89;
                checkSum = next % 128;
                int parity = next % 2;
                // The codes path matches the char path: codes[length - 1 - i] - offset indexes
                // charTable and charOffset is subtracted from the entry.
                result[position] = (char) (table[codes[length - 1 - position] - offset] - shift);
            }
            return new String(result);
        } catch (Throwable thrown) {
            // Any exception, including an index out of range in charTable, leaves through
            // sneakyThrow unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Encodes the credential secret with Base64 flags 0 by delegating to toBase64WithFlags.
     */
    public static String toBase64(final Credential credential) {
        int index = checkIndex;
        int both = index & 0x51;
        int either = -(-(index ^ 0x51 | both));
        // Reduces to checkIndex + 0x51 because both | either equals index | 0x51 and their xor is
        // index ^ 0x51.
        int next = ((both | either) << 1) - (either ^ both);
        checkSum = next % 128;
        if (next % 2 != 0) {}
        return toBase64WithFlags(credential, 0);
    }

    /**
     * Returns the Base64 text of credential.getSecret() encoded with the given android.util.Base64
     * flags; a null credential fails with NullPointerException.
     */
    public static String toBase64WithFlags(final Credential credential, final int flags) {
        final byte[] encoded = Base64.encode(credential.getSecret(), flags);
        // The String is built before mixBytes scrambles the encoded array, so the returned text
        // keeps the original Base64 characters.
        final String result = new String(encoded);
        // Mixes the encoded array, which only this method holds, so the visible effect is the new
        // verifyMask value left for later mixBytes calls.
        mixBytes(encoded);
        int sum = checkSum;
        // Adds 0x23 to checkSum.
        int next = (sum ^ 0x23) + ((sum & 0x23) << 1);
        checkIndex = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Decodes Base64 text into a SecureBytes credential, using the default charset when
     * charsetName is null; malformed Base64 is reported as UnsupportedEncodingException.
     */
    public static Credential fromBase64(final String encoded, final String charsetName) throws UnsupportedEncodingException {
        int index = checkIndex;
        int next = ((index | 0x43) << 1) - (index ^ 0x43);
        checkSum = next % 128;
        int parity = next % 2;
        byte[] decoded;
        int stepped;
        done: {
            failed: {
                IllegalArgumentException failure;
                // Selects the default-charset path when charsetName is null.
                if ((charsetName == null ? 51 : 45) != 45) {
                    // defaultSum is index + 6, and adding x | -1 (that is, -1) to x gives index +
                    // 5 for checkSum.
                    int defaultSum = (index & 6) + (index | 6);
                    int defaultNext = (defaultSum & ~0) + (defaultSum | 0xffffffff);
                    checkSum = defaultNext % 128;
                    int defaultParity = defaultNext % 2;
                    try {
                        // String.getBytes() with no argument uses the platform default charset.
                        decoded = Base64.decode(encoded.getBytes(), 0);
                    } catch (IllegalArgumentException error) {
                        // Base64.decode throws IllegalArgumentException on bad padding or
                        // characters; the break hands it to the conversion below.
                        failure = error;
                        break failed;
                    }
                    // Records checkIndex + 126 for the counter update after the labeled block.
                    stepped = checkIndex + 127 - 1 - 0;
                    break done;
                }
                try {
                    // getBytes(charsetName) throws UnsupportedEncodingException for an unknown
                    // charset; that exception propagates directly as the declared checked
                    // exception.
                    decoded = Base64.decode(encoded.getBytes(charsetName), 0);
                } catch (IllegalArgumentException error) {
                    failure = error;
                    break failed;
                }
                stepped = checkIndex + 26;
                break done;
            }
            int velocity;
            int velocityLow;
            int velocityHigh;
            // Replaces the caught IllegalArgumentException with an UnsupportedEncodingException
            // carrying a decoded message; the original exception is not attached as its cause.
            throw new UnsupportedEncodingException(decodeStr(null, null,
                    "",
                    ((velocityLow = (velocity = -(-(ViewConfiguration.getMaximumFlingVelocity() >> 16))) & 0x7f)
                    ^ (velocityHigh = velocity ^ 0x7f | velocityLow)) + ((velocityHigh & velocityLow) << 1)).intern());
        }
        int afterNext = stepped - 1;
        checkSum = afterNext % 128;
        int afterParity = afterNext % 2;
        int sum = checkSum;
        int high = (sum | 0xb) << 1;
        int low = -(sum ^ 0xb);
        // high and low rebuild (sum | 0xb) * 2 and -(sum ^ 0xb), so mixed is checkSum + 11.
        int mixed = ((high | low) << 1) - (low ^ high);
        checkIndex = mixed % 128;
        int mixedParity = mixed % 2;
        // SecureBytes must implement Credential, as the method's return type requires; the second
        // argument is passed as true for every decoded array.
        SecureBytes result = new SecureBytes(decoded, true);
        // Adds 59 to checkIndex before it is stored in checkSum.
        int exitNext = checkIndex + 60 - 1;
        checkSum = exitNext % 128;
        if ((exitNext % 2 != 0 ? 79 : 41) != 41) {
            try {
                ((Object) null).hashCode();
                return result;
            } catch (Throwable error) {
                throw error;
            }
        }
        return result;
    }

    /**
     * Counts characters that occur in a decoded alphabet, ignoring line-break characters, and
     * reports true when the count is a multiple of 4; a null argument fails with
     * NullPointerException at toCharArray.
     */
    public static boolean isValidBase64(final String aBase64) {
        int index = checkIndex;
        int both = index & 5;
        int either = -(-(index ^ 5 | both));
        // Adds 5 to checkIndex through the split into both and either.
        int next = (both ^ either) + ((either & both) << 1);
        checkSum = next % 128;
        int parity = next % 2;
        boolean valid = false;
        // With TextUtils.indexOf on an empty text returning -1, startBoth is 0x80 and startEither
        // is -1, so the offset passed to decodeStr is 128 - 1 = 127.
        int searchStart = -(-TextUtils.indexOf("", '0', 0, 0));
        int startBoth = searchStart & 0x80;
        int startEither = searchStart | 0x80;
        String alphabet = decodeStr(null, null,
                "",
                (startBoth ^ startEither) + ((startEither & startBoth) << 1)).intern();
        char[] chars = aBase64.toCharArray();
        int length = aBase64.length();
        int sum = checkSum;
        // Reduces to checkSum + 0x60 - 1, that is checkSum + 95.
        int entryNext = (sum & 0x60) + (sum | 0x60) - 0 - 1;
        checkIndex = entryNext % 128;
        int entryParity = entryNext % 2;
        int position = 0;
        int count = 0;
        while (true) {
            int marker = 99;
            // Scans every character position; the loop exits through the return paths below once
            // position reaches length.
            if ((position < length ? 0 : 1) != 1) {
                int loopIndex = checkIndex;
                int loopBoth = loopIndex & 0x7b;
                int loopNext = ((loopIndex | 0x7b) & ~loopBoth) - ~-(-(loopBoth << 1)) - 1;
                checkSum = loopNext % 128;
                int loopParity = loopNext % 2;
                skip: {
                    // A character found anywhere in the alphabet counts toward the length that
                    // must divide by 4.
                    if ((alphabet.indexOf(chars[position]) == -1 ? 0 : 1) != 0) {
                        // These lines add one to count: count + 0x24 gives 36 for count 0, and
                        // adding ~0x22 (which is -35) yields 1.
                        int countOr = count | 0x24;
                        int countHigh = countOr << 1;
                        int countLow = -(~(count & 0x24) & countOr);
                        int countSum = (countHigh ^ countLow) + ((countLow & countHigh) << 1);
                        int countBoth = countSum & ~0x22;
                        int countEither = (countSum | 0xffffffdd) & ~countBoth;
                        int countCarry = countBoth << 1;
                        count = ((countEither | countCarry) << 1) - (countCarry ^ countEither);
                        int foundSum = checkSum;
                        int foundBoth = foundSum & 0x19;
                        int foundEither = -(-(foundSum ^ 0x19 | foundBoth));
                        int foundNext = (foundBoth ^ foundEither) + ((foundEither & foundBoth) << 1);
                        checkIndex = foundNext % 128;
                        int foundParity = foundNext % 2;
                    } else {
                        int otherIndex = checkIndex;
                        int otherNext = ((otherIndex | 0x4f) << 1) - (otherIndex ^ 0x4f);
                        checkSum = otherNext % 128;
                        int otherParity = otherNext % 2;
                        // A newline is neither counted nor rejected, so multi-line Base64 text is
                        // accepted.
                        if ((chars[position] != '\n' ? 47 : 8) != 8) {
                            int lineEither = otherIndex ^ 9;
                            int lineHigh = (otherIndex & 9 | lineEither) << 1;
                            int lineLow = -lineEither;
                            int lineNext = ((lineHigh | lineLow) << 1) - (lineLow ^ lineHigh);
                            checkSum = lineNext % 128;
                            if ((lineNext % 2 != 0 ? 66 : 58) != 66) {
                                // On this parity a carriage return is ignored like a newline; any
                                // other character outside the alphabet reaches the false result.
                                if ((chars[position] != '\r' ? 89 : 68) == 68) {
                                    break skip;
                                }
                            } else {
                                // On this parity a NUL character is ignored instead; any other
                                // unknown character makes the method return false.
                                if (chars[position] != '\0') {
                                    marker = 27;
                                }
                                if (marker != 27) {
                                    break skip;
                                }
                            }
                            int failHigh = (otherIndex ^ 0x71 | otherIndex & 0x71) << 1;
                            int failLow = -(0x71 & ~otherIndex | otherIndex & ~0x71);
                            int failNext = (failHigh & failLow) + (failLow | failHigh);
                            checkSum = failNext % 128;
                            if ((failNext % 2 != 0 ? 0 : 1) != 1) {
                                try {
                                    int nullLength = ((Object[]) null).length;
                                    return false;
                                } catch (Throwable error) {
                                    throw error;
                                }
                            }
                            // A single character outside the alphabet and the ignored set decides
                            // the result; the rest of the string is not scanned.
                            return false;
                        }
                    }
                }
                // stepSum is position + 33 and adding 0xffffffe1 (-31) then subtracting 1 leaves
                // position + 1.
                int stepSum = ((position ^ 0x21 | position & 0x21) << 1) - (~position & 0x21 | position & ~0x21);
                position = ((stepSum | 0xffffffe1) << 1) - (stepSum ^ 0xffffffe1) - 1;
                int stepCheck = checkSum;
                int stepEither = stepCheck ^ 0x2f;
                int stepCarry = (stepCheck & 0x2f) << 1;
                int stepNext = (stepEither ^ stepCarry) + ((stepCarry & stepEither) << 1);
                checkIndex = stepNext % 128;
                int stepParity = stepNext % 2;
                continue;
            }
            // A count that is not a multiple of 4 leaves valid false; for example 6 alphabet
            // characters fail while 8 pass, and an empty string, with count 0, passes.
            if ((count % 4 == 0 ? 88 : 56) != 88) {
                int badIndex = checkIndex;
                int badEither = badIndex & ~0x77 | ~badIndex & 0x77;
                int badCarry = -(-((badIndex & 0x77) << 1));
                int badNext = ((badEither | badCarry) << 1) - (badCarry ^ badEither);
                checkSum = badNext % 128;
                int badParity = badNext % 2;
            } else {
                int goodIndex = checkIndex;
                int goodSum = (goodIndex & 0x1f) + (goodIndex | 0x1f);
                int goodCheck = goodSum % 128;
                checkSum = goodCheck;
                int goodParity = goodSum % 2;
                int goodHigh = (goodCheck ^ 0x63 | goodCheck & 0x63) << 1;
                int goodLow = -(~goodCheck & 0x63 | goodCheck & ~0x63);
                int goodNext = (goodHigh & goodLow) + (goodLow | goodHigh);
                checkIndex = goodNext % 128;
                int goodNextParity = goodNext % 2;
                // The only assignment that makes the result true.
                valid = true;
            }
            int exitIndex = checkIndex;
            int exitNext = (exitIndex & ~0x19 | ~exitIndex & 0x19) - ~((exitIndex & 0x19) << 1) - 1;
            checkSum = exitNext % 128;
            int exitParity = exitNext % 2;
            return valid;
        }
    }

    /**
     * Reports whether the active network exists and is connected, using a Context obtained from
     * the call at the top and a ConnectivityManager fetched reflectively from it.
     */
    public static boolean isNetworkConnected() {
        try {
            int entrySum = checkSum + 104;
            boolean connected = true;
            // checkSum + 104 - 1 sets checkIndex to checkSum + 103 modulo 128.
            int entryNext = entrySum - 1;
            checkIndex = entryNext % 128;
            int entryParity = entryNext % 2;
            // The returned Context is the receiver of the reflective service lookup below; a null
            // context makes that invocation fail.
            Context context = com.welrotec.idp.mobile.core.b.a();
            byte[] table;
            boolean result;
            int intValue;
            try {
                table = keyBytes;
                byte nameKey = (byte) table[79];
                result = false;
                // Calls a static no-argument method, on a class and under a name both rebuilt from
                // keyBytes entries, and unboxes its Integer result for the offset below.
                intValue = (Integer) Class.forName(decodeClassName(nameKey, (byte) table[0], (int) (byte) table[7]))
                        .getMethod(decodeClassName((byte) -table[10], (byte) table[35], (int) (byte) table[16]), null).invoke(null, null);
            } catch (Throwable error) {
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            // The offset reduces to 127 + (intValue >> 22), since ~-(-y) equals -y - 1; for any
            // returned value from 0 to 4194303 it is exactly 127.
            String argument = decodeStr(null, null, "",
                    127 - ~-(-(intValue >> 22)) - 1).intern();
            Object service;
            try {
                Object[] arguments = {argument};
                // Invokes a one-String-parameter method on the context with the decoded argument;
                // its result is cast to ConnectivityManager, so any other type fails with
                // ClassCastException.
                service = Class.forName(decodeClassName((byte) table[7], (byte) table[88], (int) (byte) table[7]))
                        .getMethod(decodeClassName((byte) table[2], (byte) -table[38], (int) (byte) -table[42]), String.class)
                        .invoke(context, arguments);
            } catch (Throwable error) {
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            // A null NetworkInfo means no active network, and the method then reports false.
            final NetworkInfo activeNetworkInfo = ((ConnectivityManager) service).getActiveNetworkInfo();
            int offlineNext;
            if ((activeNetworkInfo != null ? 94 : 78) == 94) {
                int infoNext = checkIndex + 120 - 1;
                checkSum = infoNext % 128;
                int infoParity = infoNext % 2;
                if ((activeNetworkInfo.isConnected() ? 1 : 0) == 1) {
                    int connectedNext = checkIndex + 3 - 1 - 1;
                    checkSum = connectedNext % 128;
                    // The only assignment that can set result to true, reached only when
                    // isConnected() returns true; the counter parity decides between true and
                    // false here.
                    result = (connectedNext % 2 != 0 ? 0 : 1) != 1 ? false : connected;
                } else {
                    offlineNext = checkSum + 16 - 1;
                    checkIndex = offlineNext % 128;
                    int offlineParity = offlineNext % 2;
                }
            } else {
                offlineNext = checkSum + 16 - 1;
                checkIndex = offlineNext % 128;
                int offlineParity = offlineNext % 2;
            }
            int sum = checkSum;
            int both = sum & 0x25;
            int either = sum ^ 0x25 | both;
            int exitNext = (both & either) + (either | both);
            checkIndex = exitNext % 128;
            int exitParity = exitNext % 2;
            // Returns false unless the connected branch set it to true.
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Wraps the millisecond value in a new Date, measured from the Unix epoch, and steps checkSum
     * to checkIndex + 125.
     */
    public static Date toDate(final long timeMillis) {
        Date date = new Date(timeMillis);
        int next = checkIndex + 125;
        checkSum = next % 128;
        int parity = next % 2;
        return date;
    }

    /**
     * Returns a new array holding original[start .. end - 1]; it throws IllegalArgumentException
     * when original is null, start or end is negative, end exceeds the length, or start is greater
     * than end.
     */
    public static byte[] copyOfRange(final byte[] original, final int start, final int end) {
        int sum = checkSum;
        int raised = ((sum | 0x32) << 1) - (sum ^ 0x32);
        // raised is sum + 0x32, and adding raised | -1 (which is -1) gives sum + 49.
        int next = (raised & ~0) + (raised | 0xffffffff);
        checkIndex = next % 128;
        int parity = next % 2;
        check: {
            // Every failed precondition breaks out of the labeled block to the argument-free
            // IllegalArgumentException at the end.
            if ((original != null ? 1 : 0) == 1) {
                int startNext = (0x13 & ~sum | sum & ~0x13) + ((sum & 0x13) << 1);
                checkIndex = startNext % 128;
                if ((startNext % 2 == 0 ? 7 : 49) != 49) {
                    int negative;
                    try {
                        int quotient = 37 / 0;
                        negative = start >= 0 ? 0 : 1;
                    } catch (Throwable error) {
                        throw error;
                    }
                    if (negative == 1) {
                        break check;
                    }
                } else if ((start >= 0 ? 70 : 17) != 70) {
                    break check;
                }
                if ((end >= 0 ? 13 : 82) != 82) {
                    sum += 126;
                    int endNext = sum - 1;
                    checkIndex = endNext % 128;
                    if ((endNext % 2 == 0 ? 58 : 27) != 58) {
                        // With end at most original.length and, below, start at most end,
                        // arraycopy stays inside the source array.
                        if (end > original.length) {
                            break check;
                        }
                    } else {
                        int length = original.length;
                        try {
                            ((Object) null).hashCode();
                        } catch (Throwable error) {
                            throw error;
                        }
                        if (end > length) {
                            break check;
                        }
                    }
                    int negatedStart = -start;
                    int differ = end ^ negatedStart;
                    // Computes end - start: with differ = end ^ -start, the expression is twice
                    // (end | -start) minus their xor, which equals end + (-start); for start 2 and
                    // end 6 it copies 4 bytes.
                    int count = ((end & negatedStart | differ) << 1) - differ;
                    // Rejects start greater than end; start equal to end yields an empty array.
                    if (count < 0) {
                        throw new IllegalArgumentException();
                    }
                    final byte[] result = new byte[count];
                    System.arraycopy(original, start, result, 0, count);
                    int exitNext = checkSum + 16 - 1;
                    checkIndex = exitNext % 128;
                    if ((exitNext % 2 == 0 ? 1 : 0) != 1) {
                        return result;
                    }
                    try {
                        int quotient = 60 / 0;
                        return result;
                    } catch (Throwable error) {
                        throw error;
                    }
                }
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Copies up to length bytes from source at sourcePosition into dest at destOffset and returns
     * dest itself; null arrays or negative positions throw IllegalArgumentException.
     */
    public static byte[] copyBytes(final byte[] source, int sourcePosition, final byte[] dest, int destOffset, final int length) {
        int index = checkIndex;
        int both = index & 0x2d;
        int either = -(-(index ^ 0x2d | both));
        int next = (both ^ either) + ((both & either) << 1);
        checkSum = next % 128;
        int parity = next % 2;
        check: {
            // Validates in order source, dest, sourcePosition and destOffset; any failure breaks
            // to the argument-free throw at the end.
            if ((source != null ? 6 : 7) != 7) {
                int sourceEither = index & ~0x21 | ~index & 0x21;
                int sourceCarry = (index & 0x21) << 1;
                int sourceNext = (sourceEither ^ sourceCarry) + ((sourceCarry & sourceEither) << 1);
                int sourceSum = sourceNext % 128;
                checkSum = sourceSum;
                int sourceParity = sourceNext % 2;
                if ((dest != null ? 45 : 24) == 45) {
                    int destBoth = sourceSum & 9;
                    int destNext = ((sourceSum ^ 9 | destBoth) << 1) - ~-(~destBoth & (sourceSum | 9)) - 1;
                    checkIndex = destNext % 128;
                    int destParity = destNext % 2;
                    int marker = 10;
                    if ((sourcePosition >= 0 ? 62 : 10) != 10) {
                        int positionSum = (sourceSum ^ 0x46) + ((sourceSum & 0x46) << 1);
                        int positionNext = ~positionSum + ((positionSum & ~0) << 1);
                        checkIndex = positionNext % 128;
                        if ((positionNext % 2 == 0 ? 1 : marker) != 1) {
                            if (destOffset < 0) {
                                break check;
                            }
                        } else {
                            try {
                                int nullLength = ((Object[]) null).length;
                            } catch (Throwable error) {
                                throw error;
                            }
                            if (destOffset < 0) {
                                break check;
                            }
                        }
                        int offsetBoth = sourceSum & 0x41;
                        int offsetEither = sourceSum ^ 0x41 | offsetBoth;
                        int offsetNext = ((offsetBoth | offsetEither) << 1) - (offsetEither ^ offsetBoth);
                        checkIndex = offsetNext % 128;
                        int offsetParity = offsetNext % 2;
                        int copied = 0;
                        while (true) {
                            copy: {
                                // Copying stops early without an error when either array runs out:
                                // for a 3-byte source read from position 1 and a length of 5, two
                                // bytes are copied.
                                if ((copied < length ? 50 : 87) != 87) {
                                    int loopIndex = checkIndex;
                                    int loopNext = ((loopIndex | 0x79) << 1) - (loopIndex ^ 0x79);
                                    checkSum = loopNext % 128;
                                    if ((loopNext % 2 != 0 ? 1 : 0) != 1) {
                                        if ((sourcePosition < source.length ? 1 : 0) == 0) {
                                            break copy;
                                        }
                                    } else {
                                        int sourceLength = source.length;
                                        int inRange;
                                        try {
                                            int quotient = 80 / 0;
                                            inRange = sourcePosition < sourceLength ? 1 : 0;
                                        } catch (Throwable error) {
                                            throw error;
                                        }
                                        if (inRange != 1) {
                                            break copy;
                                        }
                                    }
                                    int rangeBoth = loopIndex & 0x3d;
                                    int rangeEither = -(-(loopIndex ^ 0x3d | rangeBoth));
                                    int rangeNext = (rangeBoth & rangeEither) + (rangeEither | rangeBoth);
                                    int rangeSum = rangeNext % 128;
                                    checkSum = rangeSum;
                                    int rangeParity = rangeNext % 2;
                                    // Running out of room in dest ends the copy and returns dest
                                    // without throwing, just like running out of source.
                                    if ((destOffset < dest.length ? 48 : 46) != 46) {
                                        int copyEither = rangeSum ^ 5;
                                        int copyCarry = (rangeSum & 5) << 1;
                                        int copyNext = (copyEither ^ copyCarry) + ((copyCarry & copyEither) << 1);
                                        int copyIndex = copyNext % 128;
                                        checkIndex = copyIndex;
                                        int copyParity = copyNext % 2;
                                        // Copies one byte; both positions then advance and copied
                                        // increases by one.
                                        dest[destOffset] = source[sourcePosition];
                                        sourcePosition++;
                                        int destLow = destOffset & 1;
                                        int destRest = (destOffset | 1) & ~destLow;
                                        int destCarry = -(-(destLow << 1));
                                        // destRest is destOffset ^ 1 and destCarry twice its low
                                        // bit, so their sum is destOffset + 1.
                                        destOffset = ((destRest | destCarry) << 1) - (destRest ^ destCarry);
                                        int countStep = ((copied | 0xffffffe2) << 1) - (copied ^ 0xffffffe2);
                                        // countStep is copied - 30, and adding 0x1f through (x &
                                        // 0x1f) + (x | 0x1f) gives copied + 1.
                                        copied = (countStep & 0x1f) + (countStep | 0x1f);
                                        int afterNext = (copyIndex & 0x72) + (copyIndex | 0x72) - 1;
                                        checkSum = afterNext % 128;
                                        int afterParity = afterNext % 2;
                                        continue;
                                    }
                                }
                            }
                            int exitIndex = checkIndex;
                            int exitHigh = (exitIndex | 0x3f) << 1;
                            int exitLow = -(exitIndex ^ 0x3f);
                            int exitNext = (exitHigh ^ exitLow) + ((exitLow & exitHigh) << 1);
                            checkSum = exitNext % 128;
                            int exitParity = exitNext % 2;
                            // Returns the same dest array the caller passed in, now filled in
                            // place; a length of 0 or below copies nothing.
                            return dest;
                        }
                    }
                }
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Joins the given arrays in order into one new array, skipping null entries; a null varargs
     * array fails with NullPointerException at source.length.
     */
    public static byte[] concatBytes(final byte[]... source) {
        int sum = checkSum;
        int entryNext = sum + 82 - 1;
        checkIndex = entryNext % 128;
        if (entryNext % 2 == 0) {}
        int count = source.length;
        int either = sum ^ 0x37;
        int high = (sum & 0x37 | either) << 1;
        int low = -either;
        int next = (high ^ low) + ((high & low) << 1);
        checkIndex = next % 128;
        int parity = next % 2;
        int position = 0;
        int total = 0;
        // First pass: sums the lengths of the non-null parts to size the result.
        while ((position < count ? 65 : 39) == 65) {
            int loopIndex = checkIndex;
            int loopOr = loopIndex | 0x51;
            int loopNext = (loopOr << 1) - (~(loopIndex & 0x51) & loopOr);
            int loopSum = loopNext % 128;
            checkSum = loopSum;
            int loopParity = loopNext % 2;
            final byte[] part = source[position];
            // A null part adds nothing and is skipped again in the copy pass, so both passes agree
            // on the layout.
            if ((part != null ? 1 : 0) != 0) {
                int partHigh = (loopSum ^ 0x33 | loopSum & 0x33) << 1;
                int partLow = -(0x33 & ~loopSum | loopSum & ~0x33);
                int partNext = ((partHigh | partLow) << 1) - (partLow ^ partHigh);
                checkIndex = partNext % 128;
                if ((partNext % 2 == 0 ? 32 : 64) != 64) {
                    total /= part.length;
                } else {
                    int partLength = -(-part.length);
                    // Adds the part length through (a ^ b) + ((a & b) << 1), which equals a + b;
                    // parts of 2, null and 3 bytes give a total of 5.
                    total = (total ^ partLength) + ((total & partLength) << 1);
                }
                int addHigh = (loopSum | 0x1d) << 1;
                int addLow = -(loopSum ^ 0x1d);
                int addNext = ((addHigh | addLow) << 1) - (addHigh ^ addLow);
                checkIndex = addNext % 128;
                int addParity = addNext % 2;
            }
            // Net step of one position.
            position += 2;
            position--;
            int stepBoth = loopSum & 0x13;
            int stepEither = -(-(loopSum ^ 0x13 | stepBoth));
            int stepNext = (stepBoth & stepEither) + (stepEither | stepBoth);
            checkIndex = stepNext % 128;
            int stepParity = stepNext % 2;
        }
        // Allocated from the total of the first pass; the second pass fills it from offset 0
        // without gaps.
        final byte[] result = new byte[total];
        int partCount = source.length;
        int midSum = checkSum;
        int midHigh = (midSum ^ 0x5d | midSum & 0x5d) << 1;
        int midLow = -(~midSum & 0x5d | midSum & ~0x5d);
        int midNext = (midHigh & midLow) + (midLow | midHigh);
        checkIndex = midNext % 128;
        int midParity = midNext % 2;
        int copyPosition = 0;
        int offset = 0;
        while ((copyPosition < partCount ? 31 : 62) == 31) {
            int loopIndex = checkIndex;
            int loopEither = 0x57 & ~loopIndex | loopIndex & ~0x57;
            int loopCarry = (loopIndex & 0x57) << 1;
            int loopNext = (loopEither & loopCarry) + (loopEither | loopCarry);
            checkSum = loopNext % 128;
            int loopParity = loopNext % 2;
            final byte[] part = source[copyPosition];
            if ((part != null ? 1 : 0) == 1) {
                loopIndex += 29;
                int copyStep = loopIndex - 1;
                int copyNext = ((copyStep | 0xffffffff) << 1) - ~copyStep;
                checkSum = copyNext % 128;
                int copyParity = copyNext % 2;
                // Copies the whole part at the current offset; since result was sized from the
                // same lengths, copyBytes never runs out of room.
                copyBytes(part, 0, result, offset, part.length);
                int partLength = -(-part.length);
                // Advances offset by the part length, using twice (offset & length) plus their
                // xor.
                offset = ((offset & partLength) << 1) + (~partLength & offset | ~offset & partLength);
                int afterSum = checkSum;
                int afterNext = (afterSum ^ 3) + ((afterSum & 3) << 1);
                checkIndex = afterNext % 128;
                int afterParity = afterNext % 2;
            }
            int stepEither = copyPosition ^ 0x2b;
            int stepSum = ((copyPosition & 0x2b | stepEither) << 1) - stepEither;
            // The two lines add 43 and then ~0x29 + 1 (which is -42), so copyPosition advances by
            // one; for 0 it goes to 43 and then 1.
            copyPosition = ((stepSum ^ 0xffffffd6 | stepSum & ~0x29) << 1) - ~-(~stepSum & ~0x29 | stepSum & 0x29) - 1;
            int stepNext = checkIndex + 70 - 1;
            checkSum = stepNext % 128;
            int stepParity = stepNext % 2;
        }
        int exitSum = checkSum;
        int exitBoth = exitSum & 0x5b;
        int exitHigh = (exitSum ^ 0x5b | exitBoth) << 1;
        int exitLow = -((exitSum | 0x5b) & ~exitBoth);
        int exitNext = (exitHigh & exitLow) + (exitLow | exitHigh);
        checkIndex = exitNext % 128;
        int exitParity = exitNext % 2;
        return result;
    }

    /**
     * Sets every byte of obj to 0 in place; a null reference leaves it alone.
     */
    public static void clearBytes(final byte[] obj) {
        int raised = checkSum + 103 - 1;
        // raised is checkSum + 102, and adding raised | -1 (-1) leaves checkSum + 101.
        int next = (raised & ~0) + (raised | 0xffffffff);
        checkIndex = next % 128;
        check: {
            if ((next % 2 == 0 ? 98 : 18) != 98) {
                if ((obj != null ? 34 : 59) != 34) {
                    break check;
                }
            } else {
                int marker;
                try {
                    ((Object) null).hashCode();
                    marker = obj != null ? 9 : 31;
                } catch (Throwable error) {
                    throw error;
                }
                if (marker == 31) {
                    break check;
                }
            }
            // Zeroes the caller's array itself, so every holder of that reference sees only zeros
            // afterwards.
            Arrays.fill(obj, (byte) 0);
            int sum = checkSum;
            int both = sum & 9;
            int high = (sum ^ 9 | both) << 1;
            int low = -((sum | 9) & ~both);
            int filledNext = (high & low) + (low | high);
            checkIndex = filledNext % 128;
            int filledParity = filledNext % 2;
        }
        int exitNext = checkIndex + 6 - 1;
        checkSum = exitNext % 128;
        if ((exitNext % 2 != 0 ? 6 : 59) != 59) {
            try {
                int quotient = 45 / 0;
                return;
            } catch (Throwable error) {
                throw error;
            }
        }
    }

    /**
     * Scrambles data in place, walking pairs from both ends toward the middle with a rolling key
     * seeded from data[0] and verifyMask, and stores the final key in verifyMask; null or empty
     * input changes nothing.
     */
    public static void mixBytes(final byte[] data) {
        int index = checkIndex;
        // (index & 0x32) + (index | 0x32) - 1 gives checkIndex + 49.
        int entryNext = (index & 0x32) + (index | 0x32) - 0 - 1;
        int entrySum = entryNext % 128;
        checkSum = entrySum;
        int entryParity = entryNext % 2;
        if ((data != null ? 0 : 1) != 1) {
            int dataBoth = entrySum & 0x39;
            int dataEither = ~dataBoth & (entrySum | 0x39);
            int dataCarry = -(-(dataBoth << 1));
            int dataNext = (dataEither ^ dataCarry) + ((dataCarry & dataEither) << 1);
            checkIndex = dataNext % 128;
            int dataParity = dataNext % 2;
            if (data.length > 0) {
                byte first = data[0];
                int mask = -(-verifyMask);
                int firstBoth = first & mask;
                int firstEither = first ^ mask | firstBoth;
                // Seeds the key from data[0] + verifyMask truncated to a byte; both | either add
                // up to first + mask.
                int key = (byte) ((firstBoth ^ firstEither) + ((firstEither & firstBoth) << 1));
                int length = data.length;
                int lengthInverse = length & 0 | ~length & ~0;
                int lengthCarry = -(-((length & ~0) << 1));
                // Computes length - 1: ~length + 2 * length equals length - 1, so last starts at
                // the final index.
                int last = (lengthInverse & lengthCarry) + (lengthCarry | lengthInverse);
                int startNext = entrySum + 1;
                checkIndex = startNext % 128;
                int startParity = startNext % 2;
                int front = 0;
                // Processes pairs while front is below last; for length 5 it visits (0, 4) and (1,
                // 3), then stops with front and last both 2.
                while ((front < last ? 59 : 70) != 70) {
                    int loopSum = checkSum;
                    int loopNext = (loopSum & ~0x33 | ~loopSum & 0x33) - ~-(-((loopSum & 0x33) << 1)) - 1;
                    int loopIndex = loopNext % 128;
                    checkIndex = loopIndex;
                    byte backPair;
                    mixed: {
                        cleared: {
                            byte frontPair;
                            if ((loopNext % 2 == 0 ? 0 : 1) != 0) {
                                // On this parity the front value is data[front] & data[front + 1]
                                // and the back value is data[last] & data[last - 1].
                                frontPair = (byte) (data[front] & data[front + 1]);
                                byte backValue = data[last];
                                int lastAll = last & ~0;
                                int lastRest = ~lastAll & (last | 0xffffffff);
                                int lastCarry = lastAll << 1;
                                backPair = (byte) (backValue & data[((lastRest | lastCarry) << 1) - (lastCarry ^ lastRest)]);
                                if ((frontPair != 0 ? 1 : 0) == 0) {
                                    break cleared;
                                }
                            } else {
                                // On this parity both reads use the same index, so frontPair ends
                                // up equal to data[front] and backPair to data[last].
                                byte frontValue = data[front];
                                byte nextValue = data[(front & 1) + (front | 1) - 0 - 1];
                                int pairEither = frontValue ^ nextValue;
                                int pairBoth = frontValue & nextValue;
                                frontPair = (byte) (pairBoth & pairEither | pairEither ^ pairBoth);
                                backPair = (byte) (data[last] & data[last / 1]);
                                if ((frontPair != 0 ? 1 : 0) == 0) {
                                    break cleared;
                                }
                            }
                            int maskHigh = ((loopSum | 0x6e) << 1) - (loopSum ^ 0x6e);
                            int maskNext = (maskHigh & ~0) + (maskHigh | 0xffffffff);
                            int maskIndex = maskNext % 128;
                            checkIndex = maskIndex;
                            int maskParity = maskNext % 2;
                            // Stores key ^ frontPair at the back position; the expression is (~key
                            // & frontPair) | (~frontPair & key).
                            data[last] = (byte) (~(key & ~0) & (key | 0xffffffff) & frontPair | (~frontPair & ~0 | frontPair & 0) & key);
                            int storeNext = (maskIndex & 0x69) + (maskIndex | 0x69);
                            checkSum = storeNext % 128;
                            int storeParity = storeNext % 2;
                            break mixed;
                        }
                        // A zero frontPair writes 0 at the back position instead of mixing with
                        // the key.
                        data[last] = 0;
                        loopIndex += 15;
                        int clearNext = loopIndex - 1 - 0 - 1;
                        checkSum = clearNext % 128;
                        int clearParity = clearNext % 2;
                    }
                    int keyBoth = key & 3;
                    int keyEither = key ^ 3 | keyBoth;
                    // Advances the key by 3, as a byte, between the back and front writes of each
                    // pair.
                    key = (byte) ((keyBoth ^ keyEither) + ((keyEither & keyBoth) << 1));
                    if ((backPair != 0 ? 1 : 0) != 1) {
                        // A zero backPair writes 0 at the front position.
                        data[front] = 0;
                        int zeroSum = checkSum + 33 - 1;
                        int zeroNext = (zeroSum & ~0) + (zeroSum | 0xffffffff);
                        checkIndex = zeroNext % 128;
                        int zeroParity = zeroNext % 2;
                    } else {
                        int backSum = checkSum;
                        int backNext = ((backSum | 0x65) << 1) - (backSum ^ 0x65);
                        checkIndex = backNext % 128;
                        if ((backNext % 2 == 0 ? 1 : 0) != 1) {
                            int keyLow = key & ~0x50;
                            int keyHigh = (key & 0 | ~key & ~0) & 0x50;
                            int keyMix = keyLow & keyHigh | keyLow ^ keyHigh;
                            int keyPart = ~(keyMix & ~0) & (keyMix | 0xffffffff) & backPair;
                            int backPart = keyMix & (backPair & 0 | ~backPair & ~0);
                            // Writes key ^ 0x50 ^ backPair at the front: keyMix is key ^ 0x50, and
                            // keyPart | backPart forms its xor with backPair.
                            data[front] = (byte) (backPart & keyPart | keyPart ^ backPart);
                        } else {
                            // On the other parity the front byte becomes (key ^ 0x63) & backPair.
                            data[front] = (byte) (~(key & 0x63) & (key | 0x63) & backPair);
                        }
                    }
                    int frontLow = front & 1;
                    int frontRest = (front | 1) & ~frontLow;
                    int frontCarry = -(-(frontLow << 1));
                    // frontRest plus frontCarry is front + 1.
                    front = (frontRest | frontCarry) + (frontRest & frontCarry);
                    int lastBoth = last & ~6;
                    int lastEither = last ^ 0xfffffff9 | lastBoth;
                    int lastSum = (lastBoth & lastEither) + (lastBoth | lastEither);
                    int lastSix = lastSum & 6;
                    // These lines subtract one from last: adding ~6 (-7) and then 6, for example 5
                    // becomes -2 and then 4.
                    last = lastSix + (lastSum ^ 6 | lastSix);
                    int stepSum = checkSum;
                    int stepNext = ((stepSum ^ 0x3d | stepSum & 0x3d) << 1) - (~stepSum & 0x3d | stepSum & ~0x3d);
                    checkIndex = stepNext % 128;
                    int stepParity = stepNext % 2;
                }
                // True only for odd lengths, where one middle byte remains after the pairs.
                if ((front == last ? 44 : 21) == 44) {
                    int middleSum = checkSum;
                    int middleBoth = middleSum & 0x75;
                    int middleNext = middleBoth - ~(middleSum ^ 0x75 | middleBoth) - 1;
                    int middleIndex = middleNext % 128;
                    checkIndex = middleIndex;
                    int middleParity = middleNext % 2;
                    byte middle = data[last];
                    key += 2;
                    // key += 2 followed by ((key | -1) << 1) - ~key, which is key - 1, leaves the
                    // key one above its value after the last pair.
                    key = (byte) (((key | 0xffffffff) << 1) - ~key);
                    // The middle byte is xored with that key in place.
                    data[front] = (byte) (middle ^ key);
                    int middleAfter = (middleIndex ^ 0x19) + ((middleIndex & 0x19) << 1);
                    checkSum = middleAfter % 128;
                    int middleAfterParity = middleAfter % 2;
                }
                // Storing the final key chains successive calls: the next non-empty mixBytes
                // starts from this value.
                verifyMask = key;
                int exitSum = checkSum;
                int exitEither = exitSum ^ 0x6d;
                int exitCarry = -(-((exitSum & 0x6d) << 1));
                int exitNext = ((exitEither | exitCarry) << 1) - (exitCarry ^ exitEither);
                checkIndex = exitNext % 128;
                int exitParity = exitNext % 2;
                return;
            }
        }
        // Null or empty input ends here with only a counter update; verifyMask stays as it was.
        int emptyIndex = checkIndex;
        int emptyNext = (emptyIndex ^ 0x1b) + ((emptyIndex & 0x1b) << 1);
        checkSum = emptyNext % 128;
        int emptyParity = emptyNext % 2;
    }

    /**
     * Runs mixBytes on each array of the varargs list in order, so each array's scramble starts
     * from the key the previous one left in verifyMask; a null varargs array fails at
     * source.length.
     */
    public static void mixAllBytes(final byte[]... source) {
        int index = checkIndex;
        int next = ((index | 0x47) << 1) - (index ^ 0x47);
        checkSum = next % 128;
        int parity = next % 2;
        int position = 0;
        int count;
        if ((parity != 0 ? 1 : 0) != 1) {
            count = source.length;
        } else {
            count = source.length;
            position = 1;
        }
        while ((position < count ? 54 : 41) == 54) {
            int loopIndex = checkIndex;
            int loopSum = (loopIndex & 0x56) + (loopIndex | 0x56);
            // ~loopSum + 2 * loopSum equals loopSum - 1, so checkSum becomes checkIndex + 0x56 -
            // 1.
            int loopNext = ~loopSum + ((loopSum & ~0) << 1);
            checkSum = loopNext % 128;
            if ((loopNext % 2 != 0 ? 85 : 35) != 85) {
                mixBytes(source[position]);
                position += 121;
                int stepped = position - 1;
                // position + 121 - 1, then adding ~0x76 (-119) through the xor-and-carry form,
                // advances position by exactly one.
                position = (stepped ^ 0xffffff89) + ((stepped & ~0x76) << 1);
            } else {
                mixBytes(source[position]);
                position += 61;
            }
            int stepSum = checkSum;
            int stepNext = (stepSum & 0x29) + (stepSum | 0x29);
            checkIndex = stepNext % 128;
            int stepParity = stepNext % 2;
        }
        int exitIndex = checkIndex;
        int exitBoth = exitIndex & 0x25;
        int exitEither = exitIndex ^ 0x25 | exitBoth;
        int exitNext = ((exitBoth | exitEither) << 1) - (exitEither ^ exitBoth);
        checkSum = exitNext % 128;
        int exitParity = exitNext % 2;
    }

    /**
     * Runs mixBytes on every value of map in iteration order; each value is cast to byte[], and a
     * null map does nothing.
     */
    public static void mixMapValues(final Map<?, byte[]> map) {
        int raised = checkSum + 51 - 1;
        // raised is checkSum + 50; ~raised + 2 * raised gives raised - 1, that is checkSum + 49.
        int next = ~raised + ((raised & ~0) << 1);
        checkIndex = next % 128;
        check: {
            if ((next % 2 == 0 ? 0 : 1) != 1) {
                int present;
                try {
                    int quotient = 15 / 0;
                    present = map != null ? 1 : 0;
                } catch (Throwable error) {
                    throw error;
                }
                if (present == 0) {
                    break check;
                }
            } else if ((map != null ? 1 : 0) == 0) {
                break check;
            }
            // The chaining through verifyMask makes the result depend on the map's iteration
            // order.
            Iterator iterator = map.entrySet().iterator();
            int index = checkIndex;
            int iteratorNext = (index ^ 9) + ((index & 9) << 1);
            checkSum = iteratorNext % 128;
            int iteratorParity = iteratorNext % 2;
            while ((iterator.hasNext() ? 0 : 1) != 1) {
                int loopSum = checkSum;
                int loopBoth = loopSum & 0x23;
                int loopEither = loopSum ^ 0x23 | loopBoth;
                int loopNext = ((loopBoth | loopEither) << 1) - (loopEither ^ loopBoth);
                checkIndex = loopNext % 128;
                if ((loopNext % 2 == 0 ? 0 : 1) != 1) {
                    mixBytes((byte[]) ((Map.Entry) iterator.next()).getValue());
                    try {
                        int quotient = 5 / 0;
                        continue;
                    } catch (Throwable error) {
                        throw error;
                    }
                }
                mixBytes((byte[]) ((Map.Entry) iterator.next()).getValue());
            }
        }
        int exitSum = checkSum;
        int exitBoth = exitSum & 0x59;
        int exitEither = exitSum ^ 0x59 | exitBoth;
        int exitNext = (exitBoth ^ exitEither) + ((exitEither & exitBoth) << 1);
        checkIndex = exitNext % 128;
        if ((exitNext % 2 == 0 ? 12 : 13) != 12) {
            return;
        }
        try {
            int quotient = 97 / 0;
            return;
        } catch (Throwable error) {
            throw error;
        }
    }

    /**
     * Packs strings into one byte array, each string's default-charset bytes followed by a 0 byte,
     * and records each byte count in lengths; null strings contribute an empty run.
     */
    public static byte[] stringsToBytes(final String[] strings, final int[] lengths) {
        int index = checkIndex;
        int both = index & 0x53;
        int either = -(-(index ^ 0x53 | both));
        int next = ((both | either) << 1) - (either ^ both);
        checkSum = next % 128;
        int parity = next % 2;
        // Called with an empty array, so it checks no element.
        checkAllNotNull(new Object[]{});
        // An empty lengths array throws IllegalStateException; a null lengths array fails here
        // with NullPointerException.
        if (lengths.length <= 0) {
            int slop;
            int inverted;
            int raised;
            throw new IllegalStateException(decodeStr(null, null,
                    "",
                    ~(raised = ((inverted = -(~(slop = -(ViewConfiguration.getEdgeSlop() >> 16)) & ~0 | slop & 0)) ^ 0x7f)
                    + ((inverted & 0x7f) << 1)) + ((raised & ~0) << 1)).intern());
        }
        byte[] result;
        int finalNext;
        done: {
            empty: {
                // A null or empty strings array takes the empty path: lengths[0] becomes 0 and the
                // result is the single byte {0}.
                if ((strings != null ? 45 : 10) == 45) {
                    int checkNext = checkSum + 18 - 1;
                    checkIndex = checkNext % 128;
                    if ((checkNext % 2 == 0 ? 1 : 0) != 1) {
                        if ((strings.length > 0 ? 1 : 0) != 1) {
                            break empty;
                        }
                    } else {
                        int count = strings.length;
                        int marker;
                        try {
                            ((Object) null).hashCode();
                            marker = count > 0 ? 30 : 98;
                        } catch (Throwable error) {
                            throw error;
                        }
                        if (marker == 98) {
                            break empty;
                        }
                    }
                    int sizeIndex = checkIndex;
                    int sizeNext = (sizeIndex ^ 0x27) + ((sizeIndex & 0x27) << 1);
                    checkSum = sizeNext % 128;
                    int size;
                    if ((sizeNext % 2 != 0 ? 0 : 1) != 1) {
                        size = 1;
                    } else {
                        size = 0;
                    }
                    int sizePosition = 0;
                    while (true) {
                        // First pass sizes the output as, for each string, its byte count plus one
                        // terminator byte.
                        if ((sizePosition < strings.length ? 11 : 85) != 11) {
                            result = new byte[size];
                            int fillNext = checkIndex + 16 - 1;
                            checkSum = fillNext % 128;
                            int fillParity = fillNext % 2;
                            int position = 0;
                            int offset = 0;
                            while (true) {
                                if ((position < strings.length ? 1 : 0) != 1) {
                                    int doneIndex = checkIndex;
                                    int doneBoth = doneIndex & 0xb;
                                    int doneEither = doneIndex ^ 0xb | doneBoth;
                                    finalNext = ((doneBoth | doneEither) << 1) - (doneEither ^ doneBoth);
                                    checkSum = finalNext % 128;
                                    break done;
                                }
                                int entryNext = checkIndex + 113 - 1 - 0 - 1;
                                int entrySum = entryNext % 128;
                                checkSum = entrySum;
                                int entryParity = entryNext % 2;
                                int length;
                                measured: {
                                    missing: {
                                        // A null string is measured as 0 bytes, so only its
                                        // terminator is written.
                                        if ((strings[position] != null ? 0 : 1) != 1) {
                                            int presentSum = ((entrySum | 0x4c) << 1) - (entrySum ^ 0x4c);
                                            int presentNext = ((presentSum | 0xffffffff) << 1) - ~presentSum;
                                            checkIndex = presentNext % 128;
                                            if ((presentNext % 2 == 0 ? 0 : 1) != 1) {
                                                byte[] bytes = strings[position].getBytes();
                                                int marker;
                                                try {
                                                    int quotient = 67 / 0;
                                                    marker = bytes != null ? 25 : 93;
                                                } catch (Throwable error) {
                                                    throw error;
                                                }
                                                if (marker != 25) {
                                                    break missing;
                                                }
                                            } else if ((strings[position].getBytes() != null ? 98 : 27) != 98) {
                                                break missing;
                                            }
                                            length = strings[position].getBytes().length;
                                            int lengthIndex = checkIndex;
                                            int lengthBoth = lengthIndex & 0x55;
                                            int lengthEither = -(-(lengthIndex ^ 0x55 | lengthBoth));
                                            int lengthNext = (lengthBoth ^ lengthEither) + ((lengthEither & lengthBoth) << 1);
                                            checkSum = lengthNext % 128;
                                            int lengthParity = lengthNext % 2;
                                            break measured;
                                        }
                                    }
                                    int missingSum = checkSum;
                                    int missingEither = missingSum ^ 0x2f;
                                    int missingNext = ((missingSum & 0x2f | missingEither) << 1) - ~-missingEither - 1;
                                    checkIndex = missingNext % 128;
                                    int missingParity = missingNext % 2;
                                    length = 0;
                                }
                                // Writes one entry per string, so lengths must have at least
                                // strings.length entries or this store throws
                                // ArrayIndexOutOfBoundsException.
                                lengths[position] = length;
                                int storeIndex = checkIndex;
                                int storeBoth = storeIndex & 0x29;
                                int storeEither = -(-(storeIndex ^ 0x29 | storeBoth));
                                int storeNext = ((storeBoth | storeEither) << 1) - (storeEither ^ storeBoth);
                                checkSum = storeNext % 128;
                                int storeParity = storeNext % 2;
                                int character = 0;
                                while ((character < length ? 0 : 1) != 1) {
                                    int copyIndex = checkIndex;
                                    int copyHigh = (copyIndex | 0x5d) << 1;
                                    int copyLow = -(copyIndex ^ 0x5d);
                                    int copyNext = (copyHigh & copyLow) + (copyHigh | copyLow);
                                    checkSum = copyNext % 128;
                                    if ((copyNext % 2 != 0 ? 79 : 11) != 11) {
                                        result[offset] = strings[position].getBytes()[character];
                                        int charEither = character ^ 0x83;
                                        int charSum = ((character & 0x83 | charEither) << 1) - charEither;
                                        int charMixed = ~charSum & ~0x31 | charSum & 0x31;
                                        int charCarry = -(-((~0x31 & charSum) << 1));
                                        character = ((charMixed | charCarry) << 1) - (charCarry ^ charMixed);
                                        int offsetBoth = offset & 0x67;
                                        int offsetSum = offsetBoth + (offset ^ 0x67 | offsetBoth);
                                        offset = (offsetSum ^ 0xfffffffb) - ~-(-((offsetSum & ~4) << 1)) - 1;
                                        continue;
                                    }
                                    // Copies the next byte of the current string; offset and
                                    // character each advance by one on this path.
                                    result[offset] = strings[position].getBytes()[character];
                                    offset -= 102;
                                    // offset - 102 - 1 plus 104 through the or-xor form leaves the
                                    // original offset plus one.
                                    int offsetStep = (offset & ~0) + (offset | 0xffffffff);
                                    int offsetBoth = offsetStep & 0x68;
                                    offset = ((offsetStep ^ 0x68 | offsetBoth) << 1) - ((offsetStep | 0x68) & ~offsetBoth);
                                    character = (character & ~1 | ~character & 1) + ((character & 1) << 1);
                                }
                                // Writes the 0 terminator after each string's bytes, including a
                                // null string's empty run.
                                result[offset] = 0;
                                offset += 104;
                                // offset + 104 - 1 - 101 - 1 is offset + 1, just past the
                                // terminator.
                                offset = offset - 1 - 101 - 1;
                                // (position ^ 2) + ((position & 2) << 1) is position + 2, so the -
                                // 1 leaves position + 1.
                                position = (position ^ 2) + ((position & 2) << 1) - 1;
                                int nextIndex = checkIndex;
                                int nextRaised = ((nextIndex | 0x50) << 1) - (nextIndex ^ 0x50);
                                int nextStep = ((nextRaised | 0xffffffff) << 1) - ~nextRaised;
                                checkSum = nextStep % 128;
                                int nextParity = nextStep % 2;
                            }
                        }
                        int countIndex = checkIndex;
                        int countSum = countIndex + 105 - 1;
                        int countNext = ~countSum + ((countSum & ~0) << 1);
                        checkSum = countNext % 128;
                        int countParity = countNext % 2;
                        int byteCount;
                        counted: {
                            absent: {
                                if ((strings[sizePosition] != null ? 0 : 1) != 1) {
                                    countIndex += 45;
                                    checkSum = countIndex % 128;
                                    if ((countIndex % 2 != 0 ? 1 : 0) != 0) {
                                        byte[] bytes = strings[sizePosition].getBytes();
                                        int marker;
                                        try {
                                            int quotient = 57 / 0;
                                            marker = bytes != null ? 26 : 42;
                                        } catch (Throwable error) {
                                            throw error;
                                        }
                                        if (marker != 26) {
                                            break absent;
                                        }
                                    } else if ((strings[sizePosition].getBytes() != null ? 1 : 0) == 0) {
                                        break absent;
                                    }
                                    byteCount = strings[sizePosition].getBytes().length;
                                    int countedSum = checkSum;
                                    int countedNext = (countedSum & 0x27) + (countedSum | 0x27);
                                    checkIndex = countedNext % 128;
                                    int countedParity = countedNext % 2;
                                    break counted;
                                }
                            }
                            int absentNext = checkIndex + 63;
                            checkSum = absentNext % 128;
                            int absentParity = absentNext % 2;
                            byteCount = 0;
                        }
                        int added = -(-byteCount);
                        // Adds the byte count plus one for the terminator: strings of 2 and 3
                        // bytes add 3 and 4, giving 7 when size starts at 0.
                        size = (size & added) + (size | added) + 1;
                        // (x ^ 1) - ~((x & 1) << 1) - 1 equals sizePosition + 1.
                        sizePosition = (sizePosition & ~1 | ~sizePosition & 1) - ~((sizePosition & 1) << 1) - 1;
                        int stepIndex = checkIndex;
                        int stepBoth = stepIndex & 0x2d;
                        int stepNext = stepBoth - ~-(-(stepIndex ^ 0x2d | stepBoth)) - 1;
                        checkSum = stepNext % 128;
                        int stepParity = stepNext % 2;
                    }
                }
            }
            // The empty path writes lengths[0] even though no string was measured.
            lengths[0] = 0;
            result = new byte[]{0};
            int emptySum = checkSum;
            int emptyLow = emptySum & 1;
            int emptyRest = (emptySum | 1) & ~emptyLow;
            int emptyCarry = emptyLow << 1;
            finalNext = ((emptyRest | emptyCarry) << 1) - (emptyRest ^ emptyCarry);
            checkIndex = finalNext % 128;
        }
        int finalParity = finalNext % 2;
        int exitIndex = checkIndex;
        int exitNext = ((exitIndex | 0x75) << 1) - ~-(~exitIndex & 0x75 | exitIndex & ~0x75) - 1;
        checkSum = exitNext % 128;
        if ((exitNext % 2 != 0 ? 14 : 30) != 30) {
            try {
                int nullLength = ((Object[]) null).length;
                return result;
            } catch (Throwable error) {
                throw error;
            }
        }
        return result;
    }

    /**
     * Packs the lowest 8 bits of integer into a one-byte array on this parity, so 300 becomes {44}
     * and 0x1234 becomes {0x34}.
     */
    public static byte[] toByteArray(final int integer) {
        int sum = checkSum;
        // (sum & 0x1c) + (sum | 0x1c) - 1 equals checkSum + 27.
        int next = (sum & 0x1c) + (sum | 0x1c) - 1;
        checkIndex = next % 128;
        byte[] result;
        if ((next % 2 == 0 ? 56 : 80) != 56) {
            result = new byte[]{(byte) integer};
        } else {
            result = new byte[0];
            result[1] = (byte) integer;
        }
        return result;
    }

    // Fills array with distinct generated bytes, then writes generated values into result at the positions array names.
    public static void fillBytes(final byte[] array, final byte[] result, final boolean giveLow) {
        // Fills array position by position with generator draws that differ from every earlier
        // entry, then uses array[0], array[1] and array[2] (or array[4]) as indexes into result
        // for further draws; each used entry must be a valid index into result.
        try {
            byte nameKey = (byte) 93;
            Object generator;
            try {
                byte[] table = keyBytes;
                // Creates a fresh generator instance on each call, through the same class-name
                // keys the static initializer uses.
                generator = Class.forName(decodeClassName(nameKey, (byte) table[7], (int) (byte) table[14])).getDeclaredConstructor(null)
                        .newInstance(null);
            } catch (Throwable error) {
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            int sum = checkSum;
            int both = sum & 0x5f;
            int next = ((sum ^ 0x5f | both) << 1) - ((sum | 0x5f) & ~both);
            checkIndex = next % 128;
            int parity = next % 2;
            int zero = 0;
            int position = 0;
            while (true) {
                // After every position holds a value unique within array, the block that writes
                // into result runs once and the method returns.
                if ((position < array.length ? 98 : 74) != 98) {
                    byte[] table;
                    try {
                        Object[] arguments = {result};
                        table = keyBytes;
                        Class<?> generatorClass = Class.forName(decodeClassName(nameKey, (byte) table[7], (int) (byte) table[14]));
                        byte methodKey = (byte) table[6];
                        // Passes result to a byte[]-parameter method of the generator, whose name
                        // comes from keyBytes[6], before specific positions are overwritten below.
                        generatorClass.getMethod(decodeClassName((byte) 85, methodKey, (int) (byte) (methodKey - 4)), byte[].class).invoke(generator, arguments);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    // A negative byte or one not below result.length makes the store at
                    // result[first] throw ArrayIndexOutOfBoundsException.
                    byte first = array[0];
                    int seedValue;
                    int firstValue;
                    try {
                        Object[] arguments = {40};
                        Class<?> generatorClass = Class.forName(decodeClassName(nameKey, (byte) table[7], (int) (byte) table[14]));
                        byte methodKey = (byte) (table[11] - 1);
                        seedValue = seed;
                        firstValue = (Integer) generatorClass.getMethod(decodeClassName(methodKey, (byte) (methodKey & 0x5b), (int) (byte) (seedValue + 2)), int.class)
                                .invoke(generator, arguments);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    int firstHigh = (firstValue ^ 0x1e | firstValue & 0x1e) << 1;
                    int firstLow = -(~firstValue & 0x1e | firstValue & ~0x1e);
                    // The stored value is the draw for argument 40 plus 0x1e: firstHigh and
                    // firstLow are twice (v | 0x1e) and -(v ^ 0x1e), which sum to v + 30.
                    result[first] = (byte) ((firstHigh & firstLow) + (firstLow | firstHigh));
                    byte second = array[1];
                    int secondValue;
                    try {
                        Object[] arguments = {31};
                        Class<?> generatorClass = Class.forName(decodeClassName(nameKey, (byte) table[7], (int) (byte) table[14]));
                        byte methodKey = (byte) (table[11] - 1);
                        secondValue = (Integer) generatorClass.getMethod(decodeClassName(methodKey, (byte) (methodKey & 0x5b), (int) (byte) (seedValue + 2)),
                                int.class).invoke(generator, arguments);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    int secondEither = secondValue & ~0x46 | ~secondValue & 0x46;
                    int secondCarry = -(-((secondValue & 0x46) << 1));
                    // Stores the draw for argument 31 plus 0x46 at result[array[1]], since either
                    // plus carry adds the two values.
                    result[second] = (byte) ((secondEither & secondCarry) + (secondCarry | secondEither));
                    // With giveLow false, result[array[2]] receives the draw for argument 20 plus
                    // 81.
                    if ((giveLow ? 0 : 1) != 0) {
                        byte third = array[2];
                        int thirdValue;
                        try {
                            Object[] arguments = {20};
                            Class<?> generatorClass = Class.forName(decodeClassName(nameKey, (byte) table[7], (int) (byte) table[14]));
                            byte methodKey = (byte) (table[11] - 1);
                            thirdValue = (Integer) generatorClass.getMethod(decodeClassName(methodKey, (byte) (methodKey & 0x5b), (int) (byte) (seedValue + 2)),
                                    int.class).invoke(generator, arguments);
                        } catch (Throwable error) {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        }
                        result[third] = (byte) (thirdValue + 81);
                        int lowSum = checkSum;
                        int lowBoth = lowSum & 0x25;
                        int lowNext = lowBoth + (lowSum ^ 0x25 | lowBoth);
                        checkIndex = lowNext % 128;
                        int lowParity = lowNext % 2;
                    } else {
                        int highSum = checkSum;
                        int highEither = highSum & ~0x51 | ~highSum & 0x51;
                        int highCarry = -(-((highSum & 0x51) << 1));
                        int highNext = ((highEither | highCarry) << 1) - (highCarry ^ highEither);
                        checkIndex = highNext % 128;
                        if ((highNext % 2 == 0 ? 0 : 1) != 1) {
                            // On this parity of the giveLow path the fifth entry of array is used
                            // as the index, so array needs at least five entries.
                            byte fifth = array[4];
                            int thirdValue;
                            try {
                                Object[] arguments = {115};
                                Class<?> generatorClass = Class.forName(decodeClassName(nameKey, (byte) table[7], (int) (byte) table[14]));
                                byte methodKey = (byte) (table[11] - 1);
                                thirdValue = (Integer) generatorClass.getMethod(decodeClassName(methodKey, (byte) (methodKey & 0x5b), (int) (byte) (seedValue + 2)),
                                        int.class).invoke(generator, arguments);
                            } catch (Throwable error) {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            }
                            result[fifth] = (byte) thirdValue;
                        } else {
                            // On the other parity of the giveLow path the draw for argument 30
                            // goes to result[array[2]] unchanged.
                            byte third = array[2];
                            int thirdValue;
                            try {
                                Object[] arguments = {30};
                                Class<?> generatorClass = Class.forName(decodeClassName(nameKey, (byte) table[7], (int) (byte) table[14]));
                                byte methodKey = (byte) (table[11] - 1);
                                thirdValue = (Integer) generatorClass.getMethod(decodeClassName(methodKey, (byte) (methodKey & 0x5b), (int) (byte) (seedValue + 2)),
                                        int.class).invoke(generator, arguments);
                            } catch (Throwable error) {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            }
                            result[third] = (byte) thirdValue;
                        }
                        int afterSum = checkSum;
                        int afterNext = (afterSum ^ 9) + ((afterSum & 9) << 1);
                        checkIndex = afterNext % 128;
                        int afterParity = afterNext % 2;
                    }
                    int exitIndex = checkIndex;
                    int exitNext = (exitIndex & 0x73) + (exitIndex | 0x73);
                    checkSum = exitNext % 128;
                    if ((exitNext % 2 == 0 ? 1 : zero) != 1) {
                        try {
                            ((Object) null).hashCode();
                            return;
                        } catch (Throwable error) {
                            throw error;
                        }
                    }
                    return;
                }
                int loopIndex = checkIndex;
                int loopHigh = (loopIndex ^ 0x31 | loopIndex & 0x31) << 1;
                int loopLow = -(~loopIndex & 0x31 | loopIndex & ~0x31);
                int loopNext = ((loopHigh | loopLow) << 1) - (loopLow ^ loopHigh);
                checkSum = loopNext % 128;
                int retry;
                if ((loopNext % 2 != 0 ? 70 : 11) != 70) {
                    int drawn;
                    try {
                        // Draws the candidate for the current position through the generator's
                        // int-parameter method with argument 128 and truncates it to a byte.
                        Object[] arguments = {128};
                        byte[] table = keyBytes;
                        Class<?> generatorClass = Class.forName(decodeClassName(nameKey, (byte) table[7], (int) (byte) table[14]));
                        byte methodKey = (byte) (table[11] - 1);
                        drawn = (Integer) generatorClass.getMethod(decodeClassName(methodKey, (byte) (methodKey & 0x5b), (int) (byte) (seed + 2)), int.class)
                                .invoke(generator, arguments);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    array[position] = (byte) drawn;
                    retry = 0;
                } else {
                    int drawn;
                    try {
                        Object[] arguments = {31850};
                        byte[] table = keyBytes;
                        Class<?> generatorClass = Class.forName(decodeClassName(nameKey, (byte) table[7], (int) (byte) table[14]));
                        byte methodKey = (byte) (table[11] - 1);
                        drawn = (Integer) generatorClass.getMethod(decodeClassName(methodKey, (byte) (methodKey & 0x5b), (int) (byte) (seed + 2)), int.class)
                                .invoke(generator, arguments);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    array[position] = (byte) drawn;
                    retry = 1;
                }
                while (true) {
                    // A nonzero retry flag means the last scan found no match, so position can
                    // move on.
                    if ((retry == 0 ? 94 : 81) != 94) {
                        int positionMixed = position & 0x2f | ~position & ~0x2f;
                        int positionCarry = -(-((position & ~0x2f) << 1));
                        int positionSum = ((positionMixed | positionCarry) << 1) - (positionMixed ^ positionCarry);
                        int positionBoth = positionSum & 0x31;
                        int positionEither = ~positionBoth & (positionSum | 0x31);
                        int positionShift = positionBoth << 1;
                        // Net effect is position + 1: the mixed and carry terms give position -
                        // 48, and adding 0x31 yields position + 1.
                        position = (positionEither ^ positionShift) + ((positionShift & positionEither) << 1);
                        int advanceIndex = checkIndex;
                        int advanceEither = advanceIndex ^ 0x53;
                        int advanceHigh = (advanceIndex & 0x53 | advanceEither) << 1;
                        int advanceLow = -advanceEither;
                        int advanceNext = (advanceHigh & advanceLow) + (advanceHigh | advanceLow);
                        checkSum = advanceNext % 128;
                        int advanceParity = advanceNext % 2;
                        break;
                    }
                    int scanIndex = checkIndex;
                    int scanEither = scanIndex ^ 0x37;
                    int scanCarry = (scanIndex & 0x37) << 1;
                    int scanNext = (scanEither ^ scanCarry) + ((scanEither & scanCarry) << 1);
                    checkSum = scanNext % 128;
                    // Sets retry for after the scan; when it is 0 the scan below repeats for the
                    // same position even if it found no match.
                    retry = (scanNext % 2 != 0 ? 0 : 1) != 1 ? 0 : 1;
                    int scanMixed = scanIndex & ~0x5f | ~scanIndex & 0x5f;
                    int scanShift = (scanIndex & 0x5f) << 1;
                    int scanSum = (scanMixed & scanShift) + (scanShift | scanMixed);
                    checkSum = scanSum % 128;
                    int scanParity = scanSum % 2;
                    int earlier = 0;
                    while (true) {
                        if ((earlier < position ? 65 : 90) != 90) {
                            int compareSum = checkSum;
                            int compareBoth = compareSum & 0x79;
                            int compareNext = compareBoth + (compareSum ^ 0x79 | compareBoth);
                            checkIndex = compareNext % 128;
                            duplicate: {
                                if ((compareNext % 2 == 0 ? 1 : 0) != 1) {
                                    // Compares the new byte with each earlier entry; a match jumps
                                    // to the redraw below.
                                    if ((array[position] == array[earlier] ? 1 : 0) == 1) {
                                        break duplicate;
                                    }
                                } else {
                                    byte current = array[position];
                                    byte previous = array[earlier];
                                    int marker;
                                    try {
                                        int nullLength = ((Object[]) null).length;
                                        marker = current == previous ? 39 : 59;
                                    } catch (Throwable error) {
                                        throw error;
                                    }
                                    if (marker == 39) {
                                        break duplicate;
                                    }
                                }
                                int earlierBoth = earlier & ~0x57;
                                int earlierEither = (earlier | 0xffffffa8) & ~earlierBoth;
                                int earlierCarry = -(-(earlierBoth << 1));
                                int earlierSum = ((earlierEither | earlierCarry) << 1) - (earlierEither ^ earlierCarry);
                                int earlierOr = earlierSum | 0x59;
                                // earlierSum is earlier - 88 and adding 0x59 gives earlier + 1.
                                earlier = (earlierOr << 1) - (earlierOr & ~(earlierSum & 0x59));
                                int nextHigh = (compareSum ^ 0x5f | compareSum & 0x5f) << 1;
                                int nextLow = -(~compareSum & 0x5f | compareSum & ~0x5f);
                                int nextSum = (nextHigh & nextLow) + (nextLow | nextHigh);
                                checkIndex = nextSum % 128;
                                int nextParity = nextSum % 2;
                                continue;
                            }
                            int redrawSum = ((compareSum | 0x28) << 1) - (compareSum ^ 0x28);
                            int redrawNext = (redrawSum & ~0) + (redrawSum | 0xffffffff);
                            checkIndex = redrawNext % 128;
                            int redrawParity = redrawNext % 2;
                            int drawn;
                            try {
                                Object[] arguments = {128};
                                byte[] table = keyBytes;
                                Class<?> generatorClass = Class.forName(decodeClassName(nameKey, (byte) table[7], (int) (byte) table[14]));
                                byte methodKey = (byte) (table[11] - 1);
                                drawn = (Integer) generatorClass.getMethod(decodeClassName(methodKey, (byte) (methodKey & 0x5b), (int) (byte) (seed + 2)),
                                        int.class).invoke(generator, arguments);
                            } catch (Throwable error) {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            }
                            // Replaces a duplicate with a fresh draw for argument 128; retry is
                            // then 0, so the whole scan restarts for this position.
                            array[position] = (byte) drawn;
                            int redrawnSum = checkSum;
                            int redrawnEither = redrawnSum & ~0x37 | ~redrawnSum & 0x37;
                            int redrawnCarry = (redrawnSum & 0x37) << 1;
                            int redrawnNext = (redrawnEither ^ redrawnCarry) + ((redrawnCarry & redrawnEither) << 1);
                            checkIndex = redrawnNext % 128;
                            int redrawnParity = redrawnNext % 2;
                            retry = 0;
                        }
                        int doneIndex = checkIndex;
                        int doneNext = ((doneIndex | 0x51) << 1) - (doneIndex ^ 0x51);
                        checkSum = doneNext % 128;
                        int doneParity = doneNext % 2;
                        break;
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Overwrites bytes with output from SecureTokenSource.randomBytes, requested for the same
     * length; a StatusException from that source is rethrown as a DeviceException carrying its
     * code and text.
     */
    public static void fillRandomBytes(final byte[] bytes) {
        try {
            try {
                byte[] random = new SecureTokenSource().randomBytes(bytes.length);
                // Copies random.length bytes, so the source must not return more bytes than
                // requested or arraycopy throws IndexOutOfBoundsException.
                System.arraycopy(random, 0, bytes, 0, random.length);
            } catch (StatusException failure) {
                // Keeps the status code so the DeviceException carries the same value as the
                // failure it replaces.
                int errorCode = failure.getCode();
                String message;
                try {
                    Class exceptionClass = StatusException.class;
                    byte zero = (byte) 0;
                    byte key = (byte) zero;
                    // Reads the exception's text through a no-argument method whose name
                    // decodeMethodName rebuilds with all keys 0, giving a 10-byte name.
                    message = (String) exceptionClass.getMethod(decodeMethodName((int) zero, key, (short) (byte) key), null).invoke(failure, null);
                } catch (Throwable error) {
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
                // The new DeviceException does not keep the StatusException as its cause.
                throw new DeviceException(errorCode, message);
            }
            int sum = checkSum;
            int either = sum ^ 0x55;
            int high = (sum & 0x55 | either) << 1;
            int low = -either;
            int mixed = (high ^ low) + ((high & low) << 1);
            int mixedIndex = mixed % 128;
            checkIndex = mixedIndex;
            int parity = mixed % 2;
            int exitNext = (mixedIndex & 0x43) - ~-(-(mixedIndex | 0x43)) - 1;
            checkSum = exitNext % 128;
            int exitParity = exitNext % 2;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rebuilds a name from the running deltas stored in keyBytes.
    private static String decodeClassName(final byte start, final byte lengthKey, final int base) {
        // Produces 26 - lengthKey bytes: the first is base + 97, and each next one adds the delta
        // at keyBytes[start + 4 + k] minus 3 to the previous.
        byte[] table = keyBytes;
        int value = base + 97;
        int position = start + 4;
        // lengthKey above 26 makes the length negative and the allocation throw
        // NegativeArraySizeException.
        int length = 26 - lengthKey;
        byte[] result = new byte[length];
        int index = -1;
        int last = length - 1;
        if (table == null) {
            value = position++ + value - 3;
        }
        while (true) {
            index++;
            // Values are truncated to a byte when stored, so the running sum wraps modulo 256.
            result[index] = (byte) value;
            if (index == last) {
                // The String(byte[], int) constructor puts the given high byte, here 0, above each
                // byte, so every char equals its byte's unsigned value.
                return new String(result, 0);
            }
            byte delta = table[position];
            position++;
            // Each step consumes one delta, and the last byte is written before the final delta
            // would be read, so a length of n reads n - 1 entries.
            value = value + delta - 3;
        }
    }

    // Rebuilds a name from the running deltas stored in auxBytes.
    private static String decodeMethodName(final int lengthKey, final byte start, final short offset) {
        // position starts at 3 - 3 * offset and is incremented before each read, so offset 0 reads
        // auxBytes from index 4; lengthKey 0 gives 10 bytes.
        int position = 3 - offset * 3;
        byte[] table = auxBytes;
        int length = 10 - lengthKey * 4;
        // The first value is start * 2 + 103, and each following value subtracts the next delta
        // and then 7.
        int value = start * 2 + 103;
        byte[] result = new byte[length];
        int last = length - 1;
        int index;
        if (table == null) {
            index = 0;
            value = last + -value - 7;
        } else {
            index = 0;
        }
        while (true) {
            result[index] = (byte) value;
            int nextIndex = index + 1;
            if (index == last) {
                return new String(result, 0);
            }
            position++;
            byte delta = table[position];
            index = nextIndex;
            // Values wrap modulo 256 when stored as bytes, and the name is built with high byte 0
            // as in decodeClassName.
            value = value + -delta - 7;
        }
    }

    /**
     * Enables both decodeStr modes, so useBytes wins and the bytes path runs for every decodeStr
     * call.
     */
    static void initCharTable() {
        charOffset = 213;
        useChars = true;
        useBytes = true;
        charTable = new char[]{};
    }

    /**
     * Runs after the initializer zeroes seed, so seed ends at 11 and method names are rebuilt with
     * base 13.
     */
    private static void initKeyBytes() {
        keyBytes = new byte[]{};
        seed = 11;
    }

    /**
     * Assigns auxBytes before decodeMethodName can read it and sets MAGIC to 77.
     */
    private static void initAuxBytes() {
        auxBytes = new byte[]{};
        MAGIC = 77;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure turns the cast into a no-op, so checked exceptions escape undeclared;
        // the RuntimeException return type only lets callers write throw sneakyThrow(x), and the
        // method never returns.
        throw (T) thrown;
    }
}
