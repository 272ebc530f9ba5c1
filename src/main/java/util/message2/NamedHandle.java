/*
 * Pairs a name with a credential, storing a copy of the credential when one is given. a() returns
 * the stored credential and c() returns the name. Each call advances position from counter, and an
 * odd sum either invokes a no-argument method found by a name from decodeString or raises an
 * exception. decodeString derives that name from keyBytes, which the static block sets through
 * initStatics.
 */
package util.message2;

import util.credential.Credential;

public class NamedHandle extends MessageTemplate implements com.welrotec.idp.mobile.oob.message.d {
    public static byte[] keyBytes = null;
    public static int initialCode = 0;

    private static void initStatics() {
        keyBytes = new byte[0];
        initialCode = 163;
    }

    static {
        initStatics();
    }

    private static int position = 0;
    private static int counter = 1;
    private static int keyCode = 1245871553;
    private static int diffCode = 1319319786;
    private static byte[] byteTable = new byte[]{};
    private static int shift = 83;

    private final String name;
    private final Credential credential;

    public NamedHandle(String name, Credential credential) {
        this.name = name;
        // The copy from copy() is stored rather than the argument; a null credential stays null.
        this.credential = credential != null ? credential.copy() : null;
    }

    @Override
    public Credential a() {
        // counter is only read in this class, so it keeps its initial 1: sum is 48 here and 110
        // below, and position ends at 110.
        int sum = counter + 47;
        position = sum % 128;
        // The credential is captured before the probes, so the value returned is the field as read
        // on entry.
        Credential result = credential;
        if (sum % 2 != 0) {
            // reflective probe; its result is discarded
            try {
                byte zero = 0;
                byte one = (byte) (zero + 1);
                ((Integer) Object.class.getMethod(decodeString(zero, one, (byte) (one - 1)), (Class<?>[]) null)
                        .invoke(null, (Object[]) null)).intValue();
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                throw sneakyThrow(cause != null ? cause : e);
            }
        }
        sum = counter + 109;
        position = sum % 128;
        if (sum % 2 != 0) {
            // reflective probe; its result is discarded
            try {
                byte zero = 0;
                byte one = (byte) (zero + 1);
                ((Integer) Object.class.getMethod(decodeString(zero, one, (byte) (one - 1)), (Class<?>[]) null)
                        .invoke(null, (Object[]) null)).intValue();
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                throw sneakyThrow(cause != null ? cause : e);
            }
        }
        return result;
    }

    @Override
    public String c() {
        position = (counter + 19) % 128;
        String result = name;
        // With counter at 1, sum is 98, which sets position to 98 before the name is returned.
        int sum = counter + 97;
        position = sum % 128;
        if (sum % 2 != 0) {
            // always throws a NullPointerException
            int length = ((Object[]) null).length;
        }
        return result;
    }

    private static String decodeString(int lengthBase, int indexBase, byte charBase) {
        // indexBase 0 starts reading keyBytes at 11 and 1 starts at 4; lengthBase 0 gives 8 bytes,
        // and charBase sets the first byte.
        int index = 11 - indexBase * 7;
        byte[] b = keyBytes;
        int length = 8 - lengthBase * 2;
        int rawKey = 104 + charBase * 12;
        byte[] buffer0 = new byte[length];
        if (b == null) {
            // Without key bytes, the first value folds in the starting index and advances it.
            rawKey = index++ + -rawKey + 3;
        }
        int cur = 0;
        while (true) {
            int next = cur + 1;
            buffer0[cur] = (byte) rawKey;
            if (next == length) {
                // The hibyte form of the String constructor with 0 maps each byte to a char whose
                // high byte is zero.
                return new String(buffer0, 0);
            }
            byte r = b[index];
            index++;
            // Each later byte subtracts the key entry and adds 3, the opposite sign to the sum in
            // ContentMessage.decodeString.
            rawKey = rawKey + -r + 3;
            cur = next;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
