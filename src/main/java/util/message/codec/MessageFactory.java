/*
 * Passes incoming bytes through unparsed and turns an outgoing message into its credential's
 * secret bytes. createMessage wraps the name and bytes in a ContentMessage, and serialize takes a
 * Credential from the message and returns getSecret(), or null when there is none. Both methods
 * advance the shared counters, reducing each sum modulo 128.
 */
package util.message.codec;

import util.credential.Credential;
import util.message2.ContentMessage;
import util.oob3.OobMessenger;
import util.oob3.OobSerializer;

/**
 * Wraps incoming message bytes without parsing and serializes a message to the bytes of its credential.
 */
public class MessageFactory implements OobMessenger, OobSerializer {
    private static int counter;
    private static int counterAlt = 1;

    @Override
    public com.welrotec.idp.mobile.oob.message.e createMessage(String name, byte[] data) throws com.welrotec.idp.mobile.oob.a {
        ContentMessage template = new ContentMessage(name, data);
        int next = counter + 64;
        // ((next | -1) << 1) - ~next is -2 + next + 1, so counterAlt becomes (counter + 63) % 128;
        // from 0 it is 63.
        int adjusted = ((next | 0xffffffff) << 1) - ~next;
        counterAlt = adjusted % 128;
        if ((adjusted % 2 != 0 ? 0 : 1) != 0) {
            try {
                int length = ((Object[]) null).length;
                return template;
            } catch (Throwable t) {
                throw t;
            }
        }
        return template;
    }

    @Override
    public byte[] serialize(com.welrotec.idp.mobile.oob.message.h message) throws com.welrotec.idp.mobile.oob.a {
        int start = counter;
        int low = start & 0x43;
        int shifted = (start ^ 0x43 | low) << 1;
        int negated = -((start | 0x43) & ~low);
        // shifted is (start | 0x43) << 1 and negated is -(start ^ 0x43), so sum is start + 67.
        int sum = (shifted ^ negated) + ((negated & shifted) << 1);
        counterAlt = sum % 128;
        int parity = sum % 2;
        // Any message not of the cast type fails here with ClassCastException before a credential
        // is read.
        Credential credential = ((com.welrotec.idp.mobile.oob.message.d) message).a();
        int zero = 0;
        byte[] cs;
        if ((credential != null ? 1 : 0) != 1) {
            cs = null;
        } else {
            int alt = counterAlt;
            int altLow = alt & 0x43;
            int altMixed = (alt | 0x43) & ~altLow;
            int altCarry = -(-(altLow << 1));
            int altSum = ((altMixed | altCarry) << 1) - (altMixed ^ altCarry);
            counter = altSum % 128;
            int marker = altSum % 2 != 0 ? 76 : 29;
            // serialize adds no framing or encoding; the bytes returned are what getSecret
            // returns.
            cs = credential.getSecret();
            if (marker == 76) {
                try {
                    int quotient = 78 / 0;
                } catch (Throwable t) {
                    throw t;
                }
            }
            int current = counter;
            int currentSum = ((current ^ 0x31 | current & 0x31) << 1) - (~current & 0x31 | current & ~0x31);
            counterAlt = currentSum % 128;
            int currentParity = currentSum % 2;
        }
        int last = counter;
        // lastSum is last + 0x49 by the ((a | b) << 1) - (a ^ b) identity.
        int lastSum = ((last | 0x49) << 1) - (last ^ 0x49);
        counterAlt = lastSum % 128;
        if ((lastSum % 2 == 0 ? 1 : zero) != 1) {
            return cs;
        }
        try {
            ((MessageFactory) null).superHashCode();
            return cs;
        } catch (Throwable t) {
            throw t;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
