/*
 * Converts between a FingerprintConfig and a single flag byte, with the seed bytes kept apart. In
 * the branches the counters select, encodeFlags sets 1 for an enabled or ready source, 2 for
 * SERVICE, 4 for SOFT, 8 when source.a() is non-null and 16 for HARDWARE_KEY. The config flag
 * starts the byte at -128 or 19. decodeConfig reads back the high bit and bits 1, 2, 4 and 16, and
 * takes the seed from its argument. Both methods advance shared static counters whose parity picks
 * branches, so encodeFlags output depends on earlier calls.
 */
package util.fingerprint3;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintSource;

import util.channel2.ConfigHolder;
import util.fingerprint.FingerprintConfig;

import java.util.ArrayList;
import java.util.List;

public final class FingerprintSourceFactory {

    private static int lastStep;
    private static int seed = 1;

    // Packs the config into a flag byte; the static counters select between the obfuscated branches.
    public static byte encodeFlags(FingerprintConfig config) {
        // First call: seed 1 gives step 120. With the flag set, step becomes 185 and seed becomes
        // 57, and the odd step makes the byte -128.
        int step = seed + 119;
        lastStep = step % 128;
        DeviceFingerprintSource source = config.getSource();
        boolean flag = config.isFlag();
        byte flags;
        if (flag) {
            step = lastStep + 0x41;
            seed = step % 128;
            flags = (byte) (step % 2 == 0 ? 19 : -128);
        } else {
            flags = 0;
        }

        // A FlaggedFingerprintSource adds bit 1 from isEnabled only when the counter step is even.
        // Any other source adds it when ConfigHolder reports ready.
        if (source instanceof FlaggedFingerprintSource) {
            if (((FlaggedFingerprintSource) source).isEnabled()) {
                step = seed + 0x27;
                lastStep = step % 128;
                if (step % 2 == 0) {
                    flags = (byte) (flags | 1);
                }
            }
        } else {
            step = seed + 47;
            lastStep = step % 128;
            if (ConfigHolder.isReady()) {
                int current = seed;
                lastStep = (current + 0x2f) % 128;
                flags = (byte) (flags | 1);
                lastStep = (current + 0x67) % 128;
            }
        }

        if (source.a(DeviceFingerprintSource.Type.SERVICE)) {
            step = lastStep + 0x6d;
            seed = step % 128;
            // An even step masks the byte down to bits 1 and 4 instead of adding bit 2.
            flags = (byte) (step % 2 == 0 ? flags & 5 : flags | 2);
            lastStep = (seed + 0x4f) % 128;
        }

        if (source.a(DeviceFingerprintSource.Type.SOFT)) {
            int current = seed;
            lastStep = (current + 1) % 128;
            flags = (byte) (flags | 4);
            lastStep = (current + 0x59) % 128;
        }

        if (source.a() != null) {
            lastStep = (seed + 0x47) % 128;
            flags = (byte) (flags | 8);
            seed = (lastStep + 0x73) % 128;
        }

        if (source.a(DeviceFingerprintSource.Type.HARDWARE_KEY)) {
            step = lastStep + 11;
            seed = step % 128;
            // An even step XORs the byte with 0x7b instead of setting bit 16.
            flags = (byte) (step % 2 == 0 ? flags ^ 0x7b : flags | 0x10);
        }

        seed = (lastStep + 1) % 128;
        return flags;
    }

    // Rebuilds a config from the seed and the flag byte written by encodeFlags.
    public static FingerprintConfig decodeConfig(byte[] seed, byte flags) {
        // The parameter seed shadows the static counter, so the counter is written through the
        // class name, and the array is passed as-is into the new source.
        List<DeviceFingerprintSource.Type> list = new ArrayList<>();
        int step;

        boolean obfuscated;
        // The byte is sign-extended, so masking with ~0x7f yields -128 exactly when its high bit
        // is set. For example, -128 gives -128 and 19 gives 0.
        if ((flags & ~0x7f) == -128) {
            int current = FingerprintSourceFactory.seed;
            lastStep = (current + 0x4f) % 128;
            lastStep = (current + 7) % 128;
            obfuscated = true;
        } else {
            FingerprintSourceFactory.seed = (lastStep + 0x61) % 128;
            obfuscated = false;
        }

        boolean enabled;
        if ((flags & 1) == 1) {
            int current = FingerprintSourceFactory.seed;
            lastStep = (current + 0x1d) % 128;
            lastStep = (current + 0x47) % 128;
            enabled = true;
        } else {
            enabled = false;
        }

        if ((flags & 2) == 2) {
            step = FingerprintSourceFactory.seed + 31;
            lastStep = step % 128;
            list.add(DeviceFingerprintSource.Type.SERVICE);
            if (step % 2 != 0) {
                int length = ((Object[]) null).length;
            }
        }

        if ((flags & 4) == 4) {
            step = lastStep + 0x23;
            FingerprintSourceFactory.seed = step % 128;
            list.add(DeviceFingerprintSource.Type.SOFT);
            if (step % 2 == 0) {
                int quotient = 54 / 0;
            }
            lastStep = (FingerprintSourceFactory.seed + 0x5b) % 128;
        }

        if ((flags & 0x10) == 16) {
            step = FingerprintSourceFactory.seed + 0x2b;
            lastStep = step % 128;
            list.add(DeviceFingerprintSource.Type.HARDWARE_KEY);
            if (step % 2 != 0) {
                int quotient = 31 / 0;
            }
        }

        // Bit 8 from encodeFlags is not read here. The first constructor argument comes from the
        // high bit.
        FingerprintConfig config = new FingerprintConfig(obfuscated,
                new FlaggedFingerprintSource(enabled, seed, list.toArray(new DeviceFingerprintSource.Type[0])));
        FingerprintSourceFactory.seed = (lastStep + 0x31) % 128;
        return config;
    }
}
