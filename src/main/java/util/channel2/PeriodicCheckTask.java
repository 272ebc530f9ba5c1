/*
 * Loads a LoadOptions resource and, when bit 4 of its kind is set, scans the secondary Pair2 list
 * for second values equal to decoded strings. A match reports through ErrorReporter, calls reset
 * on CryptoCipher.INSTANCE if SessionState.pollListener() returns true, removes this task from the
 * ConfigHolder.access$4400() object and calls quitSafely on ConfigHolder.access$4600(). With no
 * match, or after any throwable, the access$4800() runnable is posted again after 3000 ms, so the
 * check repeats until a match stops it. String constants come from decodeString, which indexes a
 * static alphabet table.
 */
package util.channel2;

import android.text.TextUtils;
import android.view.View;

import com.welrotec.idp.mobile.core.b;

import util.buffer.LoadOptions;
import util.buffer.Pair2;
import util.loader.ResourceLoader;

final class PeriodicCheckTask implements Runnable {

    private static int flowMirror = 1;
    private static int flowCounter = 0;
    /**
     * These flags, not which arguments are non-null, choose the source decodeString reads: bytes
     * first, then chars, then ints.
     */
    private static boolean useChars = true;
    private static boolean useBytes = true;
    private static char alphabet[] = new char[]{};
    private static int shift = 0xa0;

    /**
     * Decodes in reverse, so a three-element source fills out[0], out[1] and out[2] from elements
     * 2, 1 and 0. Each character is the alphabet entry at the element plus offset on the bytes
     * path, or minus offset on the other paths, minus shift.
     */
    private static String decodeString(int[] encInts, String encChars, String encBytes, int offset) {
        try {
            byte[] bytes = null;
            char[] chars = null;
            int step = flowCounter + 49;
            int next = step % 128;
            flowMirror = next;
            if (encBytes != null) {
                next += 101;
                flowCounter = next % 128;
                bytes = encBytes.getBytes("");
            }
            if (encChars != null) {
                int check = flowCounter + 33;
                flowMirror = check % 128;
                chars = encChars.toCharArray();
                if (check % 2 == 0) {
                    // Fails deliberately on an even counter value.
                    throw new NullPointerException();
                }
            }

            char[] table = alphabet;
            int val = shift;
            int len;
            char[] out;
            if (useBytes) {
                // Only encBytes is converted for this path, so any caller running with useBytes
                // set must pass it.
                len = bytes.length;
                out = new char[len];
                for (int i = 0; i < len; i++) {
                    int state = flowMirror;
                    flowCounter = (state + 81) % 128;
                    out[i] = (char) (table[bytes[len - 1 - i] + offset] - val);
                    flowCounter = (state + 21) % 128;
                }
                return new String(out);
            }
            if (useChars) {
                len = chars.length;
                out = new char[len];
                for (int i = 0; i < len; i++) {
                    out[i] = (char) (table[chars[len - 1 - i] - offset] - val);
                }
                return new String(out);
            }

            len = encInts.length;
            out = new char[len];
            for (int i = 0; i < len; i++) {
                out[i] = (char) (table[encInts[len - 1 - i] - offset] - val);
            }
            return new String(out);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void run() {
        boolean shouldStop = false;
        ResourceLoader loader = new ResourceLoader();
        try {
            LoadOptions options = (LoadOptions) loader.loadResource(b.a(), 131200);
            // Bit 4 of kind enables the scan; with it clear, the list is skipped and the check is
            // simply rescheduled.
            if ((options.kind & 4) == 4) {
                flowMirror = (flowCounter + 33) % 128;
                flowMirror = (flowCounter + 87) % 128;
                int index = 0;
                while (index < options.secondary.size()) {
                    flowCounter = (flowMirror + 31) % 128;
                    detection:
                    {
                        comparison:
                        {
                            Pair2 p = options.secondary.get(index);
                            // A second value equal to the first decoded string jumps straight to
                            // the stop path.
                            if (p.second.equals(decodeString(null, null, "",
                                    View.MeasureSpec.getSize(0) + 0x7f).intern())) {
                                break comparison;
                            }
                            int step = flowMirror + 31;
                            flowCounter = step % 128;
                            // Counter parity picks which of two decoded strings serves as the
                            // alternative candidate; a mismatch breaks out and moves on to the
                            // next entry.
                            if (step % 2 != 0) {
                                if (!p.second.equals(decodeString(null, null, "",
                                        10647 >>> TextUtils.lastIndexOf("", '+', 1, 1)).intern())) {
                                    break detection;
                                }
                            } else {
                                if (!p.second.equals(decodeString(null, null, "",
                                        TextUtils.lastIndexOf("", '0', 0, 0) + 0x80).intern())) {
                                    break detection;
                                }
                            }
                        }
                        // Stop path: report, optionally reset the cipher, cancel pending runs of
                        // this task and call quitSafely. The loop keeps going afterwards, so each
                        // further matching entry reports again.
                        String errorTitle = decodeString(null, null, "",
                                -TextUtils.indexOf("", '0') + 0x7e).intern();
                        ErrorReporter.report(errorTitle, decodeString(null, null, "",
                                TextUtils.indexOf("", "") + 127).intern());
                        if (SessionState.pollListener()) {
                            flowCounter = (flowMirror + 79) % 128;
                            CryptoCipher.INSTANCE.reset();
                            flowCounter = (flowMirror + 63) % 128;
                        }
                        ConfigHolder.access$4400().removeCallbacks(this);
                        ConfigHolder.access$4600().quitSafely();
                        flowMirror = (flowCounter + 11) % 128;
                        // Setting this skips the repost below, which ends the periodic cycle.
                        shouldStop = true;
                    }
                    index++;
                    flowMirror = (flowCounter + 99) % 128;
                }
            }
            flowMirror = (flowCounter + 15) % 128;
        } catch (Throwable th) {
            // Failures fall through to rescheduling the check.
        }
        if (!shouldStop) {
            flowCounter = (flowMirror + 119) % 128;
            // Reposts the access$4800() runnable rather than this instance, with a fixed 3000 ms
            // delay.
            ConfigHolder.access$4400().postDelayed(ConfigHolder.access$4800(), 3000L);
            flowCounter = (flowMirror + 37) % 128;
        }

        flowMirror = (flowCounter + 105) % 128;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
