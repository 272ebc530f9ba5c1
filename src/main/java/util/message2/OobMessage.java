package util.message2;

import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.ExpandableListView;

import java.util.HashMap;
import java.util.Map;

import util.credential.Credential;
import util.credential.SessionCredential;
import util.crypto4.IntMath;
import com.google.gson.annotations.Expose;
import util.serialization.SerializedField;

public class OobMessage extends BaseMessage implements com.welrotec.idp.mobile.oob.message.k {
    public static byte[] table = null;

    public static int offset;

    private static int cursor = 0;

    private static char pad;

    private static char[] alphabet;

    private static int counter = 1;

    @SerializedField(name = "mspFrame")
    @Expose
    private Credential frame;

    @SerializedField(name = "locale")
    @Expose
    private String locale;

    @SerializedField(name = "subject")
    @Expose
    private SessionCredential subject;

    @SerializedField(name = "meta")
    @Expose
    protected Map<String, String> meta;

    static {
        initTables();
        pad = '\u0006';
        alphabet = new char[] {};
    }

    public String getLocale() {
        int next = counter + 73;
        cursor = next % 128;
        String result = locale;
        if (next % 2 != 0) {
            int trap = 18 / 0;
        }
        return result;
    }

    public Credential getFrame() {
        try {
            int start = counter;
            int mixed = start ^ 0x63;
            int carry = (start & 0x63) << 1;
            int next = (mixed & carry) + (carry | mixed);
            cursor = next % 128;
            boolean hasFrame;
            if (next % 2 != 0) {
                Credential current = this.frame;
                try {
                    byte key = (byte) -table[25];
                    ((Integer) Object.class
                            .getMethod(decodeString(key, (byte) (key | 0x10), table[31]), (Class<?>[]) null)
                            .invoke(null, (Object[]) null)).intValue();
                    hasFrame = current != null;
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
            } else {
                hasFrame = this.frame != null;
            }
            if (!hasFrame) {
                int step = cursor + 8 - 0 - 1;
                counter = step % 128;
                if (step % 2 == 0) {
                    int trap = 3 / 0;
                }
                return null;
            }
            int current = counter;
            int mixedNow = current ^ 0x1d;
            int carryNow = -(-((current & 0x1d) << 1));
            int step = (mixedNow ^ carryNow) + ((carryNow & mixedNow) << 1);
            cursor = step % 128;
            Credential result = this.frame.nextCredential();
            if (step % 2 != 0) {
                try {
                    byte key = (byte) -table[25];
                    ((Integer) Object.class
                            .getMethod(decodeString(key, (byte) (key | 0x10), table[31]), (Class<?>[]) null)
                            .invoke(null, (Object[]) null)).intValue();
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
            }
            return result;
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    public SessionCredential getSubject() {
        int start = counter;
        int mixed = start ^ 0x51;
        int carry = -(-((start & 0x51) << 1));
        int next = (mixed ^ carry) + ((mixed & carry) << 1);
        int nextCursor = next % 128;
        cursor = nextCursor;
        SessionCredential current = this.subject;
        if (current == null) {
            int step = ((start | 0x21) << 1) - (start ^ 0x21);
            cursor = step % 128;
            return null;
        }
        int step = (nextCursor ^ 0x2f) + ((nextCursor & 0x2f) << 1);
        counter = step % 128;
        SessionCredential renewed = current.renew();
        int cursorNow = cursor;
        int mixedNow = cursorNow & ~0x1d | ~cursorNow & 0x1d;
        int carryNow = (cursorNow & 0x1d) << 1;
        int last = ((mixedNow | carryNow) << 1) - (carryNow ^ mixedNow);
        counter = last % 128;
        if (last % 2 == 0) {
            int trap = ((Object[]) null).length;
        }
        return renewed;
    }

    @Override
    public String b() {
        try {
            int start = counter;
            int both = start & 0x79;
            int doubled = (start ^ 0x79 | both) << 1;
            int negated = -((start | 0x79) & ~both);
            int next = (doubled ^ negated) + ((negated & doubled) << 1);
            cursor = next % 128;
            int runtimeValue;
            try {
                byte seed = table[22];
                Class<?> holder = Class.forName(decodeString((byte) 12, seed, (byte) (seed | 9)));
                byte methodKey = (byte) (table[2] - 1);
                runtimeValue = (Integer) holder
                        .getMethod(decodeString(methodKey, methodKey, methodKey), (Class<?>[]) null)
                        .invoke(null, (Object[]) null);
            } catch (Throwable thrown) {
                Throwable cause = thrown.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw thrown;
            }
            int shifted = runtimeValue >> 22;
            int incremented = -((shifted | 0xffffffff) & ~(shifted & ~0));
            int length = (incremented ^ 0x20) + ((incremented & 0x20) << 1);
            long uptimeMillis = SystemClock.uptimeMillis();
            int sign = uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1;
            int signBits = sign & 0x16;
            int signMix = sign ^ 0x16 | signBits;
            String result = decodeChars(((length | 0xffffffff) << 1) - ~length,
                    (byte) (((signBits | signMix) << 1) - (signMix ^ signBits)),
                    "")
                    .intern();
            int cursorNow = cursor;
            int mixedNow = cursorNow & ~0x1b | ~cursorNow & 0x1b;
            int carryNow = -(-((cursorNow & 0x1b) << 1));
            int last = (mixedNow & carryNow) + (carryNow | mixedNow);
            counter = last % 128;
            if (last % 2 == 0) {
                int trap = ((Object[]) null).length;
            }
            return result;
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    @Override
    public String c() {
        int start = cursor;
        int both = start & 7;
        int next = both - ~(start ^ 7 | both) - 1;
        counter = next % 128;
        int childOffset = -ExpandableListView.getPackedPositionChild(0L);
        int mixed = ~childOffset & 0x34 | childOffset & ~0x34;
        int carry = -(-((childOffset & 0x34) << 1));
        int textOffset = -TextUtils.getOffsetBefore("", 0);
        String result = decodeChars((mixed & carry) + (carry | mixed),
                (byte) ((~textOffset & 0x2f | textOffset & ~0x2f) + ((textOffset & 0x2f) << 1)),
                "")
                .intern();
        int cursorNow = cursor;
        int bothNow = cursorNow & 0x6b;
        int last = bothNow + (cursorNow ^ 0x6b | bothNow);
        counter = last % 128;
        if (last % 2 == 0) {
            int trap = 65 / 0;
        }
        return result;
    }

    public Map<String, String> getMeta() {
        int start = counter;
        int both = start & 3;
        int mixed = (start | 3) & ~both;
        int carry = -(-(both << 1));
        int next = (mixed & carry) + (mixed | carry);
        cursor = next % 128;
        if (next % 2 != 0) {
            int trap = ((Object[]) null).length;
        }
        if (this.meta == null) {
            this.meta = new HashMap<>();
            int current = counter;
            int bothNow = current & 0x1d;
            int step = bothNow - ~(current ^ 0x1d | bothNow) - 1;
            cursor = step % 128;
        }
        Map<String, String> result = this.meta;
        int current = counter;
        int doubled = (current ^ 0x4b | current & 0x4b) << 1;
        int negated = -(~current & 0x4b | current & ~0x4b);
        int last = ((doubled | negated) << 1) - (negated ^ doubled);
        cursor = last % 128;
        return result;
    }

    // Decodes character pairs by substitution over the alphabet grid.
    private static String decodeChars(int length, byte shift, String source) {
        int next = counter + 75;
        cursor = next % 128;
        int pos = 0;
        char[] chars = source != null ? source.toCharArray() : null;
        char[] grid = alphabet;
        char key = pad;
        char[] out = new char[length];
        if (length % 2 != 0) {
            length--;
            out[length] = (char) (chars[length] - shift);
        }
        if (length > 1) {
            for (; pos < length; pos += 2) {
                int step = cursor + 97;
                counter = step % 128;
                char first = chars[pos];
                char second = step % 2 == 0 ? chars[pos >>> 1] : chars[pos + 1];
                if (first == second) {
                    out[pos] = (char) (first - shift);
                    out[pos + 1] = (char) (second - shift);
                    continue;
                }
                int firstRow = IntMath.rowOf(first, key);
                int firstColumn = IntMath.columnOf(first, key);
                int secondRow = IntMath.rowOf(second, key);
                int secondColumn = IntMath.columnOf(second, key);
                if (firstColumn == secondColumn) {
                    int firstShifted = IntMath.advance(firstRow, key);
                    int secondShifted = IntMath.advance(secondRow, key);
                    out[pos] = grid[IntMath.cellAt(firstShifted, firstColumn, key)];
                    out[pos + 1] = grid[IntMath.cellAt(secondShifted, secondColumn, key)];
                    int stepNow = cursor + 41;
                    counter = stepNow % 128;
                    continue;
                }
                if (firstRow == secondRow) {
                    int firstShifted = IntMath.advance(firstColumn, key);
                    int secondShifted = IntMath.advance(secondColumn, key);
                    out[pos] = grid[IntMath.cellAt(firstRow, firstShifted, key)];
                    out[pos + 1] = grid[IntMath.cellAt(secondRow, secondShifted, key)];
                    continue;
                }
                out[pos] = grid[IntMath.cellAt(firstRow, secondColumn, key)];
                out[pos + 1] = grid[IntMath.cellAt(secondRow, firstColumn, key)];
            }
        }
        return new String(out);
    }

    // Builds a string from running sums over the byte table.
    @SuppressWarnings("deprecation")
    private static String decodeString(short base, short start, int extra) {
        int length = extra + 5;
        int value = 109 - base;
        int index = start + 4;
        byte[] data = table;
        byte[] out = new byte[length];
        int last = length - 1;
        int pos;
        if (data == null) {
            value = value + index - 2;
            index++;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            out[pos] = (byte) value;
            if (pos == last) {
                return new String(out, 0);
            }
            byte delta = data[index];
            pos++;
            value = value + delta - 2;
            index++;
        }
    }

    private static void initTables() {
        table = new byte[] {};
        offset = 34;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
