/*
 * Small integer helpers wrapping Java division, remainder, ring stepping and multiply-add.
 */
package util.codec6;

public final class IntOps {

    public static int divide(int dividend, int divisor) {
        return dividend / divisor;
    }

    public static int remainder(int dividend, int divisor) {
        return dividend % divisor;
    }

    public static int previousIndex(int index, int length) {
        // Steps back one place in a ring: index 0 with length 5 gives 4. length must not be zero.
        return (index + length - 1) % length;
    }

    public static int multiplyAdd(int accumulator, int addend, int multiplier) {
        return accumulator * multiplier + addend;
    }
}
