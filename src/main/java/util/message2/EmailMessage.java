/*
 * Holds an email-style message on top of BaseMessage: five annotated fields plus getters that read
 * them. getContent and getSubject2 return the results of nextCredential() and renew() on the
 * stored objects, or null when the field is null. b() and c() build strings with decrypt, which
 * unpacks each int into two chars and passes four-char blocks through KeyedBlockCipher with a
 * clone of the static cipherKey. Each method advances this class's counter and shadowCounter mod
 * 128, and their parity can add a reflective call.
 */
package util.message2;

import android.text.TextUtils;
import android.widget.ExpandableListView;

import java.util.Date;

import util.annotation.FieldName;
import util.annotation.Serialized;
import util.crypto4.KeyedBlockCipher;
import util.credential.Credential;
import util.credential.SessionCredential;

public class EmailMessage extends BaseMessage implements com.welrotec.idp.mobile.oob.message.i {
    /**
     * These static fields hide BaseMessage's fields of the same names, so this class's decodeName
     * and counters are separate from those the inherited setters use.
     */
    public static byte[] encodedNames = null;
    public static int nameOffset = 0;
    // Obfuscation state counters.
    private static int counter;
    private static int shadowCounter;
    /**
     * Shared by every decrypt call; decrypt works on a clone, so the block transform cannot change
     * this array.
     */
    private static int[] cipherKey;
    @FieldName(name = "locale")
    @Serialized
    private String locale;
    @FieldName(name = "contentType")
    @Serialized
    private String contentType;
    @FieldName(name = "content")
    @Serialized
    private Credential content;
    @FieldName(name = "subject")
    @Serialized
    private SessionCredential subject;
    @FieldName(name = "createTime")
    @Serialized
    private Date createTime;

    static {
        // Same textual-order rule as BaseMessage: this block must follow the static field
        // declarations, or their initializers would reset the values set here.
        initStatics();
        counter = 0;
        shadowCounter = 1;
        cipherKey = new int[]{};
    }

    /**
     * Returns the locale field; next is counter + 111, then next2 is that reduced value + 77 by
     * the AND-plus-OR identity, and an odd next2 runs the reflective call before returning.
     */
    public String getDetails() {
        try {
            int next = counter + 112 - 0 - 1;
            int reduced = next % 128;
            shadowCounter = reduced;
            int parity = next % 2;
            String locale = this.locale;
            int masked = reduced & 0x4d;
            int next2 = masked + (reduced ^ 0x4d | masked);
            counter = next2 % 128;
            if ((next2 % 2 != 0 ? 23 : 60) != 60) {
                try {
                    Class<Object> objectClass = Object.class;
                    byte zero = (byte) 0;
                    byte zeroCopy = (byte) zero;
                    ((Integer) objectClass.getMethod(decodeName(zero, zeroCopy, (byte) zeroCopy), null).invoke(null, null)).intValue();
                    return locale;
                } catch (Throwable error) {
                    // An InvocationTargetException's cause is rethrown; without a cause the
                    // original throwable is.
                    try {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    } catch (Throwable rethrown) {
                        throw rethrown;
                    }
                }
            }
            return locale;
        } catch (Throwable undeclared) {
            // rethrow passes checked throwables out unchanged, though the method declares none.
            throw rethrow(undeclared);
        }
    }

