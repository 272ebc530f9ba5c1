/*
 * A fingerprint source that carries an enabled flag alongside the seed and types handed to the
 * parent constructor. isEnabled returns that flag while updating static counters.
 */
package util.fingerprint3;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintSource;

public class FlaggedFingerprintSource extends DeviceFingerprintSource {
    private static int lastState;
    private static int counter = 1;
    /**
     * The only constructor overwrites this default.
     */
    protected boolean enabled = true;

    public FlaggedFingerprintSource(boolean enabled, byte[] seed, Type... types) {
        super(seed, types);

        this.enabled = enabled;
    }

    public boolean isEnabled() {
        // counter is never written, so total is always 36, lastState ends at 36, and the stored
        // flag is returned.
        int current = counter;
        lastState = (current + 0x13) % 128;
        boolean result = this.enabled;
        int total = current + 0x23;
        lastState = total % 128;

        // Obfuscation counter: an odd total takes the failing branch.
        if (total % 2 == 0) {
            return result;
        }
        int length = ((Object[]) null).length;
        return result;
    }
}
