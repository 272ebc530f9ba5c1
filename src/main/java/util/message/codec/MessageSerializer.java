/*
 * Turns an outgoing message into bytes by writing it as JSON with the shared Gson instance and
 * encoding that text with a charset whose name decodeName produces. An unsupported charset becomes
 * the declared checked exception, carrying text that a reflective call reads from the caught
 * exception under a method name built by decodeLiteral. Each call advances stateSlot and
 * stateSlotAlt, and key, set in the static initializer, drives decodeName.
 */
package util.message.codec;

import java.io.UnsupportedEncodingException;

import util.json2.GsonHolder;
import util.oob3.OobSerializer;
import util.crypto4.BitPermuter;

/**
 * Serializes messages to JSON and encodes the text as bytes.
 */
public class MessageSerializer implements OobSerializer {
    public static byte[] stringTable;
    public static int flagValue;
    private static int stateSlot;
    private static int stateSlotAlt;
    /**
     * Serves as the BitPermuter key and as the per-position XOR multiplier in decodeName.
     */
    private static long key;

    static {
        initTables();
        stateSlot = 0;
        stateSlotAlt = 1;
        key = -677668734432001407L;
    }

    @Override
    public byte[] serialize(com.welrotec.idp.mobile.oob.message.h msg) throws com.welrotec.idp.mobile.oob.a {
        try {
            int slot = stateSlot;
            // (slot & 0x47) + (slot | 0x47) is slot + 71, so stateSlotAlt becomes (stateSlot + 71)
            // % 128; from 0 it is 71.
            int slotSum = (slot & 0x47) + (slot | 0x47);
            stateSlotAlt = slotSum % 128;
            int slotParity = slotSum % 2;
            String rd = GsonHolder.getGson().toJson(msg);
            byte[] bytes;
            try {
                bytes = rd.getBytes(decodeName("").intern());
            } catch (UnsupportedEncodingException e) {
                String message;
                try {
                    Class cls = UnsupportedEncodingException.class;
                    byte seed = (byte) 0;
                    byte step = (byte) seed;
                    // With seed 0, step 0 and index -1, decodeLiteral builds 10 bytes starting at
                    // 103 and reads stringTable from position 4 onward.
                    message = (String) cls.getMethod(decodeLiteral(seed, step, (byte) (step - 1)), null).invoke(e, null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                throw new com.welrotec.idp.mobile.oob.a(e, message);
            }
            int alt = stateSlotAlt;
            int altLow = alt & 0x2d;
            // -~x - 1 equals x, so altSum is (alt ^ 0x2d) + ((alt & 0x2d) << 1) = alt + 45; after
            // the update above, 71 becomes 116.
            int altSum = ((alt | 0x2d) & ~altLow) - ~-(-(altLow << 1)) - 1;
            stateSlot = altSum % 128;
            int altParity = altSum % 2;
            return bytes;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Unscrambles the characters with {@link #key}; the first four characters are the seed and are dropped.
     */
    private static String decodeName(String s) {
        Object o = s;
        if ((s != null ? 99 : 15) != 15) {
            int next = stateSlotAlt + 123;
            stateSlot = next % 128;
            int parity = next % 2;
            // A null input stays null and is passed to BitPermuter as is.
            o = s.toCharArray();
        }
        char[] data = (char[]) o;
        char[] permuted = BitPermuter.permute(key, data);
        // From index 4, each character is XORed with seed character i % 4 and with (i - 4) * key,
        // and the int then char casts keep only the low 16 bits; at i = 4 the key term is 0.
        for (int i = 4; (i < permuted.length ? 22 : 93) == 22; i++) {
            int next = stateSlotAlt + 49;
            stateSlot = next % 128;
            int parity = next % 2;
            permuted[i] = (char) (int) (permuted[i] ^ permuted[i % 4] ^ (i - 4) * key);
        }
        // The four seed characters are dropped, so the permuted array must hold at least four
        // characters.
        return new String(permuted, 4, permuted.length - 4);
    }

    /**
     * Builds a string whose bytes are running sums over {@link #stringTable}.
     */
    private static String decodeLiteral(byte lengthSeed, int step, byte index) {
        // Length is 3 * lengthSeed + 10 and the first byte is 4 * step + 103; position advances
        // before each read, so the first entry used is index + 5, and each later byte adds the
        // next entry minus 7.
        int position = index + 4;
        int length = lengthSeed * 3 + 10;
        byte[] table = MessageSerializer.stringTable;
        int value = step * 4 + 103;
        byte[] bytes = new byte[length];
        int n;
        if (table == null) {
            value = position + value - 7;
            n = 0;
        } else {
            n = 0;
        }
        while (true) {
            position++;
            int next = n + 1;
            bytes[n] = (byte) value;
            if (next == length) {
                return new String(bytes, 0);
            }
            value = value + table[position] - 7;
            n = next;
        }
    }

    private static void initTables() {
        stringTable = new byte[]{};
        flagValue = 252;
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        throw (T) e;
    }
}
