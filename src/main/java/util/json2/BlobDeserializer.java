/*
 * Turns a JSON string back into a Credential through CodecUtils.fromBase64. The second argument is
 * built at run time from two static tables: decodeBytes rebuilds a class and method name from the
 * byte table unzip, readBlob calls that method by reflection, and the integer it returns sets the
 * length of a string that decodeChars rebuilds from the char table Zip. The static initializer
 * must run before any decoding, since both helpers read the tables and key that it sets.
 */
package util.json2;

import android.text.TextUtils;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import util.credential.Credential;
import util.device2.CodecUtils;

public class BlobDeserializer implements JsonDeserializer {

    /**
     * Byte table read by decodeBytes and by readBlob for its seeds; initialize() sets it before
     * first use.
     */
    public static byte[] unzip = null;

    public static int zero = 0;

    private static char[] Zip;

    private static long key;

    static {
        initialize();
        Zip = new char[]{};
        key = 7366491104177545456L;
    }

    @Override
    public Object deserialize(final JsonElement paramSerialElement, final Type paramType,
                    final JsonDeserializationContext paramDeserializationContext) throws JsonParseException {
        final Credential localObject = readBlob(paramSerialElement, paramType, paramDeserializationContext);

        return localObject;
    }

    /**
     * The element must be a JSON primitive; getAsJsonPrimitive throws IllegalStateException
     * otherwise.
     */
    public Credential readBlob(final JsonElement localObject, final Type type,
                               final JsonDeserializationContext localDeserializationContext)
            throws JsonParseException {
        try {
            final String temp = localObject.getAsJsonPrimitive().getAsString();
            Credential credential;
            try {
                // The mask is the constant plus whatever resolveSize returns for these arguments.
                final char mask = (char) (View.resolveSize(0, 0) + 0xd469);
                int intValue;
                // class and method of this call are stored encoded
                try {
                    // The reflected method is static (null receiver) and gets the single int
                    // argument 0; its seeds come from entries 2 and 21 of unzip.
                    final Object[] args = {0};
                    final byte[] data = unzip;
                    final byte classSeed = (byte) -data[2];
                    final Class<?> clazz = Class.forName(decodeBytes(classSeed, classSeed, data[21]));
                    final byte methodSeed = data[21];
                    intValue = (Integer) clazz.getMethod(decodeBytes(methodSeed, methodSeed, -data[2]), int.class)
                            .invoke(null, args);
                } catch (Throwable error) {
                    // Reflection wraps the method's own exception in InvocationTargetException, so
                    // the cause is rethrown in its place when there is one.
                    final Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
                // The decoded length is ((intValue + 20) >> 6) + 5; for example, intValue 0 gives
                // 20 >> 6 = 0, so five characters.
                credential = CodecUtils.fromBase64(temp,
                        decodeChars(mask, ((intValue + 20) >> 6) + 5, -TextUtils.lastIndexOf("", '0') - 1).intern());
            }
            catch (UnsupportedEncodingException error) {
                throw new JsonParseException(error);
            }
            return credential;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // decodes a string from the encoded character table
    private static String decodeChars(final char mask, final int length, final int offset) {
        final char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (Zip[offset + index] ^ index * key ^ mask);
        }
        return new String(chars);
    }

    // decodes a string from the encoded byte table
    private static String decodeBytes(final short lengthSeed, final int indexSeed, final int valueSeed) {
        // The start index is 21 - indexSeed * 17, the first byte is valueSeed * 6 + 97 (seed 0
        // gives 97), and there are lengthSeed + 17 bytes in all.
        int index = 21 - indexSeed * 17;
        int value = valueSeed * 6 + 97;
        final int length = lengthSeed + 17;
        final byte[] data = unzip;
        final byte[] array = new byte[length];
        int step;
        int position;
        // With no table, the first byte is the start value plus the start index minus 2, not the
        // seed value itself.
        if (data == null) {
            step = index;
            position = 0;
        } else {
            position = 0;
            array[position++] = (byte) value;
            if (position == length) {
                // The hibyte constructor with 0 maps each byte to the char of its unsigned value.
                return new String(array, 0);
            }
            step = data[index];
        }
        while (true) {
            index++;
            // Each further byte is the previous one plus the current table step minus 2, kept to
            // eight bits by the cast.
            value = value + step - 2;
            array[position++] = (byte) value;
            if (position == length) {
                break;
            }
            step = data[index];
        }
        return new String(array, 0);
    }

    private static void initialize() {
        BlobDeserializer.unzip = new byte[]{};
        zero = 102;
    }

    /**
     * Rethrows any throwable, checked ones included, without declaring it; callers write throw
     * sneakyThrow(...) so the compiler sees the branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
