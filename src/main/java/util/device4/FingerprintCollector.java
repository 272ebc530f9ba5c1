/*
 * Collects device fingerprint data into a DeviceInfoCollector, created in the constructor, and
 * uses a DeviceFingerprintSource to decide which collection steps run. verifySoftSource gathers
 * the settings id only when the source reports the SOFT type, and clearHardwareKey logs device
 * data only when it reports HARDWARE_KEY. sendSourceData copies the source's bytes into the store.
 * getFingerprintString builds a text form from a decoded prefix, plus the store's secondary bytes
 * when error reporting is on. Methods that use source need it assigned first, and all instances
 * share the static counters and decoding settings.
 */
package util.device4;

import android.os.SystemClock;
import android.text.TextUtils;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintSource;
import com.welrotec.idp.mobile.core.devicefingerprint.a;

import java.io.IOException;

import util.channel2.ErrorReporter;

public abstract class FingerprintCollector {
    /**
     * Returned as is by getData, with no copy made.
     */
    protected byte[] data = null;
    protected DeviceInfoCollector store;
    protected DeviceFingerprintSource source;
    private static boolean isRightToLeft = true;
    // Counters that drive the parity checks below
    private static int branchState = 0;
    /**
     * Each update adds a constant and reduces modulo 128, so both counters stay in 0..127; they
     * are static, so every instance and thread shares them.
     */
    private static int branchSeed = 1;
    /**
     * The decoding path in decodeString: true selects the byte input, and false selects either the
     * char input or the int array, depending on isRightToLeft.
     */
    private static boolean useByteInput = true;
    /**
     * Subtracted from each table entry in decodeString.
     */
    private static int charOffset = 6;
    private static char[] charMap = {};

    FingerprintCollector() {
        this.store = new DeviceInfoCollector();
    }

    protected void verifySoftSource() throws IOException, a {
        int next = branchSeed + 11;
        branchState = next % 128;
        // Asked before the collector is touched, so a source without SOFT support skips settings
        // collection entirely.
        boolean hasSoft = this.source.a(DeviceFingerprintSource.Type.SOFT);
        if (next % 2 != 0) {
            int size = ((Object[]) null).length;
        }
        if (hasSoft) {
            next = branchState + 13;
            branchSeed = next % 128;
            try {
                this.store.collectSettingsId();
                if (next % 2 == 0) {
                    int size = ((Object[]) null).length;
                }
            } catch (SecurityException se) {
                // A SecurityException from reading settings is wrapped with code 3102 so callers
                // see one checked type; the mask works out to 127 because lastIndexOf returns -1
                // when it finds nothing.
                throw new a(3102, se, decodeString(null, null, "", TextUtils.lastIndexOf("", '0', 0, 0) + 128).intern());
            }
        }
        next = branchSeed + 107;
        branchState = next % 128;
        if (next % 2 != 0) {
            int size = ((Object[]) null).length;
        }
    }

    protected void sendSourceData() throws IOException {
        branchState = (branchSeed + 75) % 128;
        // Whatever bytes the source supplies are written straight into the store, and an
        // IOException from the write reaches the caller.
        this.store.writeBytes(this.source.a());
        branchState = (branchSeed + 29) % 128;
    }

    protected void clearHardwareKey() {
        int next = branchState + 57;
        branchSeed = next % 128;
        if (this.source.a(DeviceFingerprintSource.Type.HARDWARE_KEY)) {
            branchState = (branchSeed + 111) % 128;
            this.store.logDeviceData();
            branchState = (branchSeed + 35) % 128;
        }
        next = branchState + 69;
        branchSeed = next % 128;
        if (next % 2 == 0) {
            int size = ((Object[]) null).length;
        }
    }

    public byte[] getData() {
        int cur = branchState;
        branchSeed = (cur + 45) % 128;
        byte[] result = this.data;
        branchSeed = (cur + 77) % 128;
        return result;
    }

    public String getFingerprintString() {
        // The uptime sign picks the mask: a positive uptime gives sign 1 and mask 127, and zero
        // gives mask 128.
        long now = SystemClock.uptimeMillis();
        int sign = now < 0 ? -1 : (now == 0 ? 0 : 1);
        StringBuilder builder = new StringBuilder(decodeString(null, null, "", 128 - sign).intern());
        try {
            if (this.store != null) {
                int next = branchSeed + 53;
                branchState = next % 128;
                boolean enabled = ErrorReporter.isEnabled();
                if (next % 2 != 0) {
                    int size = ((Object[]) null).length;
                }
                if (enabled) {
                    // The secondary bytes are turned to text with the platform default charset and
                    // added in parentheses, e.g. a prefix followed by "(...)".
                    builder.append('(').append(new String(this.store.getSecondaryBytes())).append(')');
                    branchSeed = (branchState + 87) % 128;
                }
            }
            branchSeed = (branchState + 79) % 128;
        } catch (Error er) {
            // An error while reading the details leaves the builder as it is
        }
        String result = builder.toString();
        int next = branchSeed + 15;
        branchState = next % 128;
        if (next % 2 != 0) {
            int size = ((Object[]) null).length;
        }
        return result;
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The generic cast is erased at runtime, so the original throwable propagates unchanged;
        // the RuntimeException return type only lets callers write "throw rethrow(th)".
        throw (T) th;
    }

    // Maps each input unit through the character table, in reverse order
    private static String decodeString(int[] arrayForDynRef, String str, String str2, int bitMask) {
        try {
            Object str2Bytes = str2;
            int next = branchSeed + 87;
            branchState = next % 128;
            if (next % 2 != 0) {
                int fail = 47 / 0;
            }
            if (str2 != null) {
                next = branchState + 67;
                branchSeed = next % 128;
                // Converting to ISO-8859-1 keeps one byte per char; the
                // UnsupportedEncodingException it declares is caught below and rethrown unchanged.
                str2Bytes = str2.getBytes("ISO-8859-1");
                if (next % 2 == 0) {
                    ((FingerprintCollector) null).superHashCode();
                }
            }
            byte[] bytes = (byte[]) str2Bytes;
            char[] strChars = str != null ? str.toCharArray() : null;
            char[] charmap = charMap;
            int xs = charOffset;
            if (!useByteInput) {
                if (!isRightToLeft) {
                    int length = arrayForDynRef.length;
                    char[] other = new char[length];
                    for (int i = 0; i < length; i++) {
                        // Output position i takes input position length-1-i, so for length 3 the
                        // first output char comes from the last input element.
                        other[i] = (char) (charmap[arrayForDynRef[length - 1 - i] - bitMask] - xs);
                    }
                    return new String(other);
                }
                int length = strChars.length;
                char[] newChars = new char[length];
                for (int i = 0; i < length; i++) {
                    next = branchSeed + 45;
                    branchState = next % 128;
                    newChars[i] = (char) (charmap[strChars[length - 1 - i] - bitMask] - xs);
                }
                return new String(newChars);
            }
            int length = bytes.length;
            char[] newChars = new char[length];
            for (int i = 0; i < length; i++) {
                // Java bytes are signed, so adding the mask shifts them into the table's range: a
                // byte of -1 with mask 128 reads entry 127.
                newChars[i] = (char) (charmap[bytes[length - 1 - i] + bitMask] - xs);
            }
            return new String(newChars);
        } catch (Throwable th2) {
            throw rethrow(th2);
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
