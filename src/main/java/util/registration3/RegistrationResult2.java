/*
 * Wraps the outcome of a registration: either a successful result whose payload bytes are kept as
 * a String, or a failure built from an Exception. The success constructor passes the result and
 * detail to OobClient and decodes the payload. The error constructor first converts the Exception
 * through toOobException, which reads a Throwable and a String from it by reflection, using method
 * names produced by decryptString. The static initializer fills cipherTable and seed2 before any
 * constructor can run, so decryptString sees them set.
 */
package util.registration3;

import util.config.Results;
import util.keystore.OobClient;

import java.lang.reflect.InvocationTargetException;

public class RegistrationResult2
        extends OobClient
        implements com.welrotec.idp.mobile.oob.registration.b {

    private final String payload;

    public RegistrationResult2(Results.FullResult result, String detail) {
        super(result, null, detail);

        // new String(byte[]) decodes with the platform default charset, so the same bytes can give
        // different text under different defaults; a null payload stays null rather than becoming
        // an empty string.
        byte[] payloadBytes = result.payload;
        if (payloadBytes != null) {
            payload = new String(payloadBytes);
        } else {
            payload = null;
        }
    }

    public RegistrationResult2(Exception error)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // On the error path the payload is always null, so b() returns null.
        super(toOobException(error));
        this.payload = null;
    }

    private static com.welrotec.idp.mobile.oob.a toOobException(Exception exception)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Throwable cause;
        try {
            // Seeds 0, 1, 0 give decryptString a length of 8, a start offset of 13 and a start
            // value of 103.
            byte first = (byte) 0;
            byte second = (byte) (first + 1);
            // The decoded name is looked up as a public no-arg method on Exception and invoked on
            // the given exception; its result must be a Throwable or the cast fails.
            cause = (Throwable) Exception.class
                    .getMethod(decryptString(first, second, (byte) (second - 1)))
                    .invoke(exception);
        } catch (Throwable target) {
            // Note the target thrown by invoke is - by specification - always wrapped with
            // InvocationTargetException. Therefore, unwrap it to get the actual final exception.
            cause = target.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            } else {
                throw target;
            }
        }

        String message;
        try {
            // seed2 is 165 after static init, so first = 165 & 3 = 1 and second = 0, giving a
            // length of 10, an offset of 4 and a value of 103.
            byte first = (byte) (seed2 & 3);
            byte second = (byte) (first - 1);
            message = (String) Exception.class
                    .getMethod(decryptString(first, second, second))
                    .invoke(exception);
        } catch (Throwable target) {
            // Note the target thrown by invoke is - by specification - always wrapped with
            // InvocationTargetException. Therefore, unwrap it to get the actual final exception.
            cause = target.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            } else {
                throw target;
            }
        }

        // Combines the Throwable and String read above into the exception that the error
        // constructor hands to OobClient.
        return new com.welrotec.idp.mobile.oob.a(cause, message);
    }

    /**
     * Returns the payload decoded from the registration result, or null if there is none.
     */
    @Override
    public String b() {
        return payload;
    }

    public static byte[] cipherTable = null;
    public static int seed2 = 0;

    // Decodes an obfuscated string from the seeds and the cipher table.
    private static String decryptString(short lengthSeed, int offsetSeed, int valueSeed) {
        int value = 103 - valueSeed * 4;
        int current = offsetSeed * 9 + 4;
        byte[] table = cipherTable;
        // Output length is lengthSeed * 2 + 8, so seed 0 gives 8 bytes and seed 1 gives 10.
        int length = lengthSeed * 2 + 8;
        byte[] out = new byte[length];
        int pos = -1;
        int last = length - 1;
        decode:
        {
            int step;
            int index;
            if (table == null) {
                step = value;
                index = current;
            } else {
                // With a table, the first byte is the start value itself, and each later byte is
                // the previous running value minus the table entry at the current index, starting
                // at the offset, minus 9.
                pos++;
                out[pos] = (byte) value;
                if (pos == last) {
                    break decode;
                }
                step = table[current];
                index = current;
                current = value;
            }
            while (true) {
                index++;
                current = current - step - 9;
                pos++;
                out[pos] = (byte) current;
                if (pos == last) {
                    break;
                }
                step = table[index];
            }
        }
        // The String(byte[], int hibyte) constructor with hibyte 0 maps each byte to the char with
        // the same low 8 bits.
        return new String(out, 0);
    }

    static {
        // Runs before any static method or constructor, so cipherTable and seed2 are set before
        // the first decode.
        initTables();
    }

    private static void initTables() {
        cipherTable = new byte[]{};
        seed2 = 165;
    }

    /**
     * The generic cast lets a checked Throwable leave methods that do not declare it; the
     * RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static int stateIndex = 0;
    private static int nextState = 1;
}
