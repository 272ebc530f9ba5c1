package util.cipher3;

public final class DigitChecker {

    private static char[] digits = { '0' };

    private static char separator = '\u0001';
    private static int state = 1, lastState = 0;

    public static boolean isDigits(final byte[] data) {
        lastState = (state + 59) % 128;
        int iter = 0;
        while (iter < data.length) {
            final int current = state;
            final int loopState = current + 63;
            final int step = loopState % 128;
            lastState = step;
            final byte value = data[iter];
            final boolean below;
            if (loopState % 2 != 0) {
                below = value < 58;
            } else {
                below = value < 48;
            }
            if (!below && value <= 57) {
                iter++;
                lastState = (current + 81) % 128;
                continue;
            }
            final int exitState = step + 57;
            state = exitState % 128;
            if (exitState % 2 == 0) {
                ((Object) null).hashCode();
            }
            return false;
        }
        final int doneState = state + 71;
        lastState = doneState % 128;
        if (doneState % 2 != 0) {
            final int ignored = 64 / 0;
        }
        return true;
    }
}
