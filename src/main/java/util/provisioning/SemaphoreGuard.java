/*
 * Holds a primary and a secondary CryptoContext for a provisioning exchange, along with an
 * optional Semaphore. getPrimary and getSecondary hand out what duplicate() returns for the held
 * context, or null when it is absent. c releases whichever contexts are present, primary first.
 * Static branchSeed and branchCounter are shared by every instance and rewritten on each call with
 * bit arithmetic that steers between branches.
 */
package util.provisioning;

import java.util.concurrent.Semaphore;

import util.keys2.CryptoContext;

class SemaphoreGuard implements com.welrotec.idp.mobile.otp.provisioning.d {
    /**
     * Branch state shared by all instances; each method sets one field from the other plus a
     * constant, mod 128.
     */
    private static int branchSeed;
    private static int branchCounter = 1;
    private CryptoContext publicKey;
    private CryptoContext secondary;
    /**
     * Final and set once by a constructor; the no-argument constructor leaves it null.
     */
    private final Semaphore semaphore;

    SemaphoreGuard() {
        semaphore = null;
    }

    SemaphoreGuard(Semaphore semaphore) {
        this.semaphore = semaphore;
    }

    /**
     * Returns publicKey.duplicate() when publicKey is set, and null otherwise. Example: with
     * branchSeed 0, sum = (0 ^ 27) + 0 = 27, which is odd, so flag is 0 and the plain null test
     * below decides.
     */
    CryptoContext getPrimary() {
        int seed = branchSeed;
        int sum = (seed ^ 0x1b) + ((seed & 0x1b) << 1);
        SemaphoreGuard.branchCounter = sum % 128;
        int flag = sum % 2 == 0 ? 1 : 0;
        CryptoContext copy = null;
        done: {
            present: {
                if (flag != 0) {
                    CryptoContext primary = publicKey;
                    int marker;
                    try {
                        ((SemaphoreGuard) null).superHashCode();
                        marker = primary == null ? 32 : 50;
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (marker != 32) {
                        break present;
                    }
                } else if ((publicKey == null ? 88 : 25) == 25) {
                    break present;
                }
                // Reached only when publicKey is null; branchCounter becomes branchSeed + 75 mod
                // 128, and copy stays null.
                int cur = branchSeed;
                int low = cur & 0x4b;
                int doubled = (cur ^ 0x4b | low) << 1;
                int negated = -((cur | 0x4b) & ~low);
                int next = (doubled ^ negated) + ((negated & doubled) << 1);
                SemaphoreGuard.branchCounter = next % 128;
                if ((next % 2 == 0 ? 64 : 97) != 64) {
                    break done;
                }
                try {
                    ((SemaphoreGuard) null).superHashCode();
                    break done;
                } catch (Throwable e) {
                    throw e;
                }
            }
            // Callers receive what duplicate returns, not the held field itself.
            copy = publicKey.duplicate();
            int cur = SemaphoreGuard.branchCounter;
            int flipped = cur ^ 0x35;
            int next = ((cur & 0x35 | flipped) << 1) - flipped;
            branchSeed = next % 128;
            int parity = next % 2;
        }
        int last = branchSeed;
        int total = (last ^ 0x3b) - ~((last & 0x3b) << 1) - 1;
        SemaphoreGuard.branchCounter = total % 128;
        if ((total % 2 == 0 ? 1 : 0) != 1) {
            return copy;
        }
        try {
            int quotient = 54 / 0;
            return copy;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Same contract as getPrimary, for the secondary context. branchCounter first becomes
     * branchSeed + 85 mod 128, for example 85 from 0.
     */
    CryptoContext getSecondary() {
        int seed = branchSeed;
        int union = seed | 0x55;
        int doubled = union << 1;
        int negated = -(~(seed & 0x55) & union);
        int mixed = ((doubled | negated) << 1) - (negated ^ doubled);
        int counter = mixed % 128;
        SemaphoreGuard.branchCounter = counter;
        int parity = mixed % 2;
        CryptoContext secondary = this.secondary;
        CryptoContext copy;
        // A null secondary yields null after the counters are updated; otherwise its duplicate is
        // returned.
        if ((secondary == null ? 0 : 1) != 1) {
            int low = counter & 0x43;
            int shifted = (counter ^ 0x43 | low) << 1;
            int negatedHigh = -((counter | 0x43) & ~low);
            int next = (shifted ^ negatedHigh) + ((negatedHigh & shifted) << 1);
            int seedNext = branchSeed = next % 128;
            int nextParity = next % 2;
            copy = null;
            int bumped = seedNext + 101;
            SemaphoreGuard.branchCounter = bumped % 128;
            int bumpedParity = bumped % 2;
        } else {
            copy = secondary.duplicate();
            int cur = branchSeed;
            int sum = (cur & 0x51) + (cur | 0x51);
            SemaphoreGuard.branchCounter = sum % 128;
            int sumParity = sum % 2;
        }
        int last = SemaphoreGuard.branchCounter;
        int flipped = last ^ 0x25;
        int twice = -(-((last & 0x25) << 1));
        int total = (flipped ^ twice) + ((twice & flipped) << 1);
        branchSeed = total % 128;
        int totalParity = total % 2;
        return copy;
    }

    // Releases both held contexts.
    public void c() {
        // sum is branchCounter + 109; its parity only picks which of two null tests guards the
        // primary release.
        int counter = SemaphoreGuard.branchCounter;
        int low = counter & 0x6d;
        int sum = low + (counter ^ 0x6d | low);
        branchSeed = sum % 128;
        int parity = sum % 2;
        int zero = 0;
        primaryDone: {
            if ((parity != 0 ? 0 : 1) != 0) {
                if ((publicKey != null ? 1 : zero) == 0) {
                    break primaryDone;
                }
            } else {
                CryptoContext primary = publicKey;
                int marker;
                try {
                    ((SemaphoreGuard) null).superHashCode();
                    marker = primary != null ? 63 : 8;
                } catch (Throwable e) {
                    throw e;
                }
                if (marker == 8) {
                    break primaryDone;
                }
            }
            int cur = SemaphoreGuard.branchCounter;
            int flipped = cur ^ 0x53;
            int next = ((cur & 0x53 | flipped) << 1) - ~-flipped - 1;
            branchSeed = next % 128;
            int nextParity = next % 2;
            // Each context is released only if it is non-null, so calling c on a guard holding
            // neither just updates the counters.
            publicKey.release();
            int after = branchSeed;
            int shifted = ((after | 0x70) << 1) - (after ^ 0x70);
            int total = ((shifted | 0xffffffff) << 1) - ~shifted;
            SemaphoreGuard.branchCounter = total % 128;
            int totalParity = total % 2;
        }
        CryptoContext secondary = this.secondary;
        // The secondary is released after the primary, on its own null check, whether or not a
        // primary was present.
        if ((secondary != null ? 50 : 41) != 41) {
            int bumped = branchSeed + 108 - 1;
            SemaphoreGuard.branchCounter = bumped % 128;
            int bumpedParity = bumped % 2;
            secondary.release();
            int cur = SemaphoreGuard.branchCounter;
            int sumAfter = (cur & 0x74) + (cur | 0x74);
            int total = ((sumAfter | 0xffffffff) << 1) - ~sumAfter;
            branchSeed = total % 128;
            int totalParity = total % 2;
        }
        int last = branchSeed;
        int lowLast = last & 0x4d;
        int highLast = last | 0x4d;
        int result = (lowLast & highLast) + (highLast | lowLast);
        SemaphoreGuard.branchCounter = result % 128;
        int resultParity = result % 2;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
