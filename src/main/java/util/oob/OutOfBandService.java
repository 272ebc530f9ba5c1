/*
 * Declares out-of-band operations: fetching a registration code as an EnableOutOfBandResult,
 * building a message for a remote id and alias, and sending encoded map messages or an
 * acknowledgement. Every method can throw ServerDataException.
 */
package util.oob;

import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.VerificationMessageContainer;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.EnableOutOfBandResult;
import com.welrotec.idp.mobile.oob.b;
import com.welrotec.idp.mobile.oob.message.e;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.Map;

public interface OutOfBandService {

    EnableOutOfBandResult getRegistrationCode() throws ServerDataException;

    e buildMessage(b client, String remoteId, String alias) throws ServerDataException;

    /**
     * Here the message id is a plain string; sendEncodedMapMessage and sendAck take theirs from a
     * VerificationMessageContainer instead.
     */
    boolean sendEncodedMapMessageWithId(com.welrotec.idp.mobile.core.e sf, b oim, String remoteId, String alias, Map<String, String> map, String msgid) throws ServerDataException;

    boolean sendEncodedMapMessage(com.welrotec.idp.mobile.core.e sf, b oim, String remoteId, String alias, Map<String, String> map, VerificationMessageContainer vmc) throws ServerDataException;

    boolean sendAck(com.welrotec.idp.mobile.core.e sf, b oim, String remoteId, String alias, VerificationMessageContainer vmc) throws ServerDataException;
}
