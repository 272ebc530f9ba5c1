/*
 * Exception carrying a message and an optional cause. When built from a Throwable, the message is
 * fetched by reflection: decodeName builds a method name from the emptyBytes table, messageOf
 * looks that method up on Throwable and invokes it on the cause, and failures are rethrown
 * unchecked through rethrow.
 */
package util.parser2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WrappedException extends Exception {

    public static final byte[] emptyBytes = new byte[]
            {

            };

    public static final int version = 191;

    /**
     * Held in its own field and returned by getCause, rather than passed to the superclass
     * constructor.
     */
    private Throwable cause;

    public WrappedException(
            String description) {
        super(description);
    }

    /**
     * Building from a cause can throw the listed reflection exceptions, because the message comes
     * from messageOf.
     */
    public WrappedException(Throwable cause) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        super(messageOf(cause));
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }

    // calls a no-argument Throwable method found by its decoded name
    private static String messageOf(Throwable throwable) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        Class c = java.lang.Throwable.class;
        try {
            // Both null argument lists mean no parameter types and no arguments.
            Method method = c.getMethod(decodeName(((byte) (0)), ((byte) (0)), ((byte) (0))), null);
            return (String) method.invoke(throwable, null);
        } catch (Throwable failure) {
            // Reflection wraps the invoked method's own exception, so its cause is thrown when
            // present; otherwise the lookup failure itself is thrown.
            Throwable cause = null;
            if ((cause = failure.getCause()) != null)
                throw rethrow(cause);
            else
                throw failure;
        }
    }

    private static String decodeName(byte lengthSeed, short offsetSeed, short valueSeed) {
        byte[] table = emptyBytes;
        // Each seed shifts one setting: offsetSeed the table start, valueSeed the first byte, and
        // lengthSeed the output size, two bytes less per unit.
        int index = 3 - offsetSeed * 4;
        int value = valueSeed * 2 + 103;
        int length = 10 - lengthSeed * 2;
        byte[] result = new byte[length];
        int last = length - 1;
        int pos;
        if (table == null) {
            pos = 0;
            value = last - index - 7;
        } else
            pos = 0;
        for (; ; ) {
            // Each pass writes the current byte, then derives the next one by subtracting the next
            // table byte and 7; the loop ends once the last slot is written.
            result[pos] = (byte) value;
            index++;
            if (last == pos)
                return new String(result, 0);
            pos++;
            value = value + -table[index] - 7;
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The unchecked cast lets a checked Throwable escape without a throws clause; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) t;
    }

}
