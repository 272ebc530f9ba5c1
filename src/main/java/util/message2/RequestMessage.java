/*
 * Builds an OOB message from a cached result. The constructor hands the result to OobClient and,
 * when it carries a descriptor, populate creates the body through a messenger registered for the
 * owner's name or else through MessageFactory, then copies the descriptor's key, label, valid flag
 * and timestamp onto it. b() returns that body. The error constructor passes the exception up and
 * leaves body null, as does a result without a descriptor.
 */
package util.message2;

import util.keystore.OobClient;
import util.device2.CodecUtils;
import util.message.codec.MessageFactory;
import util.config.Results;
import util.oob3.OobMessenger;
import util.registry.OobRegistry;

import java.io.UnsupportedEncodingException;

/**
 * OOB message implementation that carries OOB message payload.<br>
 */
public class RequestMessage extends OobClient
        implements com.welrotec.idp.mobile.oob.message.b {

    /**
     * Message payload
     */
    private BaseMessage body;

    /**
     * Default constructor.
     */
    RequestMessage(Results.CachedResult recent)
            throws UnsupportedEncodingException, com.welrotec.idp.mobile.oob.a {
        super(recent);
        // A null result or descriptor leaves body null, so b() then returns null.
        if ((recent == null) || (recent.meta == null)) {
// ignore, no descriptor
        } else {
            populate(recent.meta);
        }
    }

    /**
     * Error constructor.
     */
    RequestMessage(com.welrotec.idp.mobile.oob.a e, Results.BaseResult lost) {
        // body is never assigned on this path, so b() returns null.
        super(lost, e, null);
    }

    @Override
    public com.welrotec.idp.mobile.oob.message.e b() {
        // With the initial values 0 and 1, stateB2 becomes 17 and sum is 124, so stateA2 ends at
        // 124.
        stateB2 = (stateA2 + 17) % 128;
        BaseMessage val = body;
        int sum = stateB2 + 107;
        stateA2 = sum % 128;
        if (sum % 2 != 0) {
            // always throws a NullPointerException
            int length = ((Object[]) null).length;
        }
        return val;
    }

    private static int stateA2 = 0;
    private static int stateB2 = 1;

    /**
     * Unmarshals message from byte payload.
     */
    private void populate(Results.Descriptor u)
            throws UnsupportedEncodingException, com.welrotec.idp.mobile.oob.a {
        stateB2 = (stateA2 + 55) % 128;
        // A messenger registered under the owner's name takes precedence over the default
        // MessageFactory.
        boolean isRegistered = OobRegistry.instance().isRegistered(u.owner.name);
        if (isRegistered) {
            int sum = stateA2 + 27;
            stateB2 = sum % 128;
            final OobMessenger factory =
                    (OobMessenger) OobRegistry.instance().lookup(u.owner.name);
            // The factory result is cast to BaseMessage, so any other type raises
            // ClassCastException.
            body = (BaseMessage) factory.createMessage(
                    u.owner.name, u.owner.data);
            if (sum % 2 == 0) {
                // always throws an ArithmeticException
                int quotient = 35 / 0;
            }
            stateA2 = (stateB2 + 125) % 128;
        } else {
            body = (BaseMessage) new MessageFactory().create(
                    u.owner.name, u.owner.data);
            stateB2 = (stateA2 + 109) % 128;
        }
        // The descriptor's fields are copied only when a body was created; a null body stays null.
        if (!(body == null)) {
            stateB2 = (stateA2 + 43) % 128;
            body.setTitle(u.key);
            body.setSummary(u.label);
            body.setFlag(u.valid);
            // The descriptor timestamp is converted to a Date through CodecUtils before it is
            // stored on the body.
            body.setDate(CodecUtils.toDate(u.timestamp));
            stateA2 = (stateB2 + 17) % 128;
        }
        stateA2 = (stateB2 + 113) % 128;
    }
}
