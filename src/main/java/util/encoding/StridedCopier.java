package util.encoding;

final class StridedCopier {
    // Bookkeeping counters updated on every call.
    private static int lastValue;
    private static int seed = 1;

    StridedCopier() {
    }

    // Copies count bytes from source, starting at sourceStride, into target, starting at targetStride.
    static void copyStrided(byte[] source, int sourceStride, byte[] target, int targetStride, int count) {
        lastValue = (seed + 83) % 128;
        // Copies forward byte by byte; a count of zero or less copies nothing.
        for (int index = 0; index < count; index++) {
            int current = seed;
            lastValue = (current + 9) % 128;
            // An index past either array stops the loop with earlier bytes already written.
            target[targetStride + index] = source[sourceStride + index];
            lastValue = (current + 53) % 128;
        }
        int next = seed + 39;
        lastValue = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }
}
