/*
 * Turns a message into a Payload: loadContent takes a key from c() and serializes this object with
 * the OobSerializer registered under that key in OobRegistry. When the key is not registered, a
 * new MessageFactory serializes it instead. The resulting bytes are wrapped together with the key.
 * a(title) sets the title inherited from MessageFields. Static counter and shadowCounter move mod
 * 128, and their parity decides whether a reflective call runs first.
 */
package util.message2;

import java.io.UnsupportedEncodingException;

import util.message.codec.MessageFactory;
import util.config.Payload;
import util.registry.OobRegistry;
import util.oob3.OobSerializer;

public abstract class MessageTemplate extends MessageFields implements
        com.welrotec.idp.mobile.oob.message.h, MessageLoader {
    public static byte[] encodedNames = null;
    public static int nameOffset;
    // Obfuscation state counters.
    private static int counter;
    private static int shadowCounter;

    static {
        // nameOffset has no initializer, so this 0 is replaced by initStatics on the next line;
        // swapping the two lines would leave it at 0.
        nameOffset = 0;
        initStatics();
        counter = 0;
        shadowCounter = 1;
    }

    @Override
    public void a(final String title) {
        int current = counter;
        int masked = current & 0x19;
        int cleared = (current | 0x19) & ~masked;
        int carry = -(-(masked << 1));
        int next = (cleared ^ carry) + ((cleared & carry) << 1);
        shadowCounter = next % 128;
        int parity = next % 2;
        // Writes MessageFields.title, the value d() returns.
        super.title = title;
        int current2 = counter;
        int xor = current2 ^ 0x41;
        int carry2 = -(-((current2 & 0x41) << 1));
        int next2 = ((xor | carry2) << 1) - (carry2 ^ xor);
        shadowCounter = next2 % 128;
        int parity2 = next2 % 2;
    }

    @Override
    public Payload loadContent() throws UnsupportedEncodingException,
            com.welrotec.idp.mobile.oob.a {
        try {
            int current = shadowCounter;
            int masked = current & 0x3d;
            int next = ((current | 0x3d) & ~masked) + (masked << 1);
            counter = next % 128;
            String key;
            byte[] bytes;
            encoded: {
                viaSerializer: {
                    // Both parity branches take the key from c() and check the registry; the odd
                    // branch also runs the reflective call before deciding.
                    if ((next % 2 != 0 ? 1 : 0) != 1) {
                        key = c();
                        if ((OobRegistry.getInstance().isRegistered(key) ? 36 : 41) != 41) {
                            // A registered key breaks out to the OobSerializer path below; falling
                            // through uses MessageFactory.
                            break viaSerializer;
                        }
                    } else {
                        key = c();
                        boolean registered = OobRegistry.getInstance().isRegistered(key);
                        int marker;
                        try {
                            Class<Object> objectClass = Object.class;
                            // Recomputed from the public nameOffset on each call, so replacing
                            // nameOffset changes the decoded name.
                            byte offset = (byte) (nameOffset - 5);
                            byte offsetCopy = (byte) offset;
                            ((Integer) objectClass.getMethod(decodeName(offset, offsetCopy, (byte) offsetCopy), null).invoke(null, null)).intValue();
                            marker = registered ? 75 : 65;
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
                        if (marker == 75) {
                            break viaSerializer;
                        }
                    }
                    // Reached only when the key is not registered; break encoded then skips the
                    // registry path.
                    bytes = new MessageFactory().serialize(this);
                    int next2 = shadowCounter + 6 - 1;
                    counter = next2 % 128;
                    int parity2 = next2 % 2;
                    break encoded;
                }
                // Looks the key up again and casts the result, so a registered object that is not
                // an OobSerializer ends in ClassCastException.
                bytes = ((OobSerializer) OobRegistry.getInstance().get(key)).serialize(this);
                int current2 = shadowCounter;
                int masked2 = current2 & 0x6d;
                int next3 = masked2 + (current2 ^ 0x6d | masked2);
                counter = next3 % 128;
                int parity3 = next3 % 2;
            }
            // The key that chose the serializer is stored with the bytes.
            Payload payload = new Payload.PayloadBuilder(bytes, key).build();
            int current3 = counter;
            int masked3 = current3 & 0x29;
            int combined = -(-(0x29 | current3));
            int next4 = (masked3 & combined) + (combined | masked3);
            shadowCounter = next4 % 128;
            if ((next4 % 2 == 0 ? 0 : 1) != 1) {
                try {
                    int trap = 12 / 0;
                    return payload;
                } catch (Throwable error) {
                    throw error;
                }
            }
            return payload;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Builds a reflective method name from the encoded table.
    private static String decodeName(byte valueKey, short lengthKey, byte offsetKey) {
        // First byte is 104 - 4 * valueKey and length is 8 - 2 * lengthKey; index is incremented
        // before each read, so the first table entry used is at 4 - 2 * offsetKey, which is 2 when
        // offsetKey is 1.
        int index = 3 - offsetKey * 2;
        byte[] table = encodedNames;
        int length = 8 - lengthKey * 2;
        int value = 104 - valueKey * 4;
        byte[] bytes = new byte[length];
        int written = -1;
        int last = length - 1;
        if (table == null) {
            value = index + -value + 3;
            written = -1;
        }
        while (true) {
            written++;
            index++;
            bytes[written] = (byte) value;
            // A length of 1 returns after the first byte without reading the table.
            if (written == last) {
                return new String(bytes, 0);
            }
            value = value + -table[index] + 3;
        }
    }

    private static void initStatics() {
        encodedNames = new byte[]{};
        nameOffset = 5;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
