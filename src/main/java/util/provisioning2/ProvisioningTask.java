/*
 * Provisioning registration for a device session: registerSession rejects protocol versions at or
 * above the V5 value, then opens a Connection and requires its step mode to match this task's
 * stepMode. On a match it refuses to proceed while the shared ConfigHolder is locked. Otherwise it
 * attaches the callback, records the step mode, hands over the connection's key when one exists,
 * submits the activation code and closes the connection. Exception messages come from decodeChars
 * and decodeBytes, which read the static tables. The static counters cursor and phase are advanced
 * modulo 128 throughout, and their parity picks between equivalent branches.
 */
package util.provisioning2;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.welrotec.idp.mobile.core.g;
import com.welrotec.idp.mobile.core.j;
import com.welrotec.idp.mobile.otp.provisioning.MobileProvisioningProtocol;
import com.welrotec.idp.mobile.otp.provisioning.f;

import util.otp.device.DeviceSession;
import util.otp.device.ProvisioningField;
import util.provisioning.ProvisioningStep;
import util.provisioning.Connection;
import util.device2.CodecUtils;
import util.channel2.ConfigHolder;
import util.channel2.DeviceException;
import util.errors.FormattedException;
import util.callback4.CallbackException;
import util.session4.ProvisioningSession;

public class ProvisioningTask extends ProvisioningSession {

    /**
     * Byte table read by decodeBytes; both its indices and the lengths derived from it come from
     * the argument seeds.
     */
    public static byte[] keyBytes = null;
    public static int protocolCode;
    /**
     * cursor and phase are shared by every method here and are rewritten on most paths, so their
     * values depend on the order of earlier calls.
     */
    private static int cursor;
    private static int phase;
    private static char[] charTable;
    /**
     * Mixing constant multiplied by each character's index in decodeChars.
     */
    private static long xorKey;
    /**
     * Compared with the connection's step mode and reported to the callback after conversion by
     * convertMode.
     */
    private byte stepMode = 1;
    private int attemptCount = 1;

    static {
        // initialize() runs before the counters and tables are assigned.
        initialize();
        cursor = 0;
        phase = 1;
        charTable = new char[]{};
        xorKey = -7815708449307998311L;
    }

    public ProvisioningTask(ProvisioningStep callback, DeviceSession session) {
        super(callback, session);
    }

