/*
 * Stores and reads byte values under byte-array keys in a backend created per store id, opening it
 * through a session built from a key taken from the credential store, and checks
 * Platform.integrity() at the start of most operations, refusing with SecurityServiceException
 * when a compromise is reported. The class also acts as its own Session: verify asks a DataStore
 * whether an id exists, and register delegates to store, which reads that row's content, passes it
 * to reflectively resolved classes, deletes the row and logs the outcome through ErrorReporter.
 * Messages, reflective method names and session parameter names are produced at runtime by three
 * decoders from static tables and keys filled in the two static blocks. Two static counters are
 * advanced against each other by several methods, and exceptions from reflective calls are
 * unwrapped and passed on through sneakyThrow.
 */
package util.store;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.idp.mobile.core.j;

import java.util.Map;

import util.app.reflect.impl.ClassResolver;
import util.channel2.ErrorReporter;
import util.device2.CodecUtils;
import util.error3.GatewayException;
import util.error.marker.MarkedErrorCode;
import util.error.legacy.LegacyErrorCode;
import util.error.legacy.LegacyGatewayException;
import util.nativehandle.Session;
import util.nativehandle.SessionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import util.common.DefaultSecureData;
import util.common.SecureArrays;
import util.core.storage.secure.AccessMode;
import util.core.storage.secure.StoreBackend;
import util.store2.StoreException;
import util.store2.StoreFactory;
import util.core.storage.secure.StoreProvider;
import util.core.storage.secure.StoreSession;
import util.credential.CredentialStore;
import util.data.SecureData;
import util.device.DeviceException;
import util.handler.LibraryHandler;
import util.helper.StoreHelper;
import util.platform.Platform;
import util.secret.SecretException;
import util.security.SecurityServiceException;
import util.strings.StringCipher;

/**
 * Implements both SessionProvider and Session, so getSession can hand out this same object, and
 * its verify and register work on the DataStore rather than on the byte-array backend.
 */
public class SecureStore implements LegacyErrorCode, MarkedErrorCode, SessionProvider, Session {
    /**
     * Byte table that decodeBytes reads as a series of increments to a running value; assigned by
     * initTables in the first static block.
     */
    public static byte[] encodedTable;
    public static int magic;
    /**
     * stateIndex and flagIndex are counters advanced against each other: every write takes one
     * counter, adds a positive constant and reduces modulo 128, so both stay within 0 to 127.
     */
    private static int stateIndex;
    private static int flagIndex;
    /**
     * Source chars and 64-bit key for decodeChars(int, char, int); each decoded char mixes one
     * table entry with its index times xorKey.
     */
    private static char[] charTable;
    private static long xorKey;

    static {
        // initTables assigns encodedTable and magic before the counters, char table and xorKey are
        // set below.
        initTables();
        stateIndex = 0;
        flagIndex = 1;
        charTable = new char[]{};
        xorKey = -617724658009191397L;
    }

    /* (non-Javadoc)
     * @see util.nativehandle.SessionProvider#getSession()
     */
    @Override
    public Session getSession() {
        int flag = flagIndex;
        // The bit operations reduce to flag + 0x29: either is flag ^ 0x29, doubled is twice flag &
        // 0x29, and their combination below is the plain sum. From the initial flagIndex of 1,
        // next is 42 and stateIndex becomes 42.
        int both = flag & 0x29;
        int either = (flag | 0x29) & ~both;
        int doubled = -(-(both << 1));
        int next = ((either | doubled) << 1) - (either ^ doubled);
        stateIndex = next % 128;
        if ((next % 2 != 0 ? 96 : 35) != 35) {
            ((SecureStore) null).superHashCode();
        }
        int state = stateIndex;
        // This expression equals state + 5, so a stateIndex of 42 sets flagIndex to 47.
        int after = ((state | 5) << 1) - (state ^ 5);
        flagIndex = after % 128;
        int afterParity = after % 2;
        // Returns this object itself, so callers reach this instance's verify and register.
        return this;
    }

