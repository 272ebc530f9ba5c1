/*
 * Carries an id, label, secret and version set by the constructor. clear passes the secret to
 * mixBytes, drops the label and sets the id to -1.
 */
package util.provisioning;

import util.device2.CodecUtils;

public class ProvisioningChallenge {

    private int sessionId;
    private String label;
    private byte[] secret;
    private int version;


    public ProvisioningChallenge(int id, String url, byte[] pin, int keyBits) {
        this.sessionId = id;
        this.label = url;
        this.secret = pin;
        this.version = keyBits;
    }

    public byte[] getSecret() {
        return secret;
    }

    public int getVersion() {
        return version;
    }

    public void clear() {
        CodecUtils.mixBytes(secret);
        label = null;
        sessionId = -1;
    }

}
