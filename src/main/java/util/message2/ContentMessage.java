/*
 * Holds a message text and an optional secret byte source, and exposes them through three
 * accessors: a() wraps the secret as a SecureString or returns null, b() builds a string from the
 * static tables through decodeText, and c() returns the text. Every accessor updates the shared
 * static position and counter, and the parity of a sum built from them decides whether an extra
 * branch runs. Such a branch either invokes a no-argument method looked up by a name from
 * decodeString, or raises an exception. decodeText builds characters from byteTable or shortTable,
 * then turns its buffer into a String with a reflected call. The static block runs initStatics
 * before it sets the remaining decoding state.
 */
package util.message2;

import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import util.device2.SecureBytes;
import util.device2.SecureString;
import util.credential.Credential;
import util.credential.SessionCredential;

public class ContentMessage extends BaseMessage implements com.welrotec.idp.mobile.oob.message.c_2 {
    /**
     * Key bytes read by decodeString; the static block replaces this null with an empty array
     * through initStatics.
     */
    public static byte[] keyBytes = null;
    public static int BASE = 0;
    private static short[] shortTable;
    /**
     * Rolling state shared by every method here; each write reduces a sum modulo 128.
     */
    private static int position;
    private static int counter;
    /**
     * seedA is added to the first character in decodeText, and seedB is added to every table index
     * there.
     */
    private static int seedA;
    private static int seedB;
    private static byte[] byteTable;
    private static int shift;
    private String text;
    private Credential encodedSource;

    static {
        initStatics();
        position = 0;
        counter = 1;
        seedA = -598627763;
        seedB = 1017013200;
        byteTable = new byte[]{};
        shift = 115;
    }

    /**
     * Initialises new Content message instance.
     *
     * @param msg   message text
     * @param token source bytes, or null
     */
    public ContentMessage(String msg, byte[] token) {
        text = msg;
        // A null token leaves encodedSource null, which makes a() return null.
        encodedSource = (token != null)
                ? new SecureBytes(token, false) : null;
    }

    @Override
    public SessionCredential a() {
        // With counter at its initial 1, sum is 78, so position becomes 78 and the even sum skips
        // the reflective branch.
        int sum = counter + 77;
        position = sum % 128;
        Credential ctx = encodedSource;
        if (sum % 2 != 0) {
            // reflective probe; its result is discarded
            try {
                byte zero = 0;
                byte one = (byte) (zero + 1);
                ((Integer) Object.class.getMethod(decodeString(zero, one, (byte) (one - 1)), (Class<?>[]) null)
                        .invoke(null, (Object[]) null)).intValue();
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                // Unwraps the cause of a reflection failure so that the exception raised inside
                // the invoked method propagates unchecked.
                throw sneakyThrow(cause != null ? cause : e);
            }
        }
        if (ctx != null) {
            // The secret from getSecret is wrapped in a SecureString, and that object is returned
            // as the SessionCredential.
            SecureString details = new SecureString(encodedSource.getSecret(), false);
            sum = counter + 51;
            position = sum % 128;
            if (sum % 2 != 0) {
                // always throws an ArithmeticException
                int quotient = 48 / 0;
            }
            return details;
        }
        sum = counter + 67;
        position = sum % 128;
        if (sum % 2 != 0) {
            // always throws an ArithmeticException
            int quotient = 40 / 0;
        }
        return null;
    }

    @Override
    public String b() {
        position = (counter + 57) % 128;
        long uptimeMillis = SystemClock.uptimeMillis();
        // Reduces the uptime to its sign, -1, 0 or 1, so the first argument below is -86 whenever
        // uptime is positive.
        int uptimeSign = uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1;
        // TextUtils.indexOf("", "") is 0, so key0 is 46; the empty range searched by indexOf("",
        // '0', 0, 0) gives -1, so coded is 0; Color.red(0) is 0.
        String sender = decodeText(uptimeSign - 87,
                (byte) (46 - TextUtils.indexOf("", "")),
                PhoneNumberUtils.toaFromString("") - 1017013329,
                (short) (TextUtils.indexOf("", '0', 0, 0) + 1),
                Color.red(0) + 0x23ae5602).intern();
        counter = (position + 117) % 128;
        return sender;
    }

    @Override
    public String c() {
        // Both counter writes derive from the same read of position; the text from the constructor
        // is returned unchanged.
        int current = position;
        counter = (current + 101) % 128;
        String value = text;
        counter = (current + 29) % 128;
        return value;
    }

    /**
     * Deciphers a string from the lookup tables.
     */
    private static String decodeText(final int msg, final byte key0,
                                     final int shift, final short coded, final int key) {
        StringBuilder buffer = new StringBuilder();
        int base = ContentMessage.shift;
        // With b()'s argument of -86 and shift 115, msg_length is 29; only a sum of exactly -1
        // makes the length come from a table.
        int msg_length = msg + base;
        boolean fromTable = msg_length == -1;
        if (fromTable) {
            byte[] table = ContentMessage.byteTable;
            if (table == null) {
                msg_length = (short) (ContentMessage.shortTable[ContentMessage.seedB + shift] + base);
            } else {
                int sum = counter + 35;
                position = sum % 128;
                msg_length = (byte) (sum % 2 != 0
                        ? table[shift / ContentMessage.seedB] << base
                        : table[ContentMessage.seedB + shift] + base);
            }
        }
        if (msg_length > 0) {
            // The index starts at the high end of the table range and moves down, so entries are
            // used in reverse order.
            int index = shift + msg_length - 2 + ContentMessage.seedB + (fromTable ? 1 : 0);
            // The first character is key plus seedA; each later one adds (entry + coded) XOR key0
            // to the previous character, so the output is a running sum.
            char value = (char) (key + seedA);
            buffer.append(value);
            // msg_length characters are emitted in all; a length of zero or below leaves the
            // buffer empty.
            for (int i = 1; i < msg_length; i++) {
                byte[] table = ContentMessage.byteTable;
                if (table != null) {
                    value += (byte) (table[index] + coded) ^ key0;
                    int sum = position + 41;
                    counter = sum % 128;
                } else {
                    value += (short) (ContentMessage.shortTable[index] + coded) ^ key0;
                }
                index--;
                buffer.append(value);
            }
        }
        try {
            byte zero = 0;
            // The builder is converted to a String by invoking a no-argument method whose name
            // comes from decodeString(0, 0, 1).
            return (String) Object.class.getMethod(decodeString(zero, zero, (byte) (zero + 1)), (Class<?>[]) null)
                    .invoke(buffer, (Object[]) null);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            throw sneakyThrow(cause != null ? cause : e);
        }
    }

    private static String decodeString(int lengthBase, byte indexBase, int charBase) {
        // charBase sets the first byte, lengthBase 0 gives an 8-byte result, and indexBase picks
        // the starting key offset (10 for 0, 3 for 1).
        int value = charBase * 12 + 104;
        int length = 8 - lengthBase * 4;
        byte[] key = keyBytes;
        int index = 10 - indexBase * 7;
        byte[] buffer = new byte[length];
        int cur = -1;
        int last = length - 1;
        if (key == null) {
            value = index + value + 3;
        }
        // Each later byte is the previous byte plus the next keyBytes entry plus 3, so the name is
        // a running sum over keyBytes.
        while (true) {
            cur++;
            buffer[cur] = (byte) value;
            index++;
            if (cur == last) {
                // The hibyte form of the String constructor with 0 maps each byte to a char whose
                // high byte is zero.
                return new String(buffer, 0);
            }
            value = value + key[index] + 3;
        }
    }

    private static void initStatics() {
        keyBytes = new byte[0];
        BASE = 89;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
