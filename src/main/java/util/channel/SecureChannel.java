/*
 * Sets up a channel from an AppContext, then hands out message codecs and crypto services created
 * by its TlsClient. The constructor's init validates the context, chains two reflective calls
 * starting at the Android Context, and stores the string result as a system property. It then
 * initializes SecureContext, and only after that keeps the context and builds the TlsClient. The
 * static publicKey, mask and table feed the two string decoders. After close, both getters fail
 * through ensureOpen.
 */
package util.channel;

import android.content.Context;

import util.otp.sdk.context.AppContext;
import util.store2.SecureContext;
import util.store2.StoreException;
import util.net.tls.TlsClient;

public class SecureChannel {

    public static int VERSION = 0;
    private AppContext context;
    public static byte[] publicKey = null;
    private static long mask;
    private static char[] table;
    private TlsClient store;
    private boolean closed = false;

    static {
        initTables();
        mask = -6440256007997932614L;
        table = new char[]{};
    }

    public SecureChannel(AppContext context) throws ChannelException {
        init(context);
    }

    private void init(AppContext appContext) throws ChannelException {
        try {
            if (appContext == null) {
                throw new IllegalArgumentException(decodeText('\0', 0, 48).intern());
            }
            String propertyName = decodeText('\0', 48, 14).intern();
            Context androidContext = appContext.getContext();
            String methodArgument = decodeText('\u8703', 62, 5).intern();
            byte[] key;
            Object result;
            byte classKey;
            // Reflective call on the Android context with (String, int) arguments
            try {
                Object[] args = new Object[2];
                args[1] = 0;
                args[0] = methodArgument;
                key = publicKey;
                result = Class.forName(decodeBytes((byte) key[25], (byte) -key[12], (byte) -key[37]))
                        .getMethod(decodeBytes((byte) 38, (byte) key[9], (byte) key[8]), String.class, int.class)
                        .invoke(androidContext, args);
                classKey = (byte) 21;
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            String propertyValue;
            // Reflective no-argument call on the previous result, giving the property value
            try {
                // Names come from decodeBytes over publicKey entries and classKey, which is set
                // only when the first call succeeds.
                Class<?> resultClass = Class.forName(decodeBytes(classKey, (byte) (key[42] - 1), (byte) key[9]));
                byte nameKey = (byte) (key[39] + 1);
                byte nameOffset = (byte) key[8];
                propertyValue = (String) resultClass.getMethod(decodeBytes(nameKey, nameOffset, (byte) nameOffset), (Class<?>[]) null)
                        .invoke(result, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            System.setProperty(propertyName, propertyValue);
            try {
                SecureContext.initialize(appContext.getContext());
            } catch (StoreException storeException) {
                throw new ChannelException(decodeText('\u4dd7', 67, 32).intern());
            }
            // Fields are set only after every step above has succeeded.
            context = appContext;
            store = new TlsClient(appContext);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Decodes an obfuscated string from the character table.
    private static String decodeText(char key, int offset, int length) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            // Each char is the table entry XOR index times mask XOR key, cut to its low 16 bits.
            chars[index] = (char) (int) (table[offset + index] ^ index * mask ^ key);
        }
        return new String(chars);
    }

    /**
     * Synchronized, unlike getCryptoService; both check the closed flag first.
     */
    public synchronized MessageCodec getMessageCodec() throws ChannelException {
        return loadMessageCodec();
    }

    private synchronized MessageCodec loadMessageCodec() throws ChannelException {
        ensureOpen();
        MessageCodec codec = store.createMessageCodec();
        return codec;
    }

    public CryptoService getCryptoService() throws ChannelException {
        return loadCryptoService();
    }

    private CryptoService loadCryptoService() throws ChannelException {
        ensureOpen();
        return store.createCryptoService();
    }

    public void close() {
        // Set before the client closes, so later getter calls throw through ensureOpen.
        closed = true;
        store.close();
    }

    private void ensureOpen() throws ChannelException {
        if (closed) {
            throw new ChannelException(decodeText('\0', 99, 44).intern());
        }
    }

    // Decodes an obfuscated string from the byte table.
    private static String decodeBytes(byte start, short count, short seed) {
        // The first byte is 106 minus three times seed, so seed 2 gives 100. Each later byte
        // subtracts the next publicKey entry plus 5 from the previous value, and count 0 yields
        // six bytes.
        int value = 106 - seed * 3;
        int position = start + 4;
        int length = count + 6;
        byte[] key = publicKey;
        byte[] bytes = new byte[length];
        int index = -1;
        int last = length - 1;
        if (key == null) {
            // With no key, the first value becomes position minus value minus 5.
            value = position + -value - 5;
        }
        while (true) {
            index++;
            bytes[index] = (byte) value;
            if (index == last) {
                // This constructor uses 0 as each char's high byte, so every byte maps to one char
                // from 0 to 255.
                return new String(bytes, 0);
            }
            position++;
            value = value + -key[position] - 5;
        }
    }

    private static void initTables() {
        publicKey = new byte[]{};
        VERSION = 72;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
