package util.channel2;

import android.media.AudioTrack;
import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

import util.crypto4.IntMath;

class RootFileFilter implements FilenameFilter {
    final ConfigHolder owner;
    private static char XOR_KEY = '\u0005';
    private static int flowMirror;
    private static int flowCounter = 1;
    private static char[] alphabetInternal = {};

    RootFileFilter(ConfigHolder owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File file, String s) {
        flowMirror = (flowCounter + 0x6d) % 128;
        float maxVolume = AudioTrack.getMaxVolume();
        int volumeSign = maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1;
        int offset = -TextUtils.getOffsetBefore("", 0);
        boolean flag = s.equals(decodeString(volumeSign + 0x16, (byte) (offset + 0x47), "").intern());
        int check = flowCounter + 0x79;
        flowMirror = check % 128;
        if (check % 2 != 0) {
            // Never taken: flowCounter stays odd, so the sum is always even.
            throw new NullPointerException();
        }
        return flag;
    }

    private static String decodeString(int length, byte shift, String encoded) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        char[] table = alphabetInternal;
        char key = XOR_KEY;
        char[] result = new char[length];
        int start = 0;
        if (length % 2 != 0) {
            int step = flowMirror + 51;
            int next = step % 128;
            flowCounter = next;
            if (step % 2 != 0) {
                length--;
                result[length] = (char) (source[length] - shift);
            } else {
                length += 13;
                result[length] = (char) (source[length] + shift);
            }
            next += 95;
            flowMirror = next % 128;
        }
        if (length > 1) {
            int step = flowMirror + 21;
            flowCounter = step % 128;
            if (step % 2 == 0) {
                start = 1;
            }
            for (int j = start; j < length; j += 2) {
                char first = source[j];
                int k = j + 1;
                char second = source[k];
                if (first != second) {
                    int firstRow = IntMath.divide(first, key);
                    int firstCol = IntMath.remainder(first, key);
                    int secondRow = IntMath.divide(second, key);
                    int secondCol = IntMath.remainder(second, key);

                    if (firstCol == secondCol) {
                        flowMirror = (flowCounter + 13) % 128;
                        int previousIndex1 = IntMath.previousIndex(firstRow, key);
                        int previousIndex2 = IntMath.previousIndex(secondRow, key);
                        result[j] = table[IntMath.multiplyAdd(previousIndex1, firstCol, key)];
                        result[k] = table[IntMath.multiplyAdd(previousIndex2, secondCol, key)];
                    } else if (firstRow == secondRow) {
                        flowCounter = (flowMirror + 101) % 128;
                        int previousIndex1 = IntMath.previousIndex(firstCol, key);
                        int previousIndex2 = IntMath.previousIndex(secondCol, key);
                        result[j] = table[IntMath.multiplyAdd(firstRow, previousIndex1, key)];
                        result[k] = table[IntMath.multiplyAdd(secondRow, previousIndex2, key)];
                    } else {
                        result[j] = table[IntMath.multiplyAdd(firstRow, secondCol, key)];
                        result[k] = table[IntMath.multiplyAdd(secondRow, firstCol, key)];
                    }
                } else {
                    result[j] = (char) (first - shift);
                    result[k] = (char) (second - shift);
                }
            }
        }

        return new String(result);
    }
}
