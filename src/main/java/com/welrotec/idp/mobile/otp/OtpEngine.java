/*
 * Creating an engine looks up a token root configuration in ConfigHolder, under a name that
 * decodeString rebuilds from static tables. The key, seed and offset for that name come from
 * Android APIs and from static methods that buildKeyString names and reflection invokes. When the
 * configuration exists, native pointers are initialised, the root policy's ordinal is dispatched
 * to TokenEvents with a TokenRemovalCallback, and a TokenSession is kept. Otherwise a second
 * rebuilt string becomes the message of an IllegalArgumentException. The static counters base and
 * tempBase are shared by getInstance and decodeString, and their parity picks the branch each one
 * takes.
 */
package com.welrotec.idp.mobile.otp;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import util.channel2.ConfigHolder;
import util.otp2.TokenEvents;
import util.otp2.TokenRemovalCallback;
import util.otp.device.NativePointers;
import util.otp.TokenRootConfig;
import util.token.TokenSession;

public class OtpEngine {
	/**
	 * Set only on the path that finds a root configuration; every other path throws out of the
	 * constructor, so a constructed engine always has a session.
	 */
	private TokenSession session;

    /**
     * Byte table read by buildKeyString; its entries also supply the size, seed and offset
     * arguments for each reflective name.
     */
    public static byte[] STRINGS;
    public static int stringSeed;
    public static byte[] data;
    public static int encodingSeed;

    private static short[] dataShort;

    /**
     * Parity counters kept below 128; each update adds an odd step and reduces modulo 128.
     */
    private static int base = 0;
    private static int tempBase = 1;

    /**
     * Added to decodeString's first argument to give the first character.
     */
    private static int hashBase = -1036479995;

    /**
     * Added to a seed to form a table index; the constructor's seed of -2135039984 - (peekValue >>
     * 22) turns seed + seedBase into -(peekValue >> 22).
     */
    private static int seedBase = 2135039984;

    /**
     * Table that decodeString reads; dataShort is used only while this is null.
     */
    private static byte[] tempData = new byte[]{};

    private static int sizeBase = 16;

    static {
        // Both tables are filled here, so they are in place before getInstance or any constructor
        // runs.
        initDataEncryptedData();

        initStringEncryptedData();
    }


    public static OtpEngine getInstance() {
        OtpEngine instance = new OtpEngine();
        // This runs after construction, so a constructor that throws leaves base unchanged.
        int next = tempBase + 13;
        base = next % 128;
        if (next % 2 != 0) {
            // deliberate null dereference on this branch
            int length = ((Object[]) null).length;
        }
        return instance;
    }


