/*
 * A keyed message whose key is "1", serialised with the inherited tags 2, 3, 8 and 9.
 */
package util.message;

import util.password.SecureCharBuffer;

public class TypeOneMessage extends KeyedMessage {

    public TypeOneMessage(TlvFields fields, String payload, SecureCharBuffer secunda) {
        super(fields, payload, secunda);
    }

    @Override
    public String getKey() {
        return "1";
    }
}
