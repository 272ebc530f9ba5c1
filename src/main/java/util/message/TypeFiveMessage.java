/*
 * A keyed message with key "5". After the inherited tags 2, 3, 8 and 9, it writes an extra
 * authenticator secret under tag 0x0a.
 */
package util.message;

import util.password.SecureCharBuffer;
import util.crypto6.HexWriter;

public class TypeFiveMessage extends KeyedMessage {

    private final SecureCharBuffer authenticator;

    public TypeFiveMessage(TlvFields fields, String payload, SecureCharBuffer authenticator, SecureCharBuffer secunda) {
        super(fields, payload, secunda);
        this.authenticator = authenticator;
    }

    @Override
    public void writeTo(HexWriter hw) {
        // The inherited fields are written first, so the authenticator always follows the tag 9
        // secret.
        super.writeTo(hw);

        // writeSecure also wipes the temporary copies of the authenticator after writing it.
        writeSecure(hw, (byte) 0x0a, authenticator);
    }

    @Override
    public String getKey() {
        return "5";
    }

}