    public String getContentType() {
        try {
            int current = shadowCounter;
            int combined = current | 0x11;
            // ~(a & b) & (a | b) is a ^ b, and 2 * (a | b) - (a ^ b) is a + b, so next is
            // shadowCounter + 17; even values read the field directly, odd ones also make the
            // reflective call.
            int next = (combined << 1) - (~(current & 0x11) & combined);
            counter = next % 128;
            String contentType;
            if ((next % 2 != 0 ? 0 : 1) != 0) {
                contentType = this.contentType;
            } else {
                contentType = this.contentType;
                try {
                    Class<Object> objectClass = Object.class;
                    byte zero = (byte) 0;
                    byte zeroCopy = (byte) zero;
                    ((Integer) objectClass.getMethod(decodeName(zero, zeroCopy, (byte) zeroCopy), null).invoke(null, null)).intValue();
                } catch (Throwable error) {
                    try {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    } catch (Throwable rethrown) {
                        throw rethrown;
                    }
                }
            }
            return contentType;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public Credential getContent() {
        int current = counter;
        int masked = current & 0xb;
        int combined = -(-(current ^ 0xb | masked));
        // masked + combined works out to counter + 11, kept mod 128 in shadowCounter.
        int next = ((masked | combined) << 1) - (masked ^ combined);
        shadowCounter = next % 128;
        int parity = next % 2;
        Credential content = this.content;
        // Non-null content yields what content.nextCredential() returns, not the field itself;
        // null content yields null.
        if ((content != null ? 14 : 34) != 34) {
            int next2 = (current & 0xf) + (current | 0xf);
            shadowCounter = next2 % 128;
            int parity2 = next2 % 2;
            // The content field is not reassigned; only the result of nextCredential() goes back
            // to the caller.
            Credential nextCredential = content.nextCredential();
            int next3 = counter + 44 - 1;
            shadowCounter = next3 % 128;
            if ((next3 % 2 == 0 ? 9 : 56) != 56) {
                try {
                    int length = ((Object[]) null).length;
                    return nextCredential;
                } catch (Throwable error) {
                    throw error;
                }
            }
            return nextCredential;
        }
        int masked2 = current & 0x53;
        int cleared = (current | 0x53) & ~masked2;
        int carry = -(-(masked2 << 1));
        int next4 = (cleared ^ carry) + ((cleared & carry) << 1);
        shadowCounter = next4 % 128;
        int parity4 = next4 % 2;
        return null;
    }

    public SessionCredential getSubject2() {
        int current = counter;
        int masked = current & 0x59;
        int one = 1;
        // Subtracting ~x and then 1 adds x, so next is counter + 89 before reduction.
        int next = ((current | 0x59) & ~masked) - ~-(-(masked << 1)) - 1;
        int reduced = next % 128;
        shadowCounter = reduced;
        int parity = next % 2;
        SessionCredential subject = this.subject;
        // A null subject returns null; otherwise the result of subject.renew() is returned and the
        // field is left as it was.
        if ((subject != null ? 0 : 1) != 0) {
            int next2 = ((reduced | 0x4d) << 1) - (reduced ^ 0x4d);
            counter = next2 % 128;
            if ((next2 % 2 == 0 ? 0 : one) != 0) {
                try {
                    int trap = 97 / 0;
                    return null;
                } catch (Throwable error) {
                    throw error;
                }
            }
            return null;
        }
        // 2 * (a | b) - (a ^ b) equals a + b, so counter becomes the reduced value + 47, mod 128.
        int next2 = ((reduced | 0x2f) << 1) - (~reduced & 0x2f | reduced & ~0x2f);
        counter = next2 % 128;
        int parity2 = next2 % 2;
        SessionCredential renewed = subject.renew();
        int current2 = shadowCounter;
        int masked2 = current2 & 0x35;
        int next3 = ((current2 | 0x35) & ~masked2) - ~-(-(masked2 << 1)) - 1;
        counter = next3 % 128;
        if ((next3 % 2 != 0 ? 20 : 42) != 20) {
            return renewed;
        }
        try {
            int trap = 68 / 0;
            return renewed;
        } catch (Throwable error) {
            throw error;
        }
    }

    // Decrypts an encoded string with the block cipher and the class key.
    private static String decrypt(int[] data, int length) {
        // Returns the first length chars of the transformed output; data must have an even length,
        // because each pass also reads data[index + 1].
        int next = counter + 65;
        shadowCounter = next % 128;
        char[] block;
        char[] output;
        Object keyCopy;
        if (next % 2 == 0) {
            block = new char[4];
            output = new char[data.length * 0];
            // Cloning keeps the shared cipherKey unchanged whatever transformBlock does with its
            // key argument.
            keyCopy = cipherKey.clone();
        } else {
            block = new char[4];
            output = new char[data.length << 1];
            keyCopy = cipherKey.clone();
        }
        int[] key = (int[]) keyCopy;
        int index = 0;
        while ((index < data.length ? 87 : 86) != 86) {
            int next2 = counter + 119;
            shadowCounter = next2 % 128;
            int parity2 = next2 % 2;
            // The high 16 bits become the first char and the low 16 bits the second, so 0x00010002
            // gives chars 1 and 2.
            block[0] = (char) (data[index] >> 16);
            block[1] = (char) data[index];
            int nextIndex = index + 1;
            block[2] = (char) (data[nextIndex] >> 16);
            block[3] = (char) data[nextIndex];
            KeyedBlockCipher.transformBlock(block, key, false);
            // The ints at index and index + 1 fill chars 2 * index through 2 * index + 3; index 2
            // writes output[4..7].
            int offset = index << 1;
            output[offset] = block[0];
            output[offset + 1] = block[1];
            output[offset + 2] = block[2];
            output[offset + 3] = block[3];
            index += 2;
            int next3 = shadowCounter + 47;
            counter = next3 % 128;
            int parity3 = next3 % 2;
        }
        // length must not exceed the output array, or the String constructor throws
        // IndexOutOfBoundsException.
        return new String(output, 0, length);
    }

    public Date getCreateTime() {
        int current = shadowCounter;
        int masked = current & 1;
        // (c & 1) + (c | 1) is c + 1, so counter becomes shadowCounter + 1 mod 128.
        int next = masked + (current ^ 1 | masked);
        int reduced = next % 128;
        counter = reduced;
        Date createTime;
        if ((next % 2 != 0 ? 90 : 30) != 30) {
            createTime = this.createTime;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable error) {
                throw error;
            }
        } else {
            // Returns the stored Date reference itself, so a caller changing it changes this
            // message's value.
            createTime = this.createTime;
        }
        // (r ^ b | r & b) is r | b and the subtracted term is r ^ b, so next2 is r + 83.
        int next2 = ((reduced ^ 0x53 | reduced & 0x53) << 1) - (~reduced & 0x53 | reduced & ~0x53);
        shadowCounter = next2 % 128;
        if ((next2 % 2 == 0 ? 26 : 92) != 26) {
            return createTime;
        }
        try {
            int trap = 56 / 0;
            return createTime;
        } catch (Throwable error) {
            throw error;
        }
    }

    @Override
    public String b() {
        int next = counter + 108 - 1;
        shadowCounter = next % 128;
        String decoded;
        if ((next % 2 == 0 ? 90 : 65) != 90) {
            int[] data = {};
            int child = -(-ExpandableListView.getPackedPositionChild(0L));
            int mixed = ~child & 0x1e | child & ~0x1e;
            int carry = -(-((child & 0x1e) << 1));
            // mixed is child XOR 0x1e and carry is twice child AND 0x1e, so the length argument
            // equals child + 30, with child from ExpandableListView.getPackedPositionChild(0L).
            decoded = decrypt(data, (mixed ^ carry) + ((carry & mixed) << 1));
        } else {
            decoded = decrypt(new int[]{},
                    73 << ExpandableListView.getPackedPositionChild(0L));
        }
        // Interning makes equal results from separate calls share one String instance.
        String interned = decoded.intern();
        int current = counter;
        int next2 = (current & 0x16) + (current | 0x16) - 1;
        shadowCounter = next2 % 128;
        int parity2 = next2 % 2;
        return interned;
    }

    @Override
    public String c() {
        int current = shadowCounter;
        int next = ((current | 0xd) << 1) - ~-(current ^ 0xd) - 1;
        counter = next % 128;
        int parity = next % 2;
        int[] data = {};
        int index = -(-TextUtils.lastIndexOf("", '0'));
        int masked = index & 0x32;
        // ((index | 0x32) & ~masked) is index XOR 0x32, so the length argument is index + 50, with
        // index from TextUtils.lastIndexOf on an empty string.
        String decoded = decrypt(data, ((index | 0x32) & ~masked) + (masked << 1)).intern();
        int current2 = shadowCounter;
        int masked2 = current2 & 0x53;
        int combined = -(-(current2 | 0x53));
        // masked2 ^ combined is current2 ^ 0x53, so next2 is current2 + 83.
        int next2 = ((masked2 | combined) << 1) - (combined ^ masked2);
        counter = next2 % 128;
        int parity2 = next2 % 2;
        return decoded;
    }

    // Builds a reflective method name from the encoded table.
    private static String decodeName(byte offsetKey, short lengthKey, short valueKey) {
        // The first byte is 104 - 4 * valueKey, the length 8 - 4 * lengthKey and the first table
        // index 4 + 4 * offsetKey; all keys at 1 give 100, 4 and 8.
        int index = offsetKey * 4 + 4;
        int length = 8 - lengthKey * 4;
        byte[] table = encodedNames;
        int value = 104 - valueKey * 4;
        byte[] bytes = new byte[length];
        int cursor;
        int written;
        if (table == null) {
            cursor = index;
            cursor++;
            value = index + -value + 3;
            written = 0;
        } else {
            written = 0;
            cursor = index;
        }
        while (true) {
            bytes[written] = (byte) value;
            if (++written == length) {
                return new String(bytes, 0);
            }
            byte delta = table[cursor];
            cursor++;
            // Each later byte is the previous value minus the next table entry plus 3, with
            // entries read at consecutive indices.
            value = value + -delta + 3;
        }
    }

    private static void initStatics() {
        encodedNames = new byte[]{};
        nameOffset = 243;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
