package util.oobroot;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Looper;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.idp.mobile.oob.OobConfiguration.OobRootPolicy;
import com.thalesgroup.welrotec.securelog.SecureLogLevel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import util.channel.ChannelException;
import util.channel.SecureChannel;
import util.channel2.ConfigHolder;
import util.channel2.CryptoCipher;
import util.channel2.ErrorReporter;
import util.credential.SessionCredential;
import util.crypto4.IntMath;
import util.identity.IssuerAccount;
import util.keystore.OobConfig;
import util.keystore.OobException;

/**
 * Runs a root detection check and applies the configured
 * {@link OobRootPolicy} when the device appears rooted.
 */
public final class RootPolicyGuard {

    /** Data read by {@link #decodeKey(byte, byte, short)}. */
    public static byte[] KEY_DATA;

    public static int magic;

    /** Lookup table of {@link #decodeText(int[], String, String, int)}. */
    private static char[] OFFSET_TABLE;

    /** Value subtracted from every char looked up in {@link #OFFSET_TABLE}. */
    private static int offset;

    /** Selects the char input over the int input in {@link #decodeText(int[], String, String, int)}. */
    private static boolean rawAndroid;

    /** Selects the byte input in {@link #decodeText(int[], String, String, int)}. */
    private static boolean decodeFlag;

    /** Character grid of {@link #decodeChars(int, byte, String)}. */
    private static char[] ALPHABET;

    /** Width of the character grid. */
    private static char ALPHABET_MAX;

    /** State handed to and returned by the error reporter. */
    private static int sessionToken;

    static {
        initKeys();
        initTables();
        sessionToken = 0;
    }

    /**
     * Verifies that the device is not rooted according to the configured OOB policy.
     */
    public static void verifyRoot() {
        runRootCheck(null, null);
    }

    /**
     * Applies the root policy and always ends with a root detection exception.
     */
    private static void applyRootPolicy(final OobRootPolicy policy, final SecureChannel channel, final byte[] data) {
        switch (policy) {
            case UNREGISTER:
                if (channel != null) {
                    try {
                        channel.getState().unregister(data);
                    } catch (ChannelException e) {
                        // The root detection exception below is thrown either way.
                    }
                }
            case IGNORE:
            default:
                break;
        }

        throw new com.welrotec.idp.mobile.core.root.a();
    }

