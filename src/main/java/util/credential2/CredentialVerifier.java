/*
 * Checks a key and collects the providers whose session accepts the key's seed. verify returns
 * Checker.check on the stored KeyMaterial. collectProviders always puts a SecretStore in the
 * result. When verify returns true, it reads the seed, hex-encodes it and offers it to the session
 * of each SecureStore, adding every store whose session matches. counter and lastOp are static, so
 * every instance and thread shares them, and each call rewrites them modulo 128.
 */
package util.credential2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.welrotec.idp.mobile.core.f;
import util.checks.Checker;
import util.device2.CodecUtils;
import util.error3.ErrorCategory;
import util.codec5.HexCodec;
import util.keys2.SecretStore;
import util.otp.device.HandleId;
import util.otp.device.KeyMaterial;
import util.store.SecureStore;
import util.nativehandle.SessionProvider;

public class CredentialVerifier {
    /**
     * The key material kept here is the only input to Checker.check in verify and the source of
     * the seed in collectProviders.
     */
    private KeyMaterial keyStore;
    // state counters advanced on every call
    private static int counter;
    private static int lastOp = 1;
    private static char[] chars = {};

    /**
     * Only keyStore is kept from the arguments, and both public methods depend on it.
     */
    public CredentialVerifier(KeyMaterial keyStore, HandleId handleId) {
        CodecUtils.checkAllNotNull(new Object[] {});
        CodecUtils.checkAllNotNull(new Object[] {});
        this.keyStore = keyStore;
    }

    /**
     * The boolean returned is always the Checker.check result; the counter arithmetic around it
     * only rewrites lastOp.
     */
    public boolean verify() throws f {
        int x = CredentialVerifier.counter + 91;
        CredentialVerifier.lastOp = x % 128;

        boolean isMatching = Checker.check(keyStore);
        if (x % 2 == 0) {
            ((CredentialVerifier) null).hashCode();
        }

        // 0x75 is 117, so with counter at 0, y is 117, which is odd, and the Checker result is
        // returned here.
        int y = CredentialVerifier.counter + 0x75;
        CredentialVerifier.lastOp = y % 128;
        if ((y % 2) != 0) return isMatching;
        Object[] nullArray = null;

        try {
            int length = nullArray.length;
        }
        catch (Throwable e) {
            throw e;
        }

        return isMatching;
    }

    /**
     * Because the result is a HashSet, a provider that is added twice appears once; verify is
     * called exactly once per collection.
     */
    public Set<ErrorCategory> collectProviders() throws f {
        Set<ErrorCategory> providers = new HashSet<>();

        providers.add(new SecretStore());

        List<SessionProvider> secureStores = new ArrayList<>();

        secureStores.add(new SecureStore());

        // When verify is false, the seed is never read and the returned set holds only the
        // SecretStore.
        if (this.verify()) {
            int x = CredentialVerifier.lastOp + 0x6d;
            CredentialVerifier.counter = x % 128;
            // c is declared outside the try so that the finally block can reach the same reference
            // after the seed is read.
            byte[] c = null;
            try {
                c = this.keyStore.getSeed();
                if (x % 2 != 0) {
                    ((CredentialVerifier) null).hashCode();
                }
                // The list holds a single SecureStore, so at most one session comparison happens
                // per call.
                for (SessionProvider provider : secureStores) {
                    int y = CredentialVerifier.lastOp + 0xb;
                    CredentialVerifier.counter = y % 128;
                    // The seed is compared as hex text, so each seed byte becomes two characters
                    // of the string the session checks.
                    boolean isMatching = provider.getSession().verify(HexCodec.bytesToHex(c));
                    if (y % 2 != 0) {
                        int length = ((Object[]) null).length;
                    }
                    // A provider joins the result only on a positive match, so a failed match
                    // leaves the set unchanged.
                    if (isMatching) {
                        CredentialVerifier.counter = (CredentialVerifier.lastOp + 0x2f) % 128;
                        providers.add(provider);
                        CredentialVerifier.lastOp = (CredentialVerifier.counter + 0x33) % 128;
                    }
                    CredentialVerifier.counter = (CredentialVerifier.lastOp + 9) % 128;
                }
            } finally {
                // the seed bytes are wiped whatever happens
                CodecUtils.mixBytes(c);
            }
            CredentialVerifier.lastOp = (CredentialVerifier.counter + 0x7d) % 128;
        }

        // 97 plus a counter of 0 gives 97, which is odd, so the set is returned here.
        int z = CredentialVerifier.counter + 97;
        CredentialVerifier.lastOp = z % 128;
        if ((z % 2) != 0) return providers;

        try {
            ((CredentialVerifier) null).hashCode();
        }
        catch (Throwable e) {
            throw e;
        }
        return providers;
    }
}
