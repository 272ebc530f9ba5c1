// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: the sources of the device fingerprint and the data mixed into it.
package com.welrotec.idp.mobile.core.devicefingerprint;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class DeviceFingerprintSource {
    public enum Type {
        SOFT, HARDWARE_KEY, SERVICE
    }

    /** The default: a soft fingerprint without custom data. */
    public static final DeviceFingerprintSource a = new DeviceFingerprintSource(new byte[0], Type.SOFT);

    private final byte[] customData;
    private final Set<Type> types;

    public DeviceFingerprintSource(byte[] customData, Type... types) {
        this.customData = customData.clone();
        this.types = types.length == 0 ? EnumSet.of(Type.SOFT) : EnumSet.copyOf(Arrays.asList(types));
    }

    public boolean a(Type type) {
        return types.contains(type);
    }

    public byte[] a() {
        return customData.clone();
    }
}
