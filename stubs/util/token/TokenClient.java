// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its OTP token client, relocated (the SDK's own copy in
// src/main/java/util/token/OtpProvisioner.java is left out of the build: its internals are missing). Provisioning runs in the SDK's native library,
// which is absent, so provisioning reports that as the SDK's protocol exception and the store holds no token.
package util.token;

import com.welrotec.idp.mobile.core.j;

import java.util.HashSet;
import java.util.Set;

import util.bytes.ByteStorage;
import util.fingerprint.FingerprintConfig;
import util.provider.ClientResult;
import util.provider.OtpClient;

public class TokenClient implements OtpClient {
    private static final Set<String> TOKENS = new HashSet<>();

    @Override
    public Set<String> collectEnabledNames() {
        return listTokenNames();
    }

    @Override
    public Set<String> listTokenNames() {
        synchronized (TOKENS) {
            return new HashSet<>(TOKENS);
        }
    }

    @Override
    public void prepareToken(String name) {
        deleteToken(name);
    }

    @Override
    public void deleteToken(String name) {
        synchronized (TOKENS) {
            TOKENS.remove(name);
        }
    }

    @Override
    public <T extends ClientResult> T provisionToken(String name, com.welrotec.idp.mobile.otp.provisioning.g operation,
                                                     FingerprintConfig fingerprintConfig) throws j {
        throw new j("token " + name + " cannot be provisioned: the SDK's native library is absent");
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ClientResult> T loadToken(String name, byte[] password) throws j {
        synchronized (TOKENS) {
            if (!TOKENS.contains(name)) {
                throw new j("no token " + name);
            }
        }
        return (T) new ByteStorage(name);
    }
}