    public static void runRootCheck(final SecureChannel channel, final byte[] data) {
        try {
            final ConfigHolder configHolder = ConfigHolder.getInstance();
            final OobConfig config = (OobConfig) configHolder.getConfiguration(decodeText(null, null, "",
                    127 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern());
            final OobRootPolicy policy = config.getRootPolicy();

            if (policy == OobRootPolicy.IGNORE) {
                return;
            }

            final byte[] flags = new byte[128];

            final byte[] hash = CryptoCipher.INSTANCE.evaluate(flags,
                    decodeChars(Color.green(0) + 6, (byte) (PhoneNumberUtils.toaFromString("") - 101), "").intern(),
                    false);

            if (hash != null && hash.length == 3 && hash[0] == 0 && hash[1] == 0 && hash[2] == 0) {
                // An all-zero result means the check passed
                return;
            }

            if (hash != null && hash.length == 3 && hash[0] >= 0 && hash[1] >= 0 && hash[2] >= 0
                    && hash[0] != hash[1] && hash[1] != hash[2] && hash[0] != hash[2]) {
                final byte first = flags[hash[0]];
                final byte second = flags[hash[1]];
                final byte third = flags[hash[2]];

                if (first < second && first >= 0 && first <= 100 && second >= 0 && second <= 100
                        && third >= 0 && third <= 100) {
                    if (third >= first) {
                        return;
                    }
                    final int token = sessionToken;
                    final float maxVolume = AudioTrack.getMaxVolume();
                    final int volumeSign = maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1;
                    final String message = decodeText(null, null, "", 128 - volumeSign).intern();
                    sessionToken = ErrorReporter.report(token, 4, message,
                            decodeChars(ImageFormat.getBitsPerPixel(0) + 8,
                                    (byte) (120 - ExpandableListView.getPackedPositionChild(0L)), "").intern(),
                            SecureLogLevel.ERROR);
                    applyRootPolicy(policy, channel, data);
                    return;
                }

                final int token = sessionToken;
                final String message = decodeText(null, null, "",
                        TextUtils.lastIndexOf("", '0', 0, 0) + 128).intern();
                final byte[] keyData = KEY_DATA;
                final int length;
                try {
                    final byte index = (byte) -keyData[5];
                    final long value = (Long) Class.forName(decodeKey(index, (byte) (index - 4), keyData[4]))
                            .getMethod(decodeKey((byte) 37, keyData[11], keyData[27]), (Class<?>[]) null)
                            .invoke(null, (Object[]) null);
                    length = (value < 0L ? -1 : value == 0L ? 0 : 1) + 8;
                } catch (Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                final int value;
                try {
                    final byte index = (byte) -keyData[5];
                    value = (Integer) Class.forName(decodeKey(index, (byte) (index - 4), keyData[4]))
                            .getMethod(decodeKey((byte) 21, keyData[4], (byte) -keyData[40]), (Class<?>[]) null)
                            .invoke(null, (Object[]) null);
                } catch (Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                sessionToken = ErrorReporter.report(token, 8, message,
                        decodeChars(length, (byte) ((value >> 22) + 101), "").intern(),
                        SecureLogLevel.ERROR);
                applyRootPolicy(policy, channel, data);
                return;
            }

            final int token = sessionToken;
            final String message = decodeText(null, null, "", 16777343 + Color.rgb(0, 0, 0)).intern();
            final float maxVolume = AudioTrack.getMaxVolume();
            final int volumeSign = maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1;
            sessionToken = ErrorReporter.report(token, 2, message,
                    decodeText(null, null, "", volumeSign + 126).intern(), SecureLogLevel.ERROR);
            applyRootPolicy(policy, channel, data);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

	public static void checkMainThread() {

		if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(decodeChars(40 - Color.blue(0),
                    (byte) (97 + ImageFormat.getBitsPerPixel(0)), "").intern());
		}

    }

	/**
     * Builds a display message from an {@link IssuerAccount}.
     *
     * @param account the issuer account.
     * @return the formatted account message.
     */
    public static String buildMessage(final IssuerAccount account) {
        return new StringBuilder(account.getIssuer())
                .append(decodeChars(1 - (ViewConfiguration.getTapTimeout() >> 16),
                        (byte) (Color.rgb(0, 0, 0) + 0x100001e), "").intern())
                .append(account.getAccount()).toString();
    }

    /**
     * Throws if the given object is missing.
     *
     * @param account the object to check.
     * @param message the exception message suffix if the object is missing.
     * @throws OobException if the object is {@code null}.
     */
    public static void requireNotNull(final Object account, final String message) throws OobException {
        if (account == null) {
            throw new OobException(decodeText(null, null, "",
                    126 - ExpandableListView.getPackedPositionChild(0L)).intern() + message);
        }
    }

    /**
     * Requires an object and throws with a composed message if it is missing.
     *
     * @param account the object to check.
     * @param expression the first text placed in the message.
     * @param message the exception message suffix.
     * @throws OobException if the object is {@code null}.
     */
    public static void throwWithMessage(final Object account, final String expression, final String message) throws OobException {
        try {
            if (account != null) {
                return;
            }
            final StringBuilder builder = new StringBuilder()
                    .append(decodeChars(30 - ExpandableListView.getPackedPositionType(0L),
                            (byte) (Drawable.resolveOpacity(0, 0) + 4), "").intern())
                    .append(expression);
            final int value;
            try {
                final byte[] keyData = KEY_DATA;
                final byte index = (byte) -keyData[5];
                final Class<?> type = Class.forName(decodeKey(index, (byte) (index - 4), keyData[4]));
                final byte nameIndex = keyData[4];
                value = (Integer) type.getMethod(decodeKey(nameIndex, nameIndex, (byte) -keyData[40]), (Class<?>[]) null)
                        .invoke(null, (Object[]) null);
            } catch (Throwable e) {
                final Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            throw new OobException(builder
                    .append(decodeText(null, null, "", (value >> 22) + 127).intern())
                    .append(message).toString());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Converts a credential map to a string map.
     *
     * @param credentials the credential map.
     * @return a map of names and credential strings.
     */
    public static Map<String, String> toStringMap(final Map<String, SessionCredential> credentials) {
        final Map<java.lang.String,java.lang.String> retVal = new HashMap<>();
        final Iterator<java.util.Map.Entry<java.lang.String, SessionCredential>> it = credentials.entrySet().iterator();
        while (it.hasNext()) {
            final Map.Entry<java.lang.String, SessionCredential> entry = it.next();
            retVal.put(entry.getKey(), entry.getValue().toString());

        }
        return retVal;
    }

    /**
     * Decodes a string pair by pair through the {@link #ALPHABET} grid.
     *
     * @param length number of chars to decode
     * @param table shift applied to equal pairs and to a trailing odd char
     * @param decodeFunc the encoded text
     * @return decoded String
     */
    private static String decodeChars(final int length, final byte table, final String decodeFunc) {
        final char[] decodeChars = decodeFunc != null ? decodeFunc.toCharArray()
                : null;
        final char[] tableClone = ALPHABET;
        final char max = ALPHABET_MAX;
        int len = length;
        final char[] cloneDecodeChars = new char[len];
        int count = 0;
        int prev1, prev2;
        if (len % 2 != 0) {
            len--;
            cloneDecodeChars[len] = (char) (decodeChars[len] - table);
        }
        if (len > 1) {
            while (count < len) {
                char ch1 = decodeChars[count];
                char ch2 = decodeChars[count + 1];
                if (ch1 != ch2) {
                    int row1 = IntMath.divide(ch1, max);
                    int column1 = IntMath.remainder(ch1, max);
                    int row2 = IntMath.divide(ch2, max);
                    int column2 = IntMath.remainder(ch2, max);
                    int pos1 = 0;
                    int pos2 = 0;
                    if (column1 == column2) {
                        prev1 = IntMath.previousIndex(row1, max);
                        prev2 = IntMath.previousIndex(row2, max);
                        pos1 = IntMath.multiplyAdd(prev1, column1, max);
                        pos2 = IntMath.multiplyAdd(prev2, column2, max);

                        cloneDecodeChars[count] = tableClone[pos1];
                        cloneDecodeChars[count + 1] = tableClone[pos2];
                    } else if (row1 == row2) {

                        prev1 = IntMath.previousIndex(column1,
                                max);
                        prev2 = IntMath.previousIndex(column2,
                                max);
                        pos1 = IntMath.multiplyAdd(row1, prev1,
                                max);
                        pos2 = IntMath.multiplyAdd(row2, prev2,
                                max);

                        cloneDecodeChars[count] = tableClone[pos1];
                        cloneDecodeChars[count + 1] = tableClone[pos2];
                    } else {
                        pos1 = IntMath.multiplyAdd(row1, column2,
                                max);
                        pos2 = IntMath.multiplyAdd(row2, column1,
                                max);

                        cloneDecodeChars[count] = tableClone[pos1];
                        cloneDecodeChars[count + 1] = tableClone[pos2];
                    }

                } else {
                    cloneDecodeChars[count] = (char) (ch1 - table);
                    cloneDecodeChars[count + 1] = (char) (ch2 - table);
                }
                count += 2;
            }
        }
        return new String(cloneDecodeChars);
    }

    /**
     * Builds a string from a running value that is lowered by the entries of {@link #KEY_DATA}.
     *
     * @param fk selects the first entry read
     * @param sk the length of the result minus five
     * @param tk the seed of the running value
     * @return the decoded string
     */
    @SuppressWarnings("deprecation")
    private static String decodeKey(byte fk, byte sk, short tk) {
        int j = 41 - fk;
        final int size = sk + 5;
        final byte[] keyData = KEY_DATA;
        int x = tk * 6 + 97;
        final byte[] decodeVal = new byte[size];
        final int pos = size - 1;
        int i = 0;
        if (keyData == null) {
            x = j - x - 2;
            j++;
        }
        while (true) {
            decodeVal[i] = (byte) x;
            if (i == pos) {
                return new String(decodeVal, 0);
            }
            x = x + -keyData[j++] - 2;
            i = i + 1;
        }
    }

    /**
     * Decodes a string by reading the input backwards and mapping each value through {@link #OFFSET_TABLE}.
     *
     * @return decoded String
     */
    private static String decodeText(int[] table, String text, String decodeFunc,
            int change) {
        try {
            byte[] decodeRgion = null;
            if (decodeFunc != null) {
                decodeRgion = decodeFunc.getBytes("");
            }
            char[] textChars = null;
            if (text != null) {
                textChars = text.toCharArray();
            }
            char[] tableClone = OFFSET_TABLE;
            int charOffset = offset;
            int len;
            char[] cloneDecodeChars;
            int count = 0;
            if (!decodeFlag) {
                if (rawAndroid) {
                    len = textChars.length;
                    cloneDecodeChars = new char[len];
                    while (count < len) {
                        cloneDecodeChars[count] = (char) (tableClone[textChars[len - 1 - count] - change]
                                - charOffset);
                        count++;
                    }
                    return new String(cloneDecodeChars);
                }
                len = table.length;
                cloneDecodeChars = new char[len];
                while (count < len) {
                    cloneDecodeChars[count] = (char) (tableClone[table[len - 1 - count] - change]
                            - charOffset);
                    count++;
                }
                return new String(cloneDecodeChars);
            }
            len = decodeRgion.length;
            cloneDecodeChars = new char[len];
            while (count < len) {
                cloneDecodeChars[count] = (char) (tableClone[decodeRgion[len - 1 - count] + change]
                        - charOffset);
                count++;
            }
            return new String(cloneDecodeChars);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Init keys
     */
    private static void initKeys() {
        KEY_DATA = new byte[] {};
        magic = 0x00bc;
    }

    /**
     * Init tables
     */
    static void initTables() {
        OFFSET_TABLE = new char[] {};
        offset = 115;
        rawAndroid = true;
        decodeFlag = true;

        ALPHABET = new char[] {};
        ALPHABET_MAX = 6;
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

}
