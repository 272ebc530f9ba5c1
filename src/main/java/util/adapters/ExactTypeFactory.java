/*
 * Gson factory that hands out one fixed adapter for exactly one raw class and returns null for
 * every other type, so Gson moves on to other factories. toString joins text, decoded from int
 * pairs through KeyedBlockCipher, with the raw class name and the adapter. The static cursor and
 * counter are rewritten by each method and are shared by all instances.
 */
package util.adapters;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.google.gson.reflect.TypeToken;
import util.crypto4.KeyedBlockCipher;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

final class ExactTypeFactory implements TypeAdapterFactory {

    private static int cursor;
    private static int counter = 1;
    private static int[] cipherKeys = {};

    // Decodes pairs of ints through the block cipher into a string of the given length.
    private static String decodeText(int[] nArray, int n) {
        counter = (cursor + 15) % 128;
        char[] cArray = new char[4];
        char[] cArray2 = new char[nArray.length << 1];
        // transformBlock reverses the key array in place for the call, so it works on a clone and
        // the shared static array is never touched.
        int[] nArray2 = (int[]) cipherKeys.clone();
        int n2 = 0;
        while (n2 < nArray.length) {
            cursor = (counter + 103) % 128;
            cArray[0] = (char) (nArray[n2] >> 16);
            cArray[1] = (char) nArray[n2];
            cArray[2] = (char) (nArray[n2 + 1] >> 16);
            cArray[3] = (char) nArray[n2 + 1];
            KeyedBlockCipher.transformBlock(cArray, nArray2, false);
            // Two chars come out per input int, so for example the pair starting at index 2 fills
            // chars 4 through 7.
            int n3 = n2 << 1;
            cArray2[n3] = cArray[0];
            cArray2[n3 + 1] = cArray[1];
            cArray2[n3 + 2] = cArray[2];
            cArray2[n3 + 3] = cArray[3];
            n2 += 2;
            counter = (cursor + 89) % 128;
        }
        // If n exceeds the number of decoded chars, this constructor throws
        // StringIndexOutOfBoundsException.
        String string = new String(cArray2, 0, n);
        cursor = (counter + 87) % 128;
        if ((cursor % 2 != 0 ? 'E' : 'M') != 'M') {
            throw null;
        }
        return string;
    }

    private final Class rawType;
    private final TypeAdapter  adapter;

    ExactTypeFactory(Class rawType, TypeAdapter  adapter) {
        this.rawType = rawType;
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        counter = (cursor + 101) % 128;
        TypeAdapter result;
        // The raw class is compared by reference, so subclasses of rawType get null here.
        if (type.getRawType() == this.rawType) {
            result = this.adapter;
        } else {
            result = null;
            counter = (cursor + 7) % 128;
        }
        return result;
    }

    @Override
    public String toString() {
        // The lengths add platform values shifted right by 16. For any value below 65536 the shift
        // yields 0, so the first two lengths are 13 and 9.
        String string = decodeText(new int[]{}, 13 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern() + this.rawType.getName() + decodeText(new int[]{}, 9 + (ViewConfiguration.getEdgeSlop() >> 16)).intern() + String.valueOf(this.adapter) + decodeText(new int[]{}, 1 - TextUtils.getOffsetAfter("", 0)).intern();
        cursor = (counter + 41) % 128;
        return string;
    }
}
