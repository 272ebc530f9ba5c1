// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: the OTP token that OtpClient.loadToken hands back, relocated:
// its name, the key the server handed over at provisioning and the device fingerprint it is bound to.
package util.bytes;

import util.config.Storage;
import util.provider.ClientResult;

public class ByteStorage implements Storage, ClientResult {
    private final String name;
    final byte[] key;
    final byte[] fingerprint;

    public ByteStorage(String name, byte[] key, byte[] fingerprint) {
        this.name = name;
        this.key = key;
        this.fingerprint = fingerprint;
    }

    @Override
    public String getName() {
        return name;
    }

    public boolean isBoundTo(byte[] password) {
        return java.util.Arrays.equals(fingerprint, password);
    }
}
