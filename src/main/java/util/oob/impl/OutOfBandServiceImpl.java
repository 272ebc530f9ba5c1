package util.oob.impl;

import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.VerificationMessageContainer;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.EnableOutOfBandResult;
import com.welrotec.idp.mobile.oob.b;
import com.welrotec.idp.mobile.oob.c_2;
import com.welrotec.idp.mobile.oob.message.d;
import com.welrotec.idp.mobile.oob.message.e;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol;

import java.util.HashMap;
import java.util.Map;

import util.oob.OutOfBandService;
import util.oob.result.OobResultChecker;
import util.oob.result.OobResultFactory;
import util.codec2.MessageMapCodec;
import util.credential.Credential;
import util.service.ServiceArguments;
import util.service.ServiceEndpoint;
import util.network.AbstractNetworkService;
import util.json5.JsonStreamReader;

public class OutOfBandServiceImpl extends AbstractNetworkService implements OutOfBandService{

    private OobResultFactory resultFactory = new OobResultFactory();
    private OobResultChecker resultChecker = new OobResultChecker();

    /**
     * Relative path bounddevices/registrationcode on the HTTPS_PRIVATE protocol, built once per
     * instance.
     */
    private final ServiceEndpoint registrationCodeEndpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "bounddevices" + "/" + "registrationcode");

    public OutOfBandServiceImpl(HttpConnectionManager httpConnectionManager) {
        super(httpConnectionManager);
    }

    @Override
    public e buildMessage(b client, String remoteId, String alias) throws ServerDataException {
        return createMessage(client, remoteId, alias);
    }

    private e createMessage(b client, String remoteId, String alias) throws ServerDataException {
        e msg = client.a(remoteId, alias).a(2).b();

        return msg;
    }

    @Override
    public boolean sendEncodedMapMessageWithId(com.welrotec.idp.mobile.core.e sf, b oim, String remoteId, String alias, Map<String, String> map, String msgid) throws ServerDataException {
        // Encoded as key=value pairs joined by character 27. Keys and values with '=' or that
        // character will not decode back cleanly.
        String encodedMessage = new MessageMapCodec().encodeMap(map);

        // getBytes() without a charset uses the platform default. The receiver must decode with
        // the same charset.
        Credential payload = sf.e().a(encodedMessage.getBytes(), true);
        // The MIME type is always text/plain here. The other send methods take it from the
        // container.
        d requestBuilder = oim.a(remoteId, alias).a("text/plain", payload);

        // Throws NullPointerException on a null msgid. An empty one leaves the id unset.
        if(!msgid.isEmpty()){
            requestBuilder.a(msgid);
        }
        // The builder is handed to a second oim.a(remoteId, alias) call rather than to the one
        // that created it.
        c_2 result = oim.a(remoteId, alias).a(requestBuilder);

        // Returns only the checker's verdict; any error reported through the thrown a still
        // propagates to the caller.
        return  resultChecker.isSuccessful(result);
    }

    @Override
    public boolean sendEncodedMapMessage(com.welrotec.idp.mobile.core.e sf, b oim, String remoteId, String alias, Map<String, String> map, VerificationMessageContainer vmc) throws ServerDataException {
        String encodedMessage = new MessageMapCodec().encodeMap(map);

        Credential payload = sf.e().a(encodedMessage.getBytes(), true);
        d requestBuilder = oim.a(remoteId, alias).a(vmc.getMessageMIMEtype(), payload);

        // Unlike sendEncodedMapMessageWithId, the id is always set here, straight from vmc.
        requestBuilder.a(vmc.getMessageId());
        c_2 result = oim.a(remoteId, alias).a(requestBuilder);

        return  resultChecker.isSuccessful(result);
    }

    @Override
    public boolean sendAck(com.welrotec.idp.mobile.core.e sf, b oim, String remoteId, String alias, VerificationMessageContainer vmc) throws ServerDataException {
        Map<String, String> ackMap = new HashMap<>();
        // The single entry encodes to exactly "msgtype=ACK".
        ackMap.put("msgtype", "ACK");

        String encodedMessage = new MessageMapCodec().encodeMap(ackMap);

        Credential payload = sf.e().a(encodedMessage.getBytes(), true);
        // The acknowledgement reuses the MIME type and message id of vmc, not text/plain.
        d requestBuilder = oim.a(remoteId, alias).a(vmc.getMessageMIMEtype(), payload);

        requestBuilder.a(vmc.getMessageId());
        c_2 result = oim.a(remoteId, alias).a(requestBuilder);

        return  resultChecker.isSuccessful(result);
    }

    @Override
    public EnableOutOfBandResult getRegistrationCode() throws ServerDataException {
        final ServiceArguments requestArguments = ServiceArguments.newGet();

        final AbnHttpRequest httpRequest = new AbnHttpRequest(registrationCodeEndpoint, requestArguments);
        // A JSON content type is sent even though the GET carries no body.
        httpRequest.setContentType("application/json;charset=UTF-8");

        // The cast relies on JsonStreamReader having parsed an EnableOutOfBandResult.
        return (EnableOutOfBandResult) execute(httpRequest, new JsonStreamReader(EnableOutOfBandResult.class)).value;
    }
}
