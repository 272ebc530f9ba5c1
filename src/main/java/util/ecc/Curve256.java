package util.ecc;

import android.graphics.Color;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.widget.ExpandableListView;

import java.math.BigInteger;
import util.codec4.TextCodec;
import util.crypto4.IntMath;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;

public class Curve256 extends ECCurve.AbstractFp {
    public static byte[] encodedKey = null;
    public static int revision;
    private static char[] charTable;
    private static char charKey;
    private static int counterA;
    private static int counterB;
    public static final BigInteger curveOrder;
    protected CurvePoint2 infinityPoint;

    static {
        try {
            initByteTable();
            counterA = 0;
            counterB = 1;
            initCharTable();
            int intValue;
            try {
                Object[] args = {0};
                byte[] key = encodedKey;
                byte b = (byte) -key[17];
                byte b2 = key[28];
                intValue = (Integer) Class.forName(decodeBytes(b, b2, (byte) (b2 | 24)))
                        .getMethod(decodeBytes((byte) -key[23], key[12], key[28]), Integer.TYPE).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            byte[] fromText = TextCodec.fromText(decryptString(40 - ((intValue + 20) >> 6), (byte) (5 - TextUtils.getOffsetBefore("", 0)), "").intern());
            curveOrder = new BigInteger(1, fromText);
            int step = counterA + 59;
            counterB = step % 128;
            if (step % 2 == 0) {
                int length = ((Object[]) null).length;
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public Curve256() {
        super(curveOrder);
        this.infinityPoint = new CurvePoint2(this, null, null);
        byte[] fromText = TextCodec.fromText(decryptString(TextUtils.getOffsetAfter("", 0) + 40, (byte) (ExpandableListView.getPackedPositionGroup(0L) + 21), "").intern());
        this.a = fromBigInteger(new BigInteger(1, fromText));
        byte[] fromText2 = TextCodec.fromText(decryptString(88 - AndroidCharacter.getMirror('0'), (byte) (TextUtils.lastIndexOf("", '0', 0, 0) + 111), "").intern());
        this.b = fromBigInteger(new BigInteger(1, fromText2));
        byte[] fromText3 = TextCodec.fromText(decryptString(42 - Color.green(0), (byte) (TextUtils.getTrimmedLength("") + 107), "").intern());
        this.order = new BigInteger(1, fromText3);
        this.cofactor = BigInteger.valueOf(1L);
        this.coord = 2;
    }

    @Override
    protected ECCurve cloneCurve() {
        Curve256 c256 = new Curve256();
        int i = counterA + 97;
        counterB = i % 128;
        int parity = i % 2;
        return c256;
    }

    @Override
    public boolean supportsCoordinateSystem(int i) {
        try {
            int step = counterA + 77;
            counterB = step % 128;
            if (step % 2 == 0) {
                try {
                    Class<Object> objectClass = Object.class;
                    byte[] key = encodedKey;
                    byte b = key[28];
                    byte b2 = key[43];
                    ((Integer) objectClass.getMethod(decodeBytes(b, b2, b2), null).invoke(null, null)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (i != 2) {
                    return false;
                }
            } else if (i != 2) {
                return false;
            }
            int next = counterB + 11;
            counterA = next % 128;
            int parity = next % 2;
            return true;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public int getFieldSize() {
        int bitLength;
        int step = counterA + 71;
        counterB = step % 128;
        if (step % 2 == 0) {
            bitLength = curveOrder.bitLength();
            int crash = 75 / 0;
        } else {
            bitLength = curveOrder.bitLength();
        }
        return bitLength;
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger bigInteger) {
        FieldElement2 fieldElement2 = new FieldElement2(bigInteger);
        int i = counterB + 111;
        counterA = i % 128;
        int parity = i % 2;
        return fieldElement2;
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, boolean compressed) {
        CurvePoint2 curvePoint2 = new CurvePoint2(this, x, y, compressed);
        int i = counterB + 15;
        counterA = i % 128;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
            return curvePoint2;
        }
        return curvePoint2;
    }

    @Override
    public ECPoint getInfinity() {
        int i = counterB + 29;
        counterA = i % 128;
        int parity = i % 2;
        CurvePoint2 curvePoint2 = this.infinityPoint;
        int next = counterA + 111;
        counterB = next % 128;
        int nextParity = next % 2;
        return curvePoint2;
    }

    // Decodes a string by pairwise substitution over the character table.
    private static String decryptString(int length, byte shift, String str) {
        char[] input = str != null ? str.toCharArray() : null;
        char[] table = charTable;
        char key = charKey;
        char[] output = new char[length];
        if (length % 2 != 0) {
            int step = counterA + 125;
            counterB = step % 128;
            int parity = step % 2;
            length--;
            output[length] = (char) (input[length] - shift);
            int next = counterB + 83;
            counterA = next % 128;
            int nextParity = next % 2;
        }
        if (length > 1) {
            for (int index = 0; index < length; index += 2) {
                char first = input[index];
                int secondIndex = index + 1;
                char second = input[secondIndex];
                if (first != second) {
                    int column1 = IntMath.columnOf(first, key);
                    int row1 = IntMath.rowOf(first, key);
                    int column2 = IntMath.columnOf(second, key);
                    int row2 = IntMath.rowOf(second, key);
                    if (row1 == row2) {
                        int shifted1 = IntMath.nextWrapped(column1, key);
                        int shifted2 = IntMath.nextWrapped(column2, key);
                        int cell1 = IntMath.indexOf(shifted1, row1, key);
                        int cell2 = IntMath.indexOf(shifted2, row2, key);
                        output[index] = table[cell1];
                        output[secondIndex] = table[cell2];
                    } else if (column1 == column2) {
                        int step = counterB + 21;
                        counterA = step % 128;
                        int parity = step % 2;
                        int shifted1 = IntMath.nextWrapped(row1, key);
                        int shifted2 = IntMath.nextWrapped(row2, key);
                        int cell1 = IntMath.indexOf(column1, shifted1, key);
                        int cell2 = IntMath.indexOf(column2, shifted2, key);
                        output[index] = table[cell1];
                        output[secondIndex] = table[cell2];
                    } else {
                        output[index] = table[IntMath.indexOf(column1, row2, key)];
                        output[secondIndex] = table[IntMath.indexOf(column2, row1, key)];
                    }
                } else {
                    output[index] = (char) (first - shift);
                    output[secondIndex] = (char) (second - shift);
                }
            }
        }
        return new String(output);
    }

    private static String decodeBytes(int length, short start, byte offset) {
        byte[] key = encodedKey;
        int value = start + 97;
        int size = length + 8;
        int keyIndex = 28 - offset;
        byte[] out = new byte[size];
        int last = size - 1;
        int pos;
        if (key == null) {
            keyIndex++;
            pos = 0;
            value = value + last - 2;
        } else {
            pos = 0;
        }
        while (true) {
            out[pos] = (byte) value;
            int next = pos + 1;
            if (pos == last) {
                return new String(out, 0);
            }
            byte delta = key[keyIndex];
            keyIndex++;
            pos = next;
            value = value + delta - 2;
        }
    }

    static void initCharTable() {
        charKey = '\u0004';
        charTable = new char[]{};
    }

    private static void initByteTable() {
        encodedKey = new byte[]{};
        revision = 216;
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
