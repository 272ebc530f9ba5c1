package util.channel2;

import util.device2.AccessChecker;

public class Checksum {

    private static int lastValue;

    private static int sequence = 1;

    public static long computeChecksum() {
        int current = lastValue;
        int shared = current & 0x61;
        int mixed = shared - ~(current ^ 0x61 | shared) - 1;
        sequence = mixed % 128;

        int[] dataArray = new int[1];
        int keyType = KeyHolder.KeySource.readPrimaryValue(dataArray);

        try {
            AccessChecker.checkStatus(keyType);
            int currentSequence = sequence;
            int sharedBits = currentSequence & 0x47;
            int next = sharedBits - ~(currentSequence ^ 0x47 | sharedBits) - 1;
            lastValue = next % 128;
        } catch (Exception e) {
            dataArray[0] = 0;
        }

        long checksum = (dataArray[0] & 0xFFFFFFFFL);
        int next = lastValue + 17;
        sequence = next % 128;
        if (next % 2 == 0) {
            try {
                // deliberately fails on an even counter
                ((Checksum) null).superHashCode();
                return checksum;
            } catch (Throwable e) {
                throw e;
            }
        }
        return checksum;
    }

    public static long computeChecksumFromSeed() {
        int current = sequence;
        int shared = current & 0x5d;
        int mixed = ((current | 0x5d) & ~shared) - ~(shared << 1) - 1;
        lastValue = mixed % 128;
        int[] dataArray;
        int keyType;
        if (mixed % 2 != 0) {
            dataArray = new int[0];
            keyType = KeyHolder.KeySource.readSecondaryValue(dataArray);
        } else {
            dataArray = new int[1];
            keyType = KeyHolder.KeySource.readSecondaryValue(dataArray);
        }

        try {
            AccessChecker.checkStatus(keyType);
            int next = lastValue + 108 - 1;
            sequence = next % 128;
        } catch (Exception e) {
            dataArray[0] = 0;
        }

        long checksum = (dataArray[0] & 0xFFFFFFFFL);
        int currentLast = lastValue;
        int sharedBits = currentLast & 0x1d;
        int next = ((currentLast | 0x1d) & ~sharedBits) - ~(sharedBits << 1) - 1;
        sequence = next % 128;
        if (next % 2 == 0) {
            try {
                // deliberately fails on an even counter
                int length = ((Object[]) null).length;
                return checksum;
            } catch (Throwable e) {
                throw e;
            }
        }
        return checksum;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
