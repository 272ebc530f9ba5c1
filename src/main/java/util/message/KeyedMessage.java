/*
 * Base for messages that copy their session key and nonce from parsed TLV tags 2 and 3 and encode
 * a payload string as ISO-8859-1 bytes. These are written back as tags 2, 3 and 8, followed by the
 * secret.
 */
package util.message;

import java.io.UnsupportedEncodingException;

import util.password.SecureCharBuffer;
import util.crypto6.HexWriter;

abstract class KeyedMessage extends SecureMessage {

    public byte[] sessionKey;
    public byte[] nonce;
    public byte[] payload;

    public KeyedMessage(TlvFields fields, String payload, SecureCharBuffer secunda) {
        super(secunda);
        this.sessionKey = fields.fieldTwo;
        this.nonce = fields.fieldThree;
        try {
            // ISO-8859-1 turns each char below 256 into exactly one byte, so "AB" becomes two
            // bytes.
            this.payload = payload.getBytes("iso-8859-1");
        } catch (UnsupportedEncodingException e) {
            // ignored
        }
    }


    @Override
    public void writeTo(HexWriter hw) {
        hw.write((byte) 0x02, sessionKey);
        hw.write((byte) 0x03, nonce);
        hw.write((byte) 0x08, payload);

        // The secret goes last through writeSecure, which zeroes its temporary byte and char
        // copies after writing.
        writeSecure(hw, (byte) 0x09, secret);
    }
}
