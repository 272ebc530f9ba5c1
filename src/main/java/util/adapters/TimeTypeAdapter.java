/*
 * Gson adapter that writes java.sql.Time values as strings in a SimpleDateFormat pattern and
 * parses them back, mapping JSON null to and from a null Time. FACTORY creates a fresh adapter
 * only when the requested raw type is exactly Time. read and write hand off to readTime and
 * writeTime, which are synchronized because the instance's SimpleDateFormat keeps mutable state.
 * The static block fills the decode table and xor key before any instance unscrambles its pattern.
 * Several methods step the static cursor and counter.
 */
package util.adapters;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class TimeTypeAdapter extends TypeAdapter {

    public static byte[] decodeTable = null;
    public static int checkValue = 188;
    private static long xorKey;
    private static int cursor = 0;
    private static int counter = 1;

    public static final TypeAdapterFactory FACTORY;

    static {
        initDecodeTable();
        initXorKey();
        FACTORY = new TypeAdapterFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
                return typeToken.getRawType() == Time.class ? (TypeAdapter<T>) new TimeTypeAdapter() : null;
            }
        };
        cursor = (counter + 75) % 128;
    }

    /**
     * unscramble depends on xorKey, which the static block has already set by the time any
     * instance field initializer runs.
     */
    private final DateFormat dateFormat = new SimpleDateFormat(unscramble("").intern());

    @Override
    public Object read(JsonReader in) throws IOException {
        counter = (cursor + 97) % 128;
        boolean bl2 = counter % 2 == 0;
        Time time = readTime(in);
        if (bl2) {
            throw null;
        }
        return time;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        boolean bl = ((counter = (cursor + 117) % 128) % 2 == 0);
        writeTime(out, (Time) value);
        if (bl) {
            throw null;
        }
        counter = (cursor + 105) % 128;
        int n = counter % 2 != 0 ? 32 : 88;
        if (n != 88) {
            return;
        }
        throw null;
    }

    /**
     * For a JSON null, both branches consume the token with nextNull and the method returns null.
     * Otherwise the next string is parsed, and only its millisecond value is kept in a new Time.
     */
    public synchronized Time readTime(JsonReader in) throws IOException {
        counter = (cursor + 93) % 128;
        if (in.peek() == JsonToken.NULL) {
            cursor = (counter + 53) % 128;
            if (cursor % 2 != 0) {
                in.nextNull();
                try {
                    Class<Object> c = Object.class;
                    byte b1 = (byte) 0;
                    byte b2 = (byte) b1;
                    ((Integer) c.getMethod(decodeName(b1, b2, (byte) b2), null).invoke(null, null)).intValue();
                } catch (Throwable e) {
                    // Exceptions from the invoked method arrive wrapped by reflection. The cause
                    // is rethrown unchanged, or the original throwable when there is no cause.
                    Throwable cause = e.getCause();
                    throw sneakyThrow(cause != null ? cause : e);
                }
            } else {
                in.nextNull();
            }
            return null;
        }
        try {
            // parse reads the pattern from the start of the text and ignores anything after it.
            // When nothing matches, the ParseException is wrapped in JsonSyntaxException so Gson
            // reports malformed input.
            Date date = dateFormat.parse(in.nextString());
            return new Time(date.getTime());
        } catch (ParseException e) {
            throw new JsonSyntaxException(e);
        }
    }

    /**
     * A null value reaches out.value as a null String, which JsonWriter emits as JSON null. Any
     * other value is formatted with the same pattern readTime parses.
     */
    public synchronized void writeTime(JsonWriter out, Time value) throws IOException {
        String string;
        if (value != null) {
            string = dateFormat.format(value);
            counter = (cursor + 23) % 128;
        } else {
            cursor = (counter + 43) % 128;
            string = null;
        }
        out.value(string);
    }

    /**
     * The result is one char shorter than the input because char 0 serves only as a seed. The cast
     * to char keeps the low 16 bits of the long xor.
     */
    private static String unscramble(String s) {
        cursor = (counter + 87) % 128;
        if (cursor % 2 != 0) {
            throw null;
        }
        char[] cArray = s != null ? s.toCharArray() : null;
        char c = cArray[0];
        char[] cArray2 = new char[cArray.length - 1];
        for (int n = 1; n < cArray.length; n++) {
            counter = (cursor + 17) % 128;
            // each char is xored with its position times the first char and the key
            cArray2[n - 1] = (char) (int) (cArray[n] ^ n * c ^ xorKey);
        }
        String result = new String(cArray2);
        counter = (cursor + 17) % 128;
        return result;
    }

    // Builds a string byte by byte from the decode table.
    private static String decodeName(short s, byte b, byte b2) {
        int n = 8 - b2 * 3;
        int n2 = s * 4 + 104;
        byte[] byArray = decodeTable;
        int n3 = 4 - b * 3;
        byte[] byArray2 = new byte[n];
        int n4 = n - 1;
        int n5 = 0;
        if (byArray == null) {
            ++n3;
            n2 = n2 + n4 + 3;
        }
        while (true) {
            byArray2[n5] = (byte) n2;
            if (n5 == n4) {
                break;
            }
            ++n5;
            n2 = n2 + byArray[n3++] + 3;
        }
        return new String(byArray2, 0);
    }

    static void initXorKey() {
        xorKey = 5734088226524199811L;
    }

    private static void initDecodeTable() {
        decodeTable = new byte[]{};
    }

    /**
     * The cast to T is erased, so checked exceptions propagate undeclared; the return type only
     * allows writing throw at the call site.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
