/*
 * Provides the shared behaviour of encodable items: serialize runs this object through an
 * EncodingWriter into an in-memory buffer, and encodeAs chooses StreamWriter, CompactWriter or
 * that default path by comparing the requested format with two names built at runtime by
 * decodeSymbol. Equality and hashing are both defined on the EncodableValue returned by the
 * abstract toValue, so any two DerItems with equal values compare equal. The static counters
 * counter and counter2 are shared by every instance and rewritten, modulo 128, by most methods
 * without synchronization.
 */
package util.codec3;

import android.telephony.PhoneNumberUtils;
import android.text.AndroidCharacter;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class BaseValue
implements DerItem
{
    /**
     * Read by decodeSymbol whenever it is non-null, in preference to shortTable; the static block
     * sets it to an empty array.
     */
    private static byte[] byteTable;
    private static short[] shortTable;
    /**
     * decodeSymbol adds seedA to every table position it reads, and adds seedB to its base
     * argument to form the first character.
     */
    private static int seedA;
    private static int seedB;
    private static int offset;
    static {
        // The static block runs before any method, so decodeSymbol and the counters see these
        // values on first use; counter and counter2 are declared near the end without
        // initializers, so the values set here stand.
        seedA = -634078928;
        seedB = 1143726419;
        byteTable = new byte[]{};
        offset = 85;
        counter = 0;
        counter2 = 1;
    }

    /**
     * Return a byte array containing the encoding of this object.
     * 
     * @return serialized object
     * @throws IOException if encoding fails
     */
    public byte[] serialize()
    throws IOException
    {
        // The buffer collects everything writeObject emits; toByteArray below returns its contents
        // once writing has finished.
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        EncodingWriter encoder = new EncodingWriter(bOut);

        encoder.writeObject(this);

        byte[] bytes = bOut.toByteArray();
        // counter2 becomes (counter + 93) mod 128; with counter at 0 that is 93.
        int next = counter + 93;
        counter2 = next % 128;
        if ((next % 2 == 0 ? 91 : 33) != 91) {
            return bytes;
        }
        try {
            ((BaseValue) null).superHashCode();
            return bytes;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Return the encoding of this object in the given format, or the default encoding
     * if the format is not recognised.
     * @param format the desired encoding format.
     * @return this object encoded in the given format.
     * @throws IOException if encoding fails
     */
    public byte[] encodeAs(final String format) throws IOException {
        ByteArrayOutputStream byteOutputStream;
        // The format is compared with an interned name built by decodeSymbol from platform
        // queries, and a match selects StreamWriter; a null format throws NullPointerException at
        // this equals call.
        if (format.equals(decodeSymbol(-82 - View.getDefaultSize(0, 0), (byte) (ViewConfiguration.getFadingEdgeLength() >> 16), 634078928 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), (short) (129 - PhoneNumberUtils.toaFromString("")), (KeyEvent.getMaxKeyCode() >> 16) - 1143726351).intern())) {
            byteOutputStream = new ByteArrayOutputStream();
            new StreamWriter(byteOutputStream).writeObject(this);
            byte[] bytes = byteOutputStream.toByteArray();
            int next = counter + 21;
            counter2 = next % 128;
            int parity = next % 2;
            return bytes;
        }
        // These locals supply the arguments for the second name, and a match with it selects
        // CompactWriter.
        int decodeSymbol = -83 - View.MeasureSpec.getSize(0);
        int fadingEdgeLength = ViewConfiguration.getScrollBarFadeDuration();
        byte b = (byte) (-15 - (fadingEdgeLength >> 16));
        int eastAsianWidth = AndroidCharacter.getEastAsianWidth('0');
        float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
        if (format.equals(decodeSymbol(decodeSymbol, b, 634078934 - eastAsianWidth, (short) (complexToFraction > 0.0f ? 1 : (complexToFraction == 0.0f ? 0 : -1)), -1143726351 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern())) {
            ByteArrayOutputStream bytes2 = new ByteArrayOutputStream();
            new CompactWriter(bytes2).writeObject(this);
            byte[] bytes3 = bytes2.toByteArray();
            int next2 = counter + 109;
            counter2 = next2 % 128;
            if ((next2 % 2 == 0 ? 81 : 41) != 81) {
                return bytes3;
            }
            try {
                int div = 47 / 0;
                return bytes3;
            } catch (Throwable th) {
                throw th;
            }
        }
        // A format matching neither name falls back to the default encoding instead of failing.
        return serialize();
    }

    @Override
    public int hashCode() {
        // The hash comes from toValue().hashCode(), so it agrees with equals, which also compares
        // toValue() results.
        int next = counter2 + 67;
        counter = next % 128;
        int hashCode;
        if ((next % 2 != 0 ? 0 : 1) != 0) {
            hashCode = toValue().hashCode();
        } else {
            hashCode = toValue().hashCode();
            try {
                ((BaseValue) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        return hashCode;
    }

    /**
     * Returns Object's identity hash, skipping the value-based override above.
     */
    private int superHashCode() {
        return super.hashCode();
    }

    /**
     * Return true if this object is the same as the object "obj", false otherwise.
     *
     * @param obj the object to compare with
     * @return true if equal, false otherwise.
     */
    @Override
    public boolean equals(Object obj)
    {
        if ((this == obj ? 29 : 8) != 8) {
            int next = counter + 39;
            counter2 = next % 128;
            int parity = next % 2;
            return true;
        }
        // Any DerItem qualifies, not only BaseValue subclasses, so items of different classes are
        // equal when their values are; null fails instanceof and reaches the false at the end.
        if ((!(obj instanceof DerItem) ? 0 : 1) != 0) {
            DerItem other = (DerItem)obj;
            EncodableValue value = this.toValue();
            EncodableValue otherValue = other.toValue();
            boolean equals = value.equals(otherValue);
            int next2 = counter + 45;
            counter2 = next2 % 128;
            if ((next2 % 2 == 0 ? 1 : 0) != 1) {
                return equals;
            }
            try {
                int div = 8 / 0;
                return equals;
            } catch (Throwable th) {
                throw th;
            }
        }
        return false;
    }

    /**
     * Subclasses supply the value on which equals and hashCode are based.
     */
    @Override
    public abstract EncodableValue toValue();

    private static int counter;
    private static int counter2;

    /**
     * Builds a string of start + offset characters, or, when that sum is -1, of a length read from
     * the table at seedA + index plus offset. The first character is base + seedB and each later
     * one adds or subtracts a table entry adjusted by shift and mask.
     */
    private static String decodeSymbol(int start, byte mask, int index, short shift, int base) {
        StringBuilder sBuilder = new StringBuilder();
        int offset = BaseValue.offset;
        int valueInt = start + offset;
        int zero = 0;
        int count = 1;
        // Set when the length has to be read from the table.
        int lengthFromTable = (valueInt == -1 ? 0 : 1) ^ 1;
        if ((lengthFromTable != 0 ? 97 : 60) != 60) {
            byte[] bArr = BaseValue.byteTable;
            if (bArr != null) {
                valueInt = (byte) (bArr[seedA + index] + offset);
            } else {
                valueInt = (short) (shortTable[seedA + index] + offset);
            }
        }
        // A length of zero or less skips the loop and yields an empty string; a length of 4 yields
        // the first character plus three derived ones.
        if ((valueInt > 0 ? 77 : 58) != 58) {
            // The walk starts at index + length - 2 + seedA, plus one more when the length came
            // from the table.
            int position = index + valueInt - 2 + seedA + (lengthFromTable != 0 ? 1 : zero);
            char charValue = (char) (base + seedB);
            sBuilder.append(charValue);
            for (; count < valueInt; count++) {
                int current = counter;
                int next = current + 1;
                counter2 = next % 128;
                int parity = next % 2;
                byte[] table = BaseValue.byteTable;
                if (table != null) {
                    current += 65;
                    int next2 = current % 128;
                    counter2 = next2;
                    int nextPosition;
                    int nextChar;
                    // When counter + 65 is even, the entry plus shift is ORed with mask and
                    // subtracted, and the position jumps 21 ahead; when odd, it is XORed with mask
                    // and added, and the position steps back one.
                    if (current % 2 == 0) {
                        nextPosition = position + 21;
                        nextChar = charValue - ((byte) (table[position] + shift) | mask);
                    } else {
                        nextPosition = position - 1;
                        nextChar = charValue + ((byte) (table[position] + shift) ^ mask);
                    }
                    charValue = (char) nextChar;
                    next2 += 59;
                    counter = next2 % 128;
                    int parity2 = next2 % 2;
                    position = nextPosition;
                } else {
                    // Without byteTable, shortTable entries are always XOR-added and the position
                    // always steps back one.
                    charValue += (short) (shortTable[position] + shift) ^ mask;
                    position--;
                }
                sBuilder.append(charValue);
            }
        }
        return sBuilder.toString();
    }
}
