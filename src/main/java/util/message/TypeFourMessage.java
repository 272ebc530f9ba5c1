/*
 * A keyed message whose key is "4", serialised with the inherited tags 2, 3, 8 and 9.
 */
package util.message;

import util.password.SecureCharBuffer;

public class TypeFourMessage extends KeyedMessage {

    public TypeFourMessage(TlvFields fields, String payload, SecureCharBuffer secunda) {
        super(fields, payload, secunda);
    }

    @Override
    public String getKey() {
        return "4";
    }
}