    private OtpEngine() {
        try {
            ConfigHolder configHolder = ConfigHolder.getInstance();

            // Color.rgb(0, 0, 0) is 0xFF000000, or -16777216, so size is -17. decodeString's
            // length then starts at -17 + 16 = -1, the case that may read the real length from the
            // table.
            int size = Color.rgb(0, 0, 0) + 16777199;

            byte[] strings = STRINGS;

            // compute key from a reflectively obtained long value
            byte key;
            try {
                byte classKey = strings[4];
                Class<?> target = Class.forName(buildKeyString(classKey, classKey, strings[22]));
                byte methodKey = strings[12];
                long value = (Long) target.getMethod(buildKeyString(methodKey, methodKey, strings[4]), (Class<?>[]) null)
                        .invoke(null, (Object[]) null);
                // This is 1 minus the sign of value: a positive value gives 0, zero gives 1 and a
                // negative value gives 2.
                key = (byte) (1 - (value < 0L ? -1 : value == 0L ? 0 : 1));
            } catch (Throwable e) {
                // Method.invoke wraps the target's exception in InvocationTargetException.
                // Rethrowing the cause surfaces the original throwable; one without a cause is
                // rethrown as it is.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            int peekValue;
            try {
                byte classKey = strings[4];
                peekValue = (Integer) Class.forName(buildKeyString(classKey, classKey, strings[22]))
                        .getMethod(buildKeyString((byte) -strings[1], strings[36], (byte) -strings[6]), (Class<?>[]) null)
                        .invoke(null, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            int seed = -2135039984 - (peekValue >> 22);

            // Color.alpha(0) is 0, so the delta added to each table entry is -23.
            short offset = (short) (Color.alpha(0) - 23);

            long threadTime = SystemClock.currentThreadTimeMillis();

            // The comparison yields -1, 0 or 1 for a thread time below, equal to or above -1, and
            // that is added to 1036480073.
            String tokenSessionName = decodeString(size, key, seed, offset,
                    (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 1036480073);

            tokenSessionName = tokenSessionName.intern();

            TokenRootConfig tokenRootConfig = (TokenRootConfig) configHolder.getConfig(tokenSessionName);

            if (tokenRootConfig != null) {
                // Failures here are swallowed, so the dispatch and the session creation still
                // happen.
                try {
                    NativePointers.init();
                } catch (Throwable e) {
                }
                TokenEvents.INSTANCE.dispatch(tokenRootConfig.getRootPolicy().ordinal(), new TokenRemovalCallback());
                session = new TokenSession();
                return;
            }

            int peekValue2;
            try {
                byte classKey = strings[4];
                peekValue2 = (Integer) Class.forName(buildKeyString(classKey, classKey, strings[22]))
                        .getMethod(buildKeyString((byte) -strings[1], strings[36], (byte) -strings[6]), (Class<?>[]) null)
                        .invoke(null, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            int size2 = (peekValue2 >> 22) - 17;

            float complexValue = TypedValue.complexToFloat(0);
            // complexToFloat(0) is 0.0, so key2 is 0 and the XOR in decodeString leaves entries
            // unchanged.
            byte key2 = (byte) (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1);

            // Any jump-tap timeout below 65536 ms shifts to 0, giving seed2 = -2135039974 and
            // seed2 + seedBase = 10.
            int seed2 = (ViewConfiguration.getJumpTapTimeout() >> 16) - 2135039974;

            int lookupValue;
            try {
                Object[] arguments = {""};
                byte classKey = strings[4];
                Class<?> target = Class.forName(buildKeyString(classKey, classKey, strings[22]));
                byte methodKey = strings[10];
                byte methodSeed = strings[12];
                lookupValue = (Integer) target.getMethod(buildKeyString(methodKey, methodSeed, (byte) (methodSeed | 0x20)), String.class)
                        .invoke(null, arguments);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            String exceptionMessage = decodeString(size2, key2, seed2, (short) (lookupValue + 73),
                    TextUtils.lastIndexOf("", '0', 0) + 1036480075);
            exceptionMessage = exceptionMessage.intern();

            // Reached only when no root configuration was found.
            throw new IllegalArgumentException(exceptionMessage);
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves the constructor unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Decodes an obfuscated string from the encoded tables.
    private static String decodeString(int size, byte key, int seed, short delta, int first) {

        // The first character is first + hashBase. Each later one is the previous character plus
        // (entry + delta) XOR key, reading the table backwards, and length 0 or below yields an
        // empty string.
        StringBuilder sb = new StringBuilder();

        int sizeOffset = sizeBase;
        int length = size + sizeOffset;

        int shift;
        // A length of -1 means the real length may be stored in the table at seed + seedBase; the
        // parity of base + 103 decides.
        if (length == -1) {
            int next = base + 103;
            tempBase = next % 128;
            if (next % 2 != 0) {
                shift = 1;
            } else {
                shift = 0;
            }
        } else {
            shift = 0;
        }

        if (shift != 0) {
            int next = base + 61;
            tempBase = next % 128;
            if (next % 2 != 0) {
                if (tempData == null) {
                    length = (short) (dataShort[seedBase + seed] + sizeOffset);
                } else {
                    length = (byte) (tempData[seedBase + seed] + sizeOffset);
                }
            } else {
                byte[] table = tempData;
                @SuppressWarnings("unused")
                int i = 67 / 0;
                if (table == null) {
                    length = (short) (dataShort[seedBase + seed] + sizeOffset);
                } else {
                    length = (byte) (tempData[seedBase + seed] + sizeOffset);
                }
            }
        }

        if (length > 0) {
            // Example: seed + seedBase = 10, length 5 and shift 0 start at 13, so entries 13, 12,
            // 11 and 10 give the four later characters.
            int index = seed + length - 2 + seedBase + (shift != 0 ? 1 : 0);
            char nextChar = (char) (first + hashBase);
            sb.append(nextChar);
            for (int count = 1; count < length; count++) {
                int next = base + 19;
                int reduced = next % 128;
                tempBase = reduced;
                int parity = next % 2;
                byte[] table = tempData;
                int nextIndex;
                int character;
                short value;
                if (table != null) {
                    reduced += 77;
                    base = reduced % 128;
                    // On odd parity, (entry * delta | key) is subtracted instead and the index
                    // jumps forward by 93.
                    if (reduced % 2 != 0) {
                        nextIndex = index + 93;
                        character = nextChar - ((byte) (table[index] * delta) | key);
                    } else {
                        nextIndex = index - 1;
                        value = (byte) (table[index] + delta);
                        character = nextChar + (value ^ key);
                    }
                } else {
                    short[] shortTable = dataShort;
                    nextIndex = index - 1;
                    value = (short) (shortTable[index] + delta);
                    character = nextChar + (value ^ key);
                }
                nextChar = (char) character;
                index = nextIndex;
                sb.append(nextChar);
            }
        }

        return sb.toString();
    }

    // Builds a name used for reflective lookups from the STRINGS table.
    private static String buildKeyString(byte size, short seed, short offset) {

        // The first byte is seed * 6 + 97, and each next byte adds STRINGS[index] - 2, reading
        // forward from offset + 4. For size 15, keyLength is 3, so STRINGS[offset + 4] and
        // STRINGS[offset + 5] are read. A size of 18 or more leaves no room for the first byte and
        // throws.
        int index = offset + 4;

        int keyLength = 18 - size;

        int value = seed * 6 + 97;

        byte[] key = STRINGS;

        byte[] keyBytes = new byte[keyLength];

        int position;
        if (key == null) {
            value = keyLength + value - 2;
            position = 0;
            index++;
        } else {
            position = 0;
        }

        for (;;) {
            int nextPosition = position + 1;
            keyBytes[position] = (byte) value;
            if (nextPosition == keyLength)
                return new String(keyBytes, 0);
            value = value + key[index] - 2;
            position = nextPosition;
            index++;
        }
    }


    private static void initStringEncryptedData() {
        STRINGS = new byte[]{};
        stringSeed = 181;
    }

    private static void initDataEncryptedData() {
        data = new byte[]{};
        encodingSeed = 105;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T erases to Throwable, so the cast is unchecked. The RuntimeException return type lets
        // callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
