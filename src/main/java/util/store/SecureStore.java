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

public class SecureStore implements LegacyErrorCode, MarkedErrorCode, SessionProvider, Session {
    public static byte[] encodedTable;
    public static int magic;
    private static int stateIndex;
    private static int flagIndex;
    private static char[] charTable;
    private static long xorKey;

    static {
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
        int both = flag & 0x29;
        int either = (flag | 0x29) & ~both;
        int doubled = -(-(both << 1));
        int next = ((either | doubled) << 1) - (either ^ doubled);
        stateIndex = next % 128;
        if ((next % 2 != 0 ? 96 : 35) != 35) {
            ((SecureStore) null).superHashCode();
        }
        int state = stateIndex;
        int after = ((state | 5) << 1) - (state ^ 5);
        flagIndex = after % 128;
        int afterParity = after % 2;
        return this;
    }

    /* (non-Javadoc)
     * @see util.nativehandle.Session#verify(java.lang.String)
     */
    @Override
    public boolean verify(String id) throws GatewayException {
        try {
            int state = stateIndex;
            int doubled = (state ^ 0x19 | state & 0x19) << 1;
            int negated = -(~state & 0x19 | state & ~0x19);
            int next = ((doubled | negated) << 1) - (negated ^ doubled);
            flagIndex = next % 128;
            int parity = next % 2;
            DataStore store = StoreProvider.getInstance();
            CodecUtils.checkAllNotNull(new Object[]{});
            boolean exists;
            try {
                exists = store.exists(id);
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
            int step = stateIndex + 42 - 1;
            flagIndex = step % 128;
            int parity = step % 2;
            try {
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

    public void store(String id) throws GatewayException {
        try {
            int flag = flagIndex;
            int next = (flag & 0x49) + (flag | 0x49);
            stateIndex = next % 128;
            int parity = next % 2;
            CodecUtils.checkAllStringsNotEmpty(new String[]{});
            try {
                try {
                    DataStore store = StoreProvider.getInstance();
                    CodecUtils.checkAllNotNull(new Object[]{});
                    if (!store.exists(id)) {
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
                    Map<?, ?> row = store.getRow(id);
                    CodecUtils.checkAllNotNull(new Object[]{});
                    byte[] data = (byte[]) row.get(DataStore.Column.DATA.key());
                    if (data.length > 0) {
                        String value = new String(data);
                        CodecUtils.checkAllStringsNotEmpty(new String[]{});
                        Object target;
                        try {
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
                        int both = flagAfter & 0x1d;
                        int either = flagAfter ^ 0x1d | both;
                        int stepped = (both & either) + (either | both);
                        stateIndex = stepped % 128;
                        int steppedParity = stepped % 2;
                    }
                    store.delete(id);
                    boolean empty = store.listKeys().isEmpty();
                    if (empty) {
                        int state = stateIndex;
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
                    int after = -TextUtils.getOffsetAfter("", 0);
                    int afterBoth = after & 0x6d;
                    int afterHigh = (after ^ 0x6d | afterBoth) << 1;
                    int afterLow = -((after | 0x6d) & ~afterBoth);
                    int logOffset = ((afterHigh | afterLow) << 1) - (afterLow ^ afterHigh);
                    int lookupResult;
                    try {
                        Object[] lookupArguments = {""};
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
                String tag = decodeChars((~mirror & 0x9d | mirror & ~0x9d) - ~((mirror & 0x9d) << 1) - 1, key,
                        (~opacity & 4 | opacity & ~4) - ~-(-((opacity & 4) << 1)) - 1).intern();
                int group = ExpandableListView.getPackedPositionGroup(0L);
                int groupHigh = (group | 0x8b) << 1;
                int groupLow = -(group & ~0x8b | ~group & 0x8b);
                char messageKey = (char) Color.alpha(0);
                int duration = ViewConfiguration.getPressedStateDuration() >> 16;
                int durationNegated = -(~duration & ~0 | duration & 0);
                int length = (durationNegated & 4) + (durationNegated | 4);
                ErrorReporter.log(tag, decodeChars((groupHigh & groupLow) + (groupHigh | groupLow), messageKey,
                        (length & ~0) + (length | 0xffffffff)).intern());
                throw failure;
            }
            float minVolume = AudioTrack.getMinVolume();
            int volumeSign = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
            int volumeHigh = (volumeSign ^ 0x6d | volumeSign & 0x6d) << 1;
            int volumeLow = -(volumeSign & ~0x6d | ~volumeSign & 0x6d);
            char tagKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
            int scrollBar = -(ViewConfiguration.getScrollBarSize() >> 8);
            int scrollBoth = scrollBar & 4;
            int scrollEither = (scrollBar | 4) & ~scrollBoth;
            int scrollDoubled = scrollBoth << 1;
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
        int step = stateIndex + 109;
        flagIndex = step % 128;
        int parity = step % 2;
        char[] decoded = new char[length];
        int index = 0;
        while ((index < length ? 1 : 0) != 0) {
            int next = flagIndex + 91;
            stateIndex = next % 128;
            if ((next % 2 != 0 ? 1 : 0) != 1) {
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
        while (true) {
            decoded[index] = (byte) value;
            if (index == last) {
                return new String(decoded, 0);
            }
            index++;
            byte delta = table[position];
            position++;
            value = value + delta - 2;
        }
    }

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
}
