/*
 * A keyed message whose key is "D", written with the tag layout inherited from KeyedMessage.
 */
package util.message;

import util.password.SecureCharBuffer;

public class TypeDMessage extends KeyedMessage {

    public TypeDMessage(TlvFields fields, String payload, SecureCharBuffer secunda) {
        super(fields, payload, secunda);
    }

    @Override
    public String getKey() {
        return "D";
    }
}