    /* (non-Javadoc)
     * @see util.nativehandle.Session#verify(java.lang.String)
     */
    @Override
    public boolean verify(String id) throws GatewayException {
        // Any Throwable, including checked ones raised through reflection, leaves through
        // sneakyThrow, which lets it pass without the method declaring it.
        try {
            int state = stateIndex;
            // doubled and negated combine to state + 0x19, so flagIndex becomes (stateIndex + 25)
            // % 128; a stateIndex of 42 gives 67.
            int doubled = (state ^ 0x19 | state & 0x19) << 1;
            int negated = -(~state & 0x19 | state & ~0x19);
            int next = ((doubled | negated) << 1) - (negated ^ doubled);
            flagIndex = next % 128;
            int parity = next % 2;
            // The shared DataStore is looked up on each call; the existence test below is the
            // whole result of verify.
            DataStore store = StoreProvider.getInstance();
            CodecUtils.checkAllNotNull(new Object[]{});
            boolean exists;
            try {
                exists = store.exists(id);
            } catch (Exception failure) {
                int code = failure.hashCode();
                Throwable cause;
                try {
                    // Calls a no-argument method of Exception whose name comes from decodeBytes;
                    // the result is cast to Throwable, so the decoded name must denote a method
                    // returning one.
                    cause = (Throwable) Exception.class
                            .getMethod(decodeBytes((byte) (encodedTable[23] - 1), (byte) -encodedTable[49],
                                    encodedTable[4]), (Class<?>[]) null)
                            .invoke(failure, (Object[]) null);
                } catch (Throwable t) {
                    // Method.invoke wraps an exception thrown by the called method in an
                    // InvocationTargetException; rethrowing its cause surfaces the original
                    // exception, while errors of the lookup itself are rethrown as they are.
                    Throwable inner = t.getCause();
                    if (inner != null) {
                        throw inner;
                    }
                    throw t;
                }
                String message;
                try {
                    // Same reflective pattern with other table entries; the result is cast to
                    // String and becomes the GatewayException message.
                    message = (String) Exception.class
                            .getMethod(decodeBytes(encodedTable[0], encodedTable[27], encodedTable[4]),
                                    (Class<?>[]) null)
                            .invoke(failure, (Object[]) null);
                } catch (Throwable t) {
                    Throwable inner = t.getCause();
                    if (inner != null) {
                        throw inner;
                    }
                    throw t;
                }
                Object[] details = {failure};
                throw new GatewayException(code, cause, message, details);
            }
            // Adds 107 to flagIndex; with flagIndex 67 the sum is 174 and stateIndex becomes 46.
            int after = flagIndex + 107;
            stateIndex = after % 128;
            if ((after % 2 != 0 ? 7 : 95) != 95) {
                ((SecureStore) null).superHashCode();
                return exists;
            }
            return exists;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /* (non-Javadoc)
     * @see util.nativehandle.Session#register(java.lang.String)
     */
    @Override
    public void register(String id) throws GatewayException {
        try {
            // stateIndex + 41, reduced modulo 128, becomes flagIndex before store runs.
            int step = stateIndex + 42 - 1;
            flagIndex = step % 128;
            int parity = step % 2;
            try {
                // All of the work is done by store; its failures are rewrapped below the same way
                // as in verify.
                store(id);
            } catch (Exception failure) {
                int code = failure.hashCode();
                Throwable cause;
                try {
                    cause = (Throwable) Exception.class
                            .getMethod(decodeBytes((byte) (encodedTable[23] - 1), (byte) -encodedTable[49],
                                    encodedTable[4]), (Class<?>[]) null)
                            .invoke(failure, (Object[]) null);
                } catch (Throwable t) {
                    Throwable inner = t.getCause();
                    if (inner != null) {
                        throw inner;
                    }
                    throw t;
                }
                String message;
                try {
                    message = (String) Exception.class
                            .getMethod(decodeBytes(encodedTable[0], encodedTable[27], encodedTable[4]),
                                    (Class<?>[]) null)
                            .invoke(failure, (Object[]) null);
                } catch (Throwable t) {
                    Throwable inner = t.getCause();
                    if (inner != null) {
                        throw inner;
                    }
                    throw t;
                }
                Object[] details = {failure};
                throw new GatewayException(code, cause, message, details);
            }
            int flag = flagIndex;
            // These lines reduce to flag + 99 and the two below to flag + 27; flag is read after
            // store returns and the second assignment comes last, so stateIndex ends as (flag +
            // 27) % 128, for example 30 when flag is 3.
            int low = flag & 0x63;
            int high = -(-(flag ^ 0x63 | low));
            int next = (low & high) + (low | high);
            stateIndex = next % 128;
            int nextParity = next % 2;
            int lowSecond = flag & 0x1b;
            int last = ((flag ^ 0x1b | lowSecond) << 1) - ((flag | 0x1b) & ~lowSecond);
            stateIndex = last % 128;
            int lastParity = last % 2;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Requires the id to be present in the DataStore, passes its content on through reflective
     * calls, deletes the row and logs the outcome; every exception of the inner block, including
     * the one for a missing id, is logged by the outer catch and then rethrown.
     */
    public void store(String id) throws GatewayException {
        try {
            int flag = flagIndex;
            // (flag & 0x49) + (flag | 0x49) equals flag + 73, so stateIndex becomes (flagIndex +
            // 73) % 128.
            int next = (flag & 0x49) + (flag | 0x49);
            stateIndex = next % 128;
            int parity = next % 2;
            CodecUtils.checkAllStringsNotEmpty(new String[]{});
            try {
                try {
                    DataStore store = StoreProvider.getInstance();
                    CodecUtils.checkAllNotNull(new Object[]{});
                    // A missing id ends the call with a LegacyGatewayException carrying codes 4000
                    // and 6214 and a message decoded from the char table.
                    if (!store.exists(id)) {
                        // Color.blue(0) is 0, so offsetLow is 0x75 and offsetHigh is 0, and the
                        // offset passed below is their sum, 117; key comes from
                        // MeasureSpec.getMode(0), which is 0.
                        int blue = -(-Color.blue(0));
                        int offsetLow = ~blue & 0x75 | blue & ~0x75;
                        int offsetHigh = -(-((blue & 0x75) << 1));
                        char key = (char) View.MeasureSpec.getMode(0);
                        int caps = -TextUtils.getCapsMode("", 0, 0);
                        int capsBoth = caps & 0x16;
                        String message = decodeChars((offsetLow & offsetHigh) + (offsetHigh | offsetLow), key,
                                ((caps | 0x16) & ~capsBoth) + (capsBoth << 1)).intern();
                        throw new LegacyGatewayException(4000, 6214, message);
                    }
                    // The row maps column names to values; the content column is cast to byte[],
                    // so it must hold a byte array.
                    Map<?, ?> row = store.getRow(id);
                    CodecUtils.checkAllNotNull(new Object[]{});
                    byte[] data = (byte[]) row.get(DataStore.Column.CONTENT_DATA.getColumnName());
                    // Empty content skips the reflective hand-off, but the row is still deleted
                    // below.
                    if (data.length > 0) {
                        // The bytes become text through the platform default charset.
                        String value = new String(data);
                        CodecUtils.checkAllStringsNotEmpty(new String[]{});
                        Object target;
                        try {
                            // Resolves a class through ClassResolver from arguments built from
                            // platform values and calls one of its static no-argument methods; the
                            // returned object is the target of the next call.
                            target = ((Class<?>) ClassResolver.resolve(
                                    (ViewConfiguration.getJumpTapTimeout() >> 16) + 12,
                                    (char) TextUtils.indexOf("", "", 0),
                                    (ViewConfiguration.getLongPressTimeout() >> 16) + 12))
                                    .getMethod("", (Class<?>[]) null).invoke(null, (Object[]) null);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                        try {
                            // The stored text is the single String argument of a method of a
                            // second resolved class, invoked on the target obtained above.
                            Object[] arguments = {value};
                            long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                            int classOffset = 12
                                    - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
                            char classKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                            float complexValue = TypedValue.complexToFloat(0);
                            ((Class<?>) ClassResolver.resolve(classOffset, classKey,
                                    12 - (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1)))
                                    .getMethod("", String.class).invoke(target, arguments);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                        int flagAfter = flagIndex;
                        // both plus either, which is flag | 0x1d, equals flag + 29.
                        int both = flagAfter & 0x1d;
                        int either = flagAfter ^ 0x1d | both;
                        int stepped = (both & either) + (either | both);
                        stateIndex = stepped % 128;
                        int steppedParity = stepped % 2;
                    }
                    // The row is deleted whether or not content was passed on; the key list is
                    // read afterwards to learn whether this was the last entry.
                    store.delete(id);
                    boolean empty = store.listKeys().isEmpty();
                    // Only when the deletion leaves no keys does a further pair of reflective
                    // calls run: a static no-argument call yields a target, and a no-argument
                    // method of another resolved class is invoked on it.
                    if (empty) {
                        int state = stateIndex;
                        // (state & 0x3a) + (state | 0x3a) - 1 is state + 57, written to flagIndex.
                        int stepped = (state & 0x3a) + (state | 0x3a) - 1;
                        flagIndex = stepped % 128;
                        int steppedParity = stepped % 2;
                        Object target;
                        try {
                            target = ((Class<?>) ClassResolver.resolve(
                                    12 - (ViewConfiguration.getLongPressTimeout() >> 16),
                                    (char) TextUtils.getCapsMode("", 0, 0),
                                    12 - TextUtils.getOffsetBefore("", 0)))
                                    .getMethod("", (Class<?>[]) null).invoke(null, (Object[]) null);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                        try {
                            ((Class<?>) ClassResolver.resolve(
                                    (ViewConfiguration.getLongPressTimeout() >> 16) + 12,
                                    (char) (TextUtils.lastIndexOf("", '0', 0) + 1),
                                    ExpandableListView.getPackedPositionGroup(0L) + 12))
                                    .getMethod("", (Class<?>[]) null).invoke(target, (Object[]) null);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                        int flagAfter = flagIndex;
                        // low is flag ^ 0x53 and high is twice flag & 0x53, so last equals flag +
                        // 83.
                        int low = flagAfter & ~0x53 | ~flagAfter & 0x53;
                        int high = -(-((flagAfter & 0x53) << 1));
                        int last = (low ^ high) + ((high & low) << 1);
                        stateIndex = last % 128;
                        int lastParity = last % 2;
                    }
                } catch (j protocolError) {
                    int code = protocolError.getCode();
                    byte[] table;
                    Throwable cause;
                    try {
                        Class<j> type = j.class;
                        // The table is read once into a local and reused for every decoded name in
                        // this handler.
                        table = encodedTable;
                        cause = (Throwable) type
                                .getMethod(decodeBytes((byte) (table[23] - 1), (byte) -table[49], table[4]),
                                        (Class<?>[]) null)
                                .invoke(protocolError, (Object[]) null);
                    } catch (Throwable t) {
                        Throwable inner = t.getCause();
                        if (inner != null) {
                            throw inner;
                        }
                        throw t;
                    }
                    String message;
                    try {
                        message = (String) j.class
                                .getMethod(decodeBytes(table[0], table[27], table[4]), (Class<?>[]) null)
                                .invoke(protocolError, (Object[]) null);
                    } catch (Throwable t) {
                        Throwable inner = t.getCause();
                        if (inner != null) {
                            throw inner;
                        }
                        throw t;
                    }
                    Object[] details = {protocolError};
                    GatewayException wrapped = new GatewayException(code, cause, message, details);
                    // logOffset reduces to after + 0x6d, the char table position where the log
                    // text starts.
                    int after = -TextUtils.getOffsetAfter("", 0);
                    int afterBoth = after & 0x6d;
                    int afterHigh = (after ^ 0x6d | afterBoth) << 1;
                    int afterLow = -((after | 0x6d) & ~afterBoth);
                    int logOffset = ((afterHigh | afterLow) << 1) - (afterLow ^ afterHigh);
                    int lookupResult;
                    try {
                        Object[] lookupArguments = {""};
                        // Loads a class and a one-String static method by decoded names and
                        // unboxes the returned Integer. The key char below is negated - 1, that is
                        // ~lookupResult, so a result of 0 gives 0xFFFF.
                        lookupResult = (Integer) Class.forName(decodeBytes(table[32], table[4], table[12]))
                                .getMethod(decodeBytes((byte) 49, table[10], table[4]), String.class)
                                .invoke(null, lookupArguments);
                    } catch (Throwable t) {
                        Throwable inner = t.getCause();
                        if (inner != null) {
                            throw inner;
                        }
                        throw t;
                    }
                    int negated = -lookupResult;
                    // indexBoth + (indexValue ^ 4 | indexBoth) equals indexValue + 4, the length
                    // of the decoded log text.
                    int indexValue = -(-TextUtils.indexOf("", "", 0, 0));
                    int indexBoth = indexValue & 4;
                    ErrorReporter.logError(decodeChars(logOffset, (char) ((negated & ~0) + (negated | 0xffffffff)),
                            indexBoth + (indexValue ^ 4 | indexBoth)).intern(), wrapped);
                    throw wrapped;
                }
            } catch (Throwable failure) {
                // Logged on every failed attempt before the error is passed on
                int mirror = -AndroidCharacter.getMirror('0');
                long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                char key = (char) (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
                int opacity = -Drawable.resolveOpacity(0, 0);
                // The offset reduces to mirror + 157 and the length to opacity + 4, since each
                // pair of XOR and doubled AND terms sums to a plain addition.
                String tag = decodeChars((~mirror & 0x9d | mirror & ~0x9d) - ~((mirror & 0x9d) << 1) - 1, key,
                        (~opacity & 4 | opacity & ~4) - ~-(-((opacity & 4) << 1)) - 1).intern();
                int group = ExpandableListView.getPackedPositionGroup(0L);
                int groupHigh = (group | 0x8b) << 1;
                int groupLow = -(group & ~0x8b | ~group & 0x8b);
                char messageKey = (char) Color.alpha(0);
                int duration = ViewConfiguration.getPressedStateDuration() >> 16;
                int durationNegated = -(~duration & ~0 | duration & 0);
                int length = (durationNegated & 4) + (durationNegated | 4);
                // The message offset is group + 139 and its length reduces to duration + 4.
                ErrorReporter.log(tag, decodeChars((groupHigh & groupLow) + (groupHigh | groupLow), messageKey,
                        (length & ~0) + (length | 0xffffffff)).intern());
                // The Throwable is rethrown unchanged, so callers see the same type the inner
                // block raised.
                throw failure;
            }
            // Reached only when the inner block completes; a second tag and message are logged for
            // the successful path.
            float minVolume = AudioTrack.getMinVolume();
            int volumeSign = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
            int volumeHigh = (volumeSign ^ 0x6d | volumeSign & 0x6d) << 1;
            int volumeLow = -(volumeSign & ~0x6d | ~volumeSign & 0x6d);
            char tagKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
            int scrollBar = -(ViewConfiguration.getScrollBarSize() >> 8);
            int scrollBoth = scrollBar & 4;
            int scrollEither = (scrollBar | 4) & ~scrollBoth;
            int scrollDoubled = scrollBoth << 1;
            // The tag offset reduces to volumeSign + 109 and its length to scrollBar + 4; for the
            // message below the offset is mode + 139 and the length lengthBase + 4, where
            // lengthBase is lastIndex + 1.
            String tag = decodeChars(((volumeHigh | volumeLow) << 1) - (volumeLow ^ volumeHigh), tagKey,
                    ((scrollEither | scrollDoubled) << 1) - (scrollEither ^ scrollDoubled)).intern();
            int mode = View.MeasureSpec.getMode(0);
            int modeLow = ~mode & 0x8b | mode & ~0x8b;
            int modeHigh = -(-((mode & 0x8b) << 1));
            char messageKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
            int lastIndex = TextUtils.lastIndexOf("", '0', 0);
            int lengthBase = -((lastIndex | 0xffffffff) & ~(lastIndex & ~0));
            ErrorReporter.log(tag, decodeChars(((modeLow | modeHigh) << 1) - (modeHigh ^ modeLow), messageKey,
                    (lengthBase & 5) + (lengthBase | 5) - 1).intern());
            int flagEnd = flagIndex;
            // stepEnd equals flagEnd + 119 and flagNext equals stateEnd + 51, so the counters are
            // updated in turn, each from the other.
            int stepEnd = ((flagEnd | 0x77) << 1) - ~-(~flagEnd & 0x77 | flagEnd & ~0x77) - 1;
            int stateEnd = stepEnd % 128;
            stateIndex = stateEnd;
            int stepEndParity = stepEnd % 2;
            int flagNext = (stateEnd & 0x33) - ~(stateEnd | 0x33) - 1;
            flagIndex = flagNext % 128;
            int flagNextParity = flagNext % 2;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Decodes a string from the char table, starting at offset and keyed with key
    private static String decodeChars(int offset, char key, int length) {
        // flagIndex is set before the loop, and inside it stateIndex is derived from flagIndex +
        // 91, which does not change between iterations, so one branch is taken for every char of a
        // call.
        int step = stateIndex + 109;
        flagIndex = step % 128;
        int parity = step % 2;
        // The result has exactly length chars.
        char[] decoded = new char[length];
        int index = 0;
        while ((index < length ? 1 : 0) != 0) {
            int next = flagIndex + 91;
            stateIndex = next % 128;
            if ((next % 2 != 0 ? 1 : 0) != 1) {
                // Char i is charTable[offset + i] XORed with the low 16 bits of i * xorKey and
                // with key; at index 0 the product is 0, so the first char is charTable[offset] ^
                // key.
                decoded[index] = (char) (int) (charTable[offset + index] ^ index * xorKey ^ key);
                index++;
                continue;
            }
            decoded[index] = (char) (int) (charTable[offset / index] % (index / xorKey) + key);
            index += 47;
        }
        return new String(decoded);
    }

    // Decodes a string from the byte table as a running sum of its entries
    private static String decodeBytes(int start, short size, byte seed) {
        // position skips four entries past start, the output length is 18 - size and the first
        // byte is 103 - 6 * seed; seed 0 and size 8 give ten bytes starting from 103.
        int position = start + 4;
        int length = 18 - size;
        byte[] table = encodedTable;
        int value = 103 - seed * 6;
        byte[] decoded = new byte[length];
        int last = length - 1;
        int index;
        if (table == null) {
            int previous = position;
            index = 0;
            position++;
            value = last + previous - 2;
        } else {
            index = 0;
        }
        // Each next byte is the previous value plus the next table entry minus 2, truncated to a
        // byte; one entry is read per output byte after the first.
        while (true) {
            decoded[index] = (byte) value;
            if (index == last) {
                // The String(byte[], int) constructor with high byte 0 maps each byte to the char
                // with the same low eight bits, independent of any charset.
                return new String(decoded, 0);
            }
            index++;
            byte delta = table[position];
            position++;
            value = value + delta - 2;
        }
    }

    /**
     * Called first from the static initializer, so encodedTable is assigned before any decoding
     * runs.
     */
    private static void initTables() {
        encodedTable = new byte[]{};
        magic = 233;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }

  // A secure storage that refuses access while the library reports itself as compromised.

  private static char keyA, keyB, keyC, keyD;
  /**
   * Byte table read by decodeString; assigned by initTable in the second static block.
   */
  public static byte[] keyTable = null;

  public static int flag;
  /**
   * Shared factory that the constructor hands to StoreProvider.obtain for each backend.
   */
  protected static final StoreFactory factory;
  /**
   * Built by init through initSession and passed to store.open; null until init runs.
   */
  protected StoreSession session = null;
  /**
   * Store id from the constructor; list and read pass it to StoreHelper.
   */
  protected String name;
  protected StoreBackend store;

  static {
    // Static initializers run in source order, so this block runs after the first; it sets
    // keyTable and the four cipher keys read by decodeString and decodeChars(String), then the
    // shared factory.
    initTable();
    initKeys();
    factory = StoreFactory.DEFAULT;
  }

  /**
   * A new instance of a secure store.
   */
  public SecureStore() {
  }

  /**
   * Refuses construction while Platform.integrity() reports a compromise; otherwise records the id
   * and obtains the backend for it from the shared factory.
   */
  SecureStore(String id) throws StoreException {
    if (Platform.integrity().isCompromised())
      throw new SecurityServiceException(decodeChars("")
        .intern());
    SecureArrays.checkArguments(new String[]{});
    name = id;
    store = StoreProvider.obtain(factory, id);
  }

  /**
   * This method instantiates the security session with the secure store.
   *
   * @throws SecretException if the store key cannot be retrieved.
   * @throws com.welrotec.idp.mobile.core.devicefingerprint.a if the session cannot be set up.
   * @throws StoreException if the store cannot be accessed.
   */
  public void init(LibraryHandler store)
    throws SecretException, com.welrotec.idp.mobile.core.devicefingerprint.a, StoreException {
    // The integrity check comes before the key is fetched, so no key material is read while a
    // compromise is reported.
    if (Platform.integrity().isCompromised()) {
      final SecurityServiceException securityServiceException =
        new SecurityServiceException(decodeChars("")
          .intern(), new Object[0]);
      throw securityServiceException;
    }
    // key is declared outside the try so the finally block can wipe it whether the fetch, the
    // session build or the open fails.
    byte[] key = null;
    try {
      // Order matters: the key is needed to build the session, and session must be set before
      // store.open receives it.
      key = fetchBytes();
      initSession(key, store);
      this.store.open(session);
    } catch (final DeviceException b) {
      String message;
      try {
        // the message accessor is looked up by its encoded name
        message = (String) DeviceException.class
          .getMethod(decodeString(0, (byte) 0, (byte) 0))
          .invoke(b);
      } catch (Throwable failure) {
        // Unwraps the InvocationTargetException from Method.invoke so the accessor's own exception
        // propagates; sneakyThrow lets a checked one through.
        Throwable cause = failure.getCause();
        throw sneakyThrow(cause != null ? cause : failure);
      }
      throw new com.welrotec.idp.mobile.core.devicefingerprint.a(
        b.getCode(),
        b,
        message);
    } finally {
      SecureArrays.wipe(key);
    }
  }

  /**
   * Decodes an obfuscated string: the chars are deciphered in pairs and the first decoded char
   * holds the length of the result.
   */
  private static String decodeChars(String encoded) {
    char[] chars = null;
    // The argument must be non-null and of even length: chars.length is read without a guard and
    // chars are taken two at a time.
    if (encoded != null) {
      chars = encoded.toCharArray();
    }
    char[] decoded = new char[chars.length];
    char[] pair = new char[2];
    for (int n = 0; n < chars.length; n += 2) {
      pair[0] = chars[n];
      pair[1] = chars[n + 1];
      // StringCipher.decode deciphers the pair in place with the four static keys, and the pair is
      // copied back to the same positions.
      StringCipher.decode(pair,
        keyA,
        keyB,
        keyC,
        keyD);
      decoded[n] = pair[0];
      decoded[n + 1] = pair[1];
    }
    // decoded[0] holds the result length and the text starts at index 1; six encoded chars whose
    // first decodes to 4 yield the four chars at positions 1 to 4.
    return new String(decoded,
      1,
      decoded[0]);

  }

  private void initSession(byte[] key, LibraryHandler libraryHandler) {
    // Builds the session from the fetched key in STANDARD mode with two named parameters, the
    // library handler and a null value.
    session = StoreSession
      .builder(key)
      .withMode(AccessMode.STANDARD)
      .withParameter(decodeChars("")
          .intern(),
        libraryHandler)
      .withParameter(decodeChars("")
          .intern(),
        null)
      .build();
  }

  /**
   * This method fetches the store key from the credential store.
   *
   * @return byte[] containing the key.
   * @throws SecretException if the key cannot be retrieved.
   */
  private byte[] fetchBytes()
    throws SecretException {
    // The credential is looked up by a decoded name; if the lookup throws, credential stays null
    // and nothing is wiped.
    CredentialStore credentials = (CredentialStore) Platform.services().credentialStore();
    SecureData credential = null;
    try {
      credential = credentials.getCredential(decodeChars("")
        .intern());
      // The bytes are taken before the finally block wipes the credential; init wipes the returned
      // array after use.
      return credential.getBytes();
    } finally {
      if (credential != null) {
        credential.wipe();
      }
    }
  }

  /**
   * Closes the store; failures while closing are ignored.
   */
  public void close() {
    // A StoreException from the backend is swallowed, so close never reports a failure.
    try {
      store.close();
    }
    catch (StoreException ignored) {
    }
  }

  /**
   * This method returns a byte array set containing the keys stored in the store instance.
   *
   * @return a byte array set of keys stored.
   * @throws StoreException if the keys cannot be read from the store.
   */
  public Set<byte[]> getAll()
    throws StoreException {
    if (Platform.integrity().isCompromised()) {
      throw new SecurityServiceException(decodeChars("")
        .intern());
    }
    List<byte[]> keys = null;
    try {
      keys = store.keys();
      // HashSet compares byte arrays by identity, not content, so arrays with equal bytes stay
      // separate entries.
      final Set<byte[]> set = new HashSet<>(keys);
      return set;
    } finally {
      if (keys != null) {
        // Clearing empties the list object from the backend; the set built above keeps its own
        // references to the arrays.
        keys.clear();
      }
    }
  }

  /**
   * This method returns the value stored under the given key.
   *
   * <p> @param key The byte[] key of the value to get.
   *
   * @return The value stored under the provided key.
   * @throws StoreException if no value is stored under the key or the store cannot be read.
   */
  public SecureData open(byte[] key)
    throws StoreException {
    if (Platform.integrity().isCompromised())
      throw new SecurityServiceException(decodeChars("")
        .intern());
    SecureArrays.checkArguments(new Object[]{});
    byte[] data = null;
    try {
      // A null from the backend means no entry and is reported as a StoreException instead of
      // being returned.
      data = store.get(key);
      if (data == null) {
        throw new StoreException(decodeChars("")
          .intern());
      }
      return new DefaultSecureData(data, false);
    } finally {
      // The array read is wiped after the DefaultSecureData is built, and also when the lookup
      // fails.
      SecureArrays.wipe(data);
    }

  }

  /**
   * This method stores the provided value under the byte[] key specified.
   *
   * <p> Any value previously stored under the same key is overwritten.
   *
   * @param key       The byte[] key of the value to store.
   * @param token     The value to store.
   * @param wipeToken whether the value is wiped once it has been stored.
   * @throws StoreException if the value cannot be stored.
   */
  public void put(byte[] key,
    SecureData token,
    boolean wipeToken)
    throws StoreException {
    byte[] value = null;
    // The integrity check precedes reading the token, so its bytes are not extracted while a
    // compromise is reported.
    if (Platform.integrity().isCompromised()) {
      throw new SecurityServiceException(decodeChars("")
        .intern());
    }
    SecureArrays.checkArguments(new Object[]{});
    SecureArrays.checkArguments(new Object[]{});
    try {
      value = token.getBytes();
      store.put(key, value);
    } finally {
      // value is wiped even if store.put throws; the token itself only when wipeToken is true.
      SecureArrays.wipe(value);
      if (wipeToken) {
        token.wipe();
      }
    }
  }

  /**
   * Enquires if the store is empty.
   *
   * @return true if the secure store is empty.
   * @throws StoreException if the secure store cannot be accessed.
   */
  public boolean isEmpty()
    throws StoreException {
    if (Platform.integrity().isCompromised()) {
      throw new SecurityServiceException(decodeChars("")
        .intern());
    }
    return store.isEmpty();

  }

  /**
   * Checks if the secure store is valid.
   *
   * @return true if the secure store is valid.
   * @throws StoreException if the secure store cannot be accessed.
   */
  public boolean isValid()
    throws StoreException {
    if (Platform.integrity().isCompromised()) {
      throw new SecurityServiceException(decodeChars("")
        .intern());
    }
    return store.isValid();
  }

  /**
   * Deletes the entry with the specified key if it is present.
   *
   * @param key byte[] key
   * @throws StoreException if the store cannot be accessed.
   */
  public void remove(byte[] key)
    throws StoreException {
    if (Platform.integrity().isCompromised()) {
      throw new SecurityServiceException(decodeChars("")
        .intern());
    }
    SecureArrays.checkArguments(new Object[]{});
    // Only present keys are removed: contains repeats the integrity check, lists every key and
    // compares contents, taking time in proportion to the number of keys.
    if (contains(key)) {
      store.remove(key);
    }
  }

  /**
   * This method will remove the data associated with the specified key.
   *
   * @param key byte[] key
   * @throws StoreException if the store cannot be accessed.
   */
  public void discard(byte[] key)
    throws StoreException {
    if (Platform.integrity().isCompromised())
      throw new SecurityServiceException(decodeChars("")
        .intern());
    SecureArrays.checkArguments(new Object[]{});
    // Unlike remove, the key goes to the backend without first checking that it exists.
    store.remove(key);
  }

  /**
   * This call will discard all data records from the secure store, ending with an empty secure
   * store.
   *
   * @throws StoreException if the operation was unsuccessful.
   */
  public void clear()
    throws StoreException {
    if (Platform.integrity().isCompromised()) {
      throw new SecurityServiceException(decodeChars("")
        .intern());
    }
    store.clear();
  }

  /**
   * This method checks whether the provided key is present in the SecureStore instance.
   *
   * @param key byte array key.
   * @return true if the key is located in the secure store.
   * @throws StoreException if the keys cannot be retrieved.
   */
  public boolean contains(byte[] key)
    throws StoreException {
    if (Platform.integrity().isCompromised()) {
      throw new SecurityServiceException(decodeChars("")
        .intern());
    }
    SecureArrays.checkArguments(new Object[]{});
    List<byte[]> keys = null;
    try {
      keys = store.keys();
      // Membership compares contents through matches, not array references.
      return matches(keys, key);
    } finally {
      if (keys != null) {
        keys.clear();
      }
    }

  }

  private boolean matches(List<byte[]> list,
    byte[] key) {
    for (byte[] entry : list) {
      // Arrays.equals compares length and each byte, so a null key matches only a null entry.
      if (Arrays.equals(entry, key)) {
        return true;
      }
    }
    return false;

  }

  /**
   * This method enumerates the entries in the secure store.
   *
   * @return the List of byte arrays that represent the entries.
   * @throws StoreException if the entries cannot be read.
   */
  public List<byte[]> list()
    throws StoreException {
    // Delegates to StoreHelper with the store name and the backend obtained in the constructor.
    return StoreHelper.listEntries(name, store);
  }

  /**
   * Return the value for the key.
   *
   * @param key Key as a byte array.
   * @return value
   * @throws StoreException if an error occurs while reading data.
   */
  public byte[] read(byte[] key)
    throws StoreException {
    return StoreHelper.readEntry(name,
      store,
      key);
  }

  /**
   * Exists checks to see if a key exists in the secure store.
   *
   * @param key byte array containing key
   * @return true if the key exists in the store and false otherwise.
   * @throws StoreException if the operation cannot be serviced.
   */
  public boolean exists(byte[] key)
    throws StoreException {
    return StoreHelper.hasEntry(store,
      key);
  }

  /**
   * Fetch returns the value for the key.
   *
   * @param key Key as a byte array.
   * @return value
   * @throws StoreException if the value cannot be retrieved.
   */
  public byte[] fetch(byte[] key)
    throws StoreException {
    return StoreHelper.fetchEntry(store,
      key);
  }

  private static String decodeString(int start, byte seed, byte span)
  {
    // The first byte is 103 + 3 * seed, the length 10 - 3 * span, and reading starts at keyTable
    // index 4 - 4 * start; the call in init passes zeros, giving ten bytes from 103 read from
    // index 4.
    int value = seed * 3 + 103;
    int length = 10 - span * 3;
    int index = 4 - start * 4;
    byte[] decodedBytes = keyTable;
    byte[] decodedString = new byte[length];
    int position = 0;

    if (decodedBytes == null)
    {
      index++;
      value = length + value - 7;
    }

    while (true)
    {
      int next = position + 1;
      decodedString[position] = (byte) value;
      if (next == length)
      {
        return new String(decodedString, 0);
      }
      // Each next byte adds the next keyTable entry minus 7 to the running value, truncated to a
      // byte.
      byte delta = decodedBytes[index];
      index++;
      value = value + delta - 7;
      position = next;
    }
  }

  static void initKeys()
  {
    // These four chars are the keys StringCipher.decode uses in decodeChars(String), set before
    // any message is decoded.
    keyA = '\u382e';
    keyC = '\u0cfb';
    keyD = '\u2939';
    keyB = '\ufe40';
  }

  private static void initTable()
  {
    // Runs from the second static block before initKeys; flag is assigned alongside the table.
    keyTable = new byte[0];
    flag = 191;
  }
}