    @Override
    public void registerSession(String activationCode, int version)
            throws g, j, CallbackException,
            com.welrotec.idp.mobile.core.devicefingerprint.a, DeviceException {
        try {
            // When cursor is 0, counter is 79, so phase becomes 79 and the odd branch is taken.
            int counter = cursor + 79;
            phase = counter % 128;
            // Leaving this block early rejects the protocol version.
            checkVersion: {
                // Each branch calls CodecUtils.process before comparing the version, so the
                // version test comes after those calls on both paths.
                if ((counter % 2 == 0 ? 0 : 1) != 0) {
                    CodecUtils.process(new Object[]{});
                    CodecUtils.process(new Object[]{});
                    if (version >= MobileProvisioningProtocol.PROVISIONING_PROTOCOL_V5.getVersion()) {
                        break checkVersion;
                    }
                } else {
                    Object[] codeArgs = new Object[0];
                    codeArgs[1] = activationCode;
                    CodecUtils.process(codeArgs);
                    Object[] versionArgs = new Object[1];
                    versionArgs[1] = version;
                    CodecUtils.process(versionArgs);
                    if (version >= MobileProvisioningProtocol.PROVISIONING_PROTOCOL_V5.getVersion()) {
                        break checkVersion;
                    }
                }
                Connection connection = null;
                opened: {
                    try {
                        // If create() throws f, the break skips the counter update and connection
                        // keeps its null value.
                        connection = ChannelFactory.create();
                    } catch (f error) {
                        break opened;
                    }
                    int current = cursor;
                    // This expression equals cursor + 46, and the next line subtracts 1, so cursor
                    // 10 gives phase 55.
                    int mixed = ((current | 0x2e) << 1) - (current ^ 0x2e);
                    int stepped = ((mixed | 0xffffffff) << 1) - ~mixed;
                    phase = stepped % 128;
                    int parity = stepped % 2;
                }
                // A step mode that differs from stepMode skips all provisioning and reaches the
                // IllegalStateException below.
                if (connection.getStepMode() == stepMode) {
                    Throwable failure;
                    failed: {
                        configured: {
                            int fallback;
                            try {
                                // A locked configuration turns the whole call into a
                                // FormattedException before the callback is attached.
                                boolean locked = ConfigHolder.getInstance().isLocked();
                                fallback = 5;
                                if (locked) {
                                    long timestamp;
                                    try {
                                        byte[] key = keyBytes;
                                        // Class and method names are decoded from keyBytes, and a
                                        // static no-argument method is invoked whose result must
                                        // be a Long.
                                        timestamp = (Long) Class.forName(decodeBytes((byte) -key[5], (byte) -key[15], (byte) key[33]))
                                                .getMethod(decodeBytes((byte) key[3], (byte) key[23], (byte) key[8]), null)
                                                .invoke(null, null);
                                    } catch (Throwable reflectionError) {
                                        // Reflection wraps what the target throws in
                                        // InvocationTargetException, so the cause is rethrown to
                                        // surface the original exception.
                                        Throwable cause = reflectionError.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw reflectionError;
                                    }
                                    // These values, together with the sign of the timestamp,
                                    // become the key, length and table offset passed to
                                    // decodeChars.
                                    int black = -(-Color.rgb(0, 0, 0));
                                    int blackMask = black & 0x1000011;
                                    int emptyOffset = -TextUtils.getOffsetAfter("", 0);
                                    int negated = -(~emptyOffset & ~0 | emptyOffset & 0);
                                    int offset = (negated ^ 0x18a) + ((negated & 0x18a) << 1);
                                    String message = decodeChars((char) (21469 - ~-(timestamp < 0L ? -1 : timestamp == 0L ? 0 : 1) - 1),
                                            ((black ^ 0x1000011 | blackMask) << 1) - ((0x1000011 | black) & ~blackMask),
                                            ~offset + ((offset & ~0) << 1)).intern();
                                    Object[] args = new Object[0];
                                    throw new FormattedException(message, args);
                                }
                                // The callback must be attached before the step mode field and the
                                // key are set on it.
                                connection.attach(callback);
                                byte mode = stepMode;
                                callback.setField(ProvisioningField.STEP_MODE, convertMode(mode));
                                // Without a key pair, the break skips the key handoff and goes
                                // straight to submitting the activation code.
                                if ((connection.hasKeyPair() ? 65 : 20) != 65) {
                                    break configured;
                                }
                            } catch (Throwable error) {
                                failure = error;
                                break failed;
                            }
                            int current = cursor;
                            // This equals cursor + 92, and the next line subtracts 1, so the net
                            // step is cursor + 91.
                            int mixed = (current ^ 0x5c) + ((current & 0x5c) << 1);
                            int stepped = (mixed & ~0) + (mixed | 0xffffffff);
                            phase = stepped % 128;
                            int parity = stepped % 2;
                            try {
                                // Both branches pass the connection's key id and key data to the
                                // callback.
                                if ((parity != 0 ? 58 : fallback) != 58) {
                                    callback.setKey(connection.getKeyId(), connection.getKeyData());
                                    int trap = 46 / 0;
                                } else {
                                    callback.setKey(connection.getKeyId(), connection.getKeyData());
                                }
                            } catch (Throwable error) {
                                failure = error;
                                break failed;
                            }
                            int latest = phase;
                            // This equals phase + 49, so phase 100 gives 149, which is 21 modulo
                            // 128.
                            int next = ((latest ^ 0x31 | latest & 0x31) << 1) - (~latest & 0x31 | latest & ~0x31);
                            cursor = next % 128;
                            int nextParity = next % 2;
                        }
                        int connected;
                        try {
                            // Any throwable from submit is routed to the failure block, which
                            // closes the connection and rethrows it.
                            callback.submit(activationCode);
                            connected = connection != null ? 1 : 0;
                        } catch (Throwable error) {
                            failure = error;
                            break failed;
                        }
                        // On success, the connection is closed on both parity branches before
                        // returning.
                        if (connected == 1) {
                            int current = cursor;
                            int masked = current & 0x57;
                            // This equals cursor + 87, because twice (a | b) minus (a ^ b) is a +
                            // b.
                            int mixed = ((current ^ 0x57 | masked) << 1) - ((current | 0x57) & ~masked);
                            phase = mixed % 128;
                            if ((mixed % 2 == 0 ? 0 : 1) != 1) {
                                connection.close();
                                try {
                                    int trap = 94 / 0;
                                } catch (Throwable error) {
                                    throw error;
                                }
                            } else {
                                connection.close();
                            }
                        }
                        int latest = phase;
                        // This equals phase + 103.
                        int next = ((latest | 0x68) << 1) - (latest ^ 0x68) - 0 - 1;
                        cursor = next % 128;
                        int parity = next % 2;
                        return;
                    }
                    // Closes the connection, if one was opened, before the captured failure
                    // propagates.
                    if (connection != null) {
                        connection.close();
                        int current = cursor;
                        int mixed = ((current | 0x4b) << 1) - (current ^ 0x4b);
                        phase = mixed % 128;
                        int parity = mixed % 2;
                    }
                    throw failure;
                }
                // The start, length and offset for the step-mode mismatch message are derived from
                // platform call results.
                int start = -(-TextUtils.indexOf("", '0', 0));
                int length = 23 - ~-~-(-(ViewConfiguration.getScrollDefaultDelay() >> 16)) - 1 - 0 - 1;
                int lastIndexOf = TextUtils.lastIndexOf("", '0', 0, 0);
                String message = decodeChars((char) (((start | 1) << 1) - (start ^ 1)), length, (lastIndexOf & 0x174) + (lastIndexOf | 0x174))
                        .intern();
                throw new IllegalStateException(message);
            }
            // Reached only through the break in checkVersion, so this IllegalArgumentException is
            // the rejection of a version at or above V5.
            int velocity = -(-(ViewConfiguration.getMinimumFlingVelocity() >> 16));
            int maxKey = -(-(KeyEvent.getMaxKeyCode() >> 16));
            int masked = maxKey & 0x173;
            int high = (maxKey ^ 0x173 | masked) << 1;
            int low = -((maxKey | 0x173) & ~masked);
            String message = decodeChars((char) ((velocity ^ 0x2749) + ((velocity & 0x2749) << 1)), (high ^ low) + ((low & high) << 1),
                    ViewConfiguration.getTapTimeout() >> 16).intern();
            throw new IllegalArgumentException(message);
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves through sneakyThrow unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Decodes a string from the character table, starting at the given table index.
    private static String decodeChars(char key, int length, int key2) {
        // Advances cursor from phase before decoding, and afterwards sets phase from cursor + 13.
        int step = phase + 59;
        cursor = step % 128;
        if (step % 2 != 0) {}
        char[] arr = new char[length];
        // The ternary makes the loop run exactly length times, one character per pass.
        for (int i = 0; (i < length ? 33 : 43) != 43; i++) {
            // Each character is the table entry at key2 + i, XORed with i * xorKey and with key,
            // then narrowed to 16 bits.
            arr[i] = (char) (int) (charTable[key2 + i] ^ i * xorKey ^ key);
        }
        String result = new String(arr);
        int next = cursor + 13;
        phase = next % 128;
        int parity = next % 2;
        return result;
    }

    // Decodes a string from the key bytes, each byte derived from the previous one.
    private static String decodeBytes(short indexSeed, short valueSeed, byte lengthOffset) {
        // The first seed sets where reading in keyBytes starts, the second sets the first output
        // byte, and the length is lengthOffset + 8.
        int value = 37 - indexSeed;
        int delta = 104 - valueSeed;
        byte[] source = keyBytes;
        int length = lengthOffset + 8;
        byte[] decoded = new byte[length];
        decode: {
            int written;
            int index;
            if (source == null) {
                written = 0;
                index = value;
            } else {
                int position = 0;
                index = value;
                value = delta;
                written = position + 1;
                // The first output byte is 104 - valueSeed itself, and no table byte is consumed
                // for it.
                decoded[position] = (byte) value;
                if (written == length) {
                    break decode;
                }
                delta = source[index];
            }
            while (true) {
                // Each later byte is the previous one minus the current table byte minus 2, so
                // previous 10 and table byte 3 give 5.
                value = value + -delta - 2;
                index++;
                int position = written;
                written = position + 1;
                decoded[position] = (byte) value;
                if (written == length) {
                    break;
                }
                delta = source[index];
            }
        }
        // The hibyte constructor with 0 maps each byte to the char (b & 0xff).
        return new String(decoded, 0);
    }

    private static void initialize() {
        keyBytes = new byte[]{};
        protocolCode = 55;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked after erasure, so the original throwable is thrown as is, and the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
