/*
 * Small int helpers with Java's truncating division. previousIndex steps back one slot cyclically,
 * so index 0 with length 5 gives 4.
 */
package util.crypto4;

public class IntMath {

    public static int divide(int a, int b) {
        return a / b;
    }

    public static int remainder(int a, int b) {
        return a % b;
    }

    public static int previousIndex(int index, int lenght) {
        return (index + lenght - 1) % lenght;
    }

    /**
     * Counts {@code a * c + b}
     */
    public static int multiplyAdd(int a, int b, int c) {
        return a * c + b;
    }

}
