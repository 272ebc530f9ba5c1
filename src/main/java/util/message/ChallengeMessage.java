package util.message;

import util.crypto6.FieldCallback;

/**
 * Collects the tagged fields of a challenge: session key and nonce as in TlvFields, the RSA
 * modulus and exponent, and the digest. A repeated tag keeps the last value received.
 */
public class ChallengeMessage implements FieldCallback {

    public byte[] sessionKey;
    public byte[] nonce;
    public byte[] modulus;
    public byte[] exponent;
    public byte[] digest;

    @Override
    public void onField(byte tag, int i, byte[] data) {
        switch (tag) {
            case 0x00:
                break;
            case 0x02:
                this.sessionKey = data;
                break;
            case 0x03:
                this.nonce = data;
                break;
            case 0x04:
                this.modulus = data;
                break;
            case 0x05:
                this.exponent = data;
                break;
            case 0x06:
                this.digest = data;
                break;
            default:
                throw new IllegalArgumentException();
        }
    }
}
