package util.buffer;

import android.content.Context;

import java.io.InputStream;

import util.config.xml.options.SavingsGoalCardConfiguration;
import util.config.xml.options.XmlOptionChecker;

public final class ResourceLoader {
    private static char marker = '\u0002';
    private static int offset = 1;
    private static int mask;
    private static int counter;
    private static char[] version;
    private static int phase;
    private SavingsGoalCardConfiguration loader;

    private final String tag = null;

    static {
        ResourceLoader.counter = 1;
        ResourceLoader.version = new char[] { '1', '.', '2', '0' };
        final int marker = 0 - -78 - 1;
        ResourceLoader.counter = marker % 128;
        int k = 0;
        parity: {
            if (marker % 2 != 0) {
                k = 'F';
                break parity;
            }
            k = 'K';
        }
        if (k != 70) {
            try {
                final Object[] o = null;
                int i = o.length;
            }
            finally {
            }
        }
    }

    public ResourceLoader() {
        this.init();
    }

    public Object loadResource(final Context context, final int id) throws CodedException {
        // Mixes the static state counters around the actual load below.
        final int phase = ResourceLoader.phase;
        int low = phase & 0x4d;
        int high = phase ^ 0x4d | low;
        int sum = ((low | high) << 1) - (low ^ high);
        ResourceLoader.counter = sum % 128;
        low = (phase ^ 0x13 | phase & 0x13) << 1;
        high = -(~phase & 0x13 | phase & ~0x13);
        sum = (low & high) + (high | low);
        int state = ResourceLoader.counter = sum % 128;
        sum = state + 15;
        state = sum % 128;
        ResourceLoader.phase = state;
        low = state & 0x57;
        high = state | 0x57;
        sum = ((low | high) << 1) - (low ^ high);
        state = sum % 128;
        ResourceLoader.counter = state;
        int branch;
        decided: {
            fallback: {
                if (sum % 2 != 0) {
                    final int mask = ResourceLoader.mask;
                    final int next = ((mask | 0x51) << 1) - (mask ^ 0x51);
                    ResourceLoader.offset = next % 128;
                    if (next % 2 != 0) {
                        break fallback;
                    }
                } else {
                    final int next = ResourceLoader.mask << 18;
                    ResourceLoader.offset = next << 1397;
                    if (next << 4 != 0) {
                        break fallback;
                    }
                }
                state += 102;
                sum = state - 1;
                state = sum % 128;
                ResourceLoader.phase = state;
                sum = ((state ^ 0x51 | state & 0x51) << 1) - (0x51 & ~state | state & ~0x51);
                ResourceLoader.counter = sum % 128;
                sum = state + 32 - 1;
                ResourceLoader.counter = sum % 128;
                branch = 60;
                break decided;
            }
            sum = (state & 0x68) + (state | 0x68);
            sum = ((sum | 0xffffffff) << 1) - ~sum;
            state = sum % 128;
            ResourceLoader.phase = state;
            low = state & 0x5f;
            sum = ((state | 0x5f) & ~low) - ~(low << 1) - 1;
            ResourceLoader.counter = sum % 128;
            branch = 73;
        }
        final Object resource = this.loadResource(context, id, null);
        int result;
        if (branch != 60) {
            final int counter = ResourceLoader.counter;
            low = counter & 0x49;
            high = (counter | 0x49) & ~low;
            final int shifted = low << 1;
            result = (high & shifted) + (high | shifted);
            ResourceLoader.phase = result % 128;
        } else {
            try {
                ((ResourceLoader) null).baseHashCode();
            } catch (Throwable e) {
                throw e;
            }
            final int current = ResourceLoader.phase;
            low = current & 1;
            high = -(-(current ^ 1 | low));
            result = (low & high) + (high | low);
            ResourceLoader.counter = result % 128;
        }
        final int offset = ResourceLoader.offset;
        sum = (offset & 0x5b) + (offset | 0x5b);
        ResourceLoader.mask = sum % 128;
        final int counter = ResourceLoader.counter;
        if (sum % 2 != 0) {
            sum = ((counter ^ 0x45 | counter & 0x45) << 1) - (~counter & 0x45 | counter & ~0x45);
            state = sum % 128;
            ResourceLoader.phase = state;
            low = state & 0x3f;
            high = -(-(state ^ 0x3f | low));
            sum = ((low | high) << 1) - (high ^ low);
            ResourceLoader.counter = sum % 128;
        } else {
            sum = (counter ^ 0x40) + ((counter & 0x40) << 1) - 1;
            ResourceLoader.phase = sum % 128;
        }
        final int latest = ResourceLoader.phase;
        low = (latest ^ 0x63 | latest & 0x63) << 1;
        high = -(~latest & 0x63 | latest & ~0x63);
        sum = ((low | high) << 1) - (high ^ low);
        ResourceLoader.counter = sum % 128;
        return resource;
    }

