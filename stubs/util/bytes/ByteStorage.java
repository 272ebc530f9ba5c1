// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: the OTP token that OtpClient.loadToken hands back, relocated.
package util.bytes;

import util.config.Storage;
import util.provider.ClientResult;

public class ByteStorage implements Storage, ClientResult {
    private final String name;

    public ByteStorage(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
