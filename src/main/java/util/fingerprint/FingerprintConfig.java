package util.fingerprint;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintSource;

/**
 * The device fingerprint source a token is provisioned and used with, plus the flag that
 * FingerprintSourceFactory packs into the top bit of the stored flags.
 */
public class FingerprintConfig {

    private final boolean flag;
    private final DeviceFingerprintSource source;

    public FingerprintConfig(boolean flag, DeviceFingerprintSource source) {
        this.flag = flag;
        this.source = source;
    }

    public boolean isFlag() {
        return flag;
    }

    public DeviceFingerprintSource getSource() {
        return source;
    }
}
