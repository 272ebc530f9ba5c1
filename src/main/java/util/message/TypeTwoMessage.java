/*
 * Builds a message with key "2" from a ChallengeMessage, copying its session key, nonce and
 * digest, plus an ISO-8859-1 encoded payload. The writeTo method emits tags 2, 3, 6, 8 and then
 * the secret as tag 9. This matches the KeyedMessage layout with the digest inserted before the
 * payload.
 */
package util.message;

import java.io.UnsupportedEncodingException;

import util.password.SecureCharBuffer;
import util.crypto6.HexWriter;

/**
 * Extends SecureMessage directly because it also carries a digest taken from the ChallengeMessage.
 */
public class TypeTwoMessage extends SecureMessage {

    public byte[] sessionKey;
    public byte[] nonce;
    public byte[] digest;
    public byte[] payload;

    public TypeTwoMessage(ChallengeMessage fields, String payload, SecureCharBuffer secunda) {
        super(secunda);
        // The arrays are shared with the ChallengeMessage, so later changes to those arrays show
        // up in this message.
        this.sessionKey = fields.sessionKey;
        this.nonce = fields.nonce;
        this.digest = fields.digest;
        try {
            this.payload = payload.getBytes("iso-8859-1");
        } catch (UnsupportedEncodingException e) {
            // ignored
        }
    }

    @Override
    public void writeTo(HexWriter hw) {
        hw.write((byte)0x02, this.sessionKey);
        hw.write((byte)0x03, this.nonce);
        // Tag 6 carries the digest and must stay between the nonce and the payload to keep the tag
        // order.
        hw.write((byte)0x06, this.digest);
        hw.write((byte)0x08, this.payload);

        writeSecure(hw, (byte) 0x09, secret);
    }

    @Override
    public String getKey() {
        return "2";
    }
}
