// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: the issuer settings that IssuerFactory creates, relocated.
package util.bytes;

import util.config.Spec;

public class ByteParams implements Spec {
    private byte[] flags = new byte[0];

    @Override
    public void setFlags(byte[] flags) {
        this.flags = flags.clone();
    }

    public byte[] getFlags() {
        return flags.clone();
    }
}