    public Object loadResource(final Context context, final int id, final InputStream stream) throws CodedException {
        final int counter = ResourceLoader.counter;
        int low = counter ^ 0x3f;
        int high = (counter & 0x3f | low) << 1;
        final int negated = -low;
        int sum = ((high | negated) << 1) - (negated ^ high);
        ResourceLoader.phase = sum % 128;
        sum = counter + 93;
        int state = sum % 128;
        ResourceLoader.phase = state;
        sum = ((state | 0x4f) << 1) - (state ^ 0x4f);
        final int mixed = sum % 128;
        ResourceLoader.counter = mixed;
        final int mask = ResourceLoader.mask;
        low = mask | 0x6d;
        sum = (low << 1) - (~(mask & 0x6d) & low);
        ResourceLoader.offset = sum % 128;
        final boolean trap;
        if (sum % 2 == 0) {
            state += 41;
            final int next = state % 128;
            ResourceLoader.counter = next;
            sum = ((next ^ 0x15 | next & 0x15) << 1) - ~-(~next & 0x15 | next & ~0x15) - 1;
            ResourceLoader.phase = sum % 128;
            trap = sum % 2 == 0;
        } else {
            sum = (mixed ^ 0x13) + ((mixed & 0x13) << 1);
            final int next = sum % 128;
            ResourceLoader.phase = next;
            low = next & ~0x55 | ~next & 0x55;
            high = (next & 0x55) << 1;
            sum = (low ^ high) + ((low & high) << 1);
            ResourceLoader.counter = sum % 128;
            trap = false;
        }
        // A null context is rejected with error code 103.
        validated: {
            if (!trap) {
                if (context != null) {
                    sum = ResourceLoader.phase + 2 - 1;
                    ResourceLoader.counter = sum % 128;
                    break validated;
                }
                final int current = ResourceLoader.counter;
                low = current & 0x79;
                high = current ^ 0x79 | low;
                sum = ((low | high) << 1) - (high ^ low);
                ResourceLoader.phase = sum % 128;
            } else {
                try {
                    ((ResourceLoader) null).baseHashCode();
                } catch (Throwable e) {
                    throw e;
                }
                if (context != null) {
                    final int current = ResourceLoader.counter;
                    sum = (current & 9) + (current | 9);
                    ResourceLoader.phase = sum % 128;
                    break validated;
                }
                final int current = ResourceLoader.phase;
                sum = (current & 5) + (current | 5);
                ResourceLoader.counter = sum % 128;
            }
            throw new CodedException(103, null);
        }
        XmlOptionChecker.check(id);
        final Object resource = this.loader.load(context, id, stream);
        int current = ResourceLoader.phase;
        sum = (current & 0x59) - ~-(-(current | 0x59)) - 1;
        ResourceLoader.counter = sum % 128;
        low = current | 0x5f;
        sum = (low << 1) - (low & ~(current & 0x5f));
        ResourceLoader.counter = sum % 128;
        sum = ResourceLoader.offset + 11;
        ResourceLoader.mask = sum % 128;
        if (sum % 2 != 0) {
            sum = (current & 0x43) + (current | 0x43);
            ResourceLoader.counter = sum % 128;
            sum = current + 18 - 1;
            ResourceLoader.counter = sum % 128;
        } else {
            low = current & 0x2f;
            sum = (~low & (current | 0x2f)) + (low << 1);
            ResourceLoader.counter = sum % 128;
        }
        current += 76;
        sum = current - 1;
        ResourceLoader.counter = sum % 128;
        if (sum % 2 == 0) {
            try {
                final int quotient = 18 / 0;
                return resource;
            } catch (Throwable e) {
                throw e;
            }
        }
        return resource;
    }

    private void init() {
        final int phase = ResourceLoader.phase;
        int sum = (phase & 0x75) + (phase | 0x75);
        int state = sum % 128;
        ResourceLoader.counter = state;
        sum = ((state | 0x49) << 1) - (state ^ 0x49);
        state = sum % 128;
        ResourceLoader.phase = state;
        sum = ((state | 3) << 1) - (state ^ 3);
        ResourceLoader.counter = sum % 128;
        this.loader = new SavingsGoalCardConfiguration();
        final int current = ResourceLoader.phase;
        int low = current & 5;
        sum = low - ~(current ^ 5 | low) - 1;
        ResourceLoader.counter = sum % 128;
        sum = (current ^ 0x6d) + ((current & 0x6d) << 1);
        state = sum % 128;
        ResourceLoader.counter = state;
        int result;
        settled: {
            if (sum % 2 == 0) {
                final int scaled = ResourceLoader.mask / 64;
                ResourceLoader.offset = scaled / 19822;
                if (scaled * 5 != 0) {
                    state += 118;
                    result = state - 1;
                    ResourceLoader.phase = result % 128;
                    break settled;
                }
            } else {
                final int shifted = ResourceLoader.mask + 115 - 1;
                final int next = ((shifted | 0xffffffff) << 1) - ~shifted;
                ResourceLoader.offset = next % 128;
                if (next % 2 != 0) {
                    state += 118;
                    result = state - 1;
                    ResourceLoader.phase = result % 128;
                    break settled;
                }
            }
            low = current & 0x3b;
            final int high = (current ^ 0x3b | low) << 1;
            final int negated = -(~low & (current | 0x3b));
            sum = (high ^ negated) + ((high & negated) << 1);
            ResourceLoader.counter = sum % 128;
            final int toggled = current ^ 0x4f;
            final int carry = (current & 0x4f) << 1;
            result = (toggled & carry) + (carry | toggled);
            ResourceLoader.counter = result % 128;
        }
        final int counter = ResourceLoader.counter;
        sum = (counter & 0x2b) - ~-(-(counter | 0x2b)) - 1;
        ResourceLoader.phase = sum % 128;
        if (sum % 2 != 0) {
            try {
                final int length = ((Object[]) null).length;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    // Only ever invoked on a null reference, so the call always throws.
    private int baseHashCode() {
        return super.hashCode();
    }
}
