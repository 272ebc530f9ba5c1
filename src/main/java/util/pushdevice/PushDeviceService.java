/*
 * Registers and updates this device for push notifications on the server. Both calls build the
 * same JSON body from the token, public key, active flag, device model and OS. They send it over
 * the private HTTPS protocol to the pushdevice v2 endpoint: registration is a POST, and an update
 * is a PUT to the id-specific path. The response is read as PushDeviceResponse and not returned;
 * failures surface as ServerDataException.
 */
package util.pushdevice;

import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.google.gson.GsonBuilder;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol;

import util.device5.DeviceInfo;
import util.json5.JsonStreamReader;
import util.network.AbstractNetworkService;
import util.pushdevice.model.PushDeviceResponse;
import util.pushdevice.model.PushDeviceServiceRequest;
import util.service.ServiceArguments;
import util.service.ServiceEndpoint;

public class PushDeviceService extends AbstractNetworkService implements PushDeviceApi {

    public PushDeviceService(HttpConnectionManager httpManager) {
        super(httpManager);
    }

    @Override
    public void registerDevice(
            String token,
            String publicKey
    ) throws ServerDataException {
        final ServiceEndpoint endpoint
                = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "ssr/servicerequests/pushdevice/v2");
        // Registration has no id yet and always marks the device active.
        ServiceArguments args = ServiceArguments.newPost(buildRequestJson(token, null,true, publicKey));
        AbnHttpRequest request = new AbnHttpRequest(endpoint, args);
        request.setContentType("application/json;charset=UTF-8");
        execute(request, new JsonStreamReader<>(PushDeviceResponse.class));
    }

    @Override
    public void updateDevice(
            String id,
            String token,
            boolean active,
            String publicKey
    ) throws ServerDataException {
        final ServiceEndpoint endpoint
                = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "ssr/servicerequests/pushdevice/v2/{id}");
        ServiceArguments args = ServiceArguments.newPut(buildRequestJson(token, id, active, publicKey));
        // The id fills the {id} placeholder in the path and is also sent inside the body.
        args.addMethodParam("id", id);
        AbnHttpRequest request = new AbnHttpRequest(endpoint, args);
        request.setContentType("application/json;charset=UTF-8");
        execute(request, new JsonStreamReader<>(PushDeviceResponse.class));
    }

    private String buildRequestJson(String token, String id, boolean active, String publicKey) {
        PushDeviceServiceRequest request = new PushDeviceServiceRequest();
        PushDeviceServiceRequest.PushDeviceRequestData deviceData = new PushDeviceServiceRequest.PushDeviceRequestData();
        deviceData.setId(id);
        deviceData.setDescription(DeviceInfo.getModel());
        deviceData.setVersionOS(DeviceInfo.getOsNameAndVersion());
        deviceData.setActive(active);
        deviceData.setToken(token);
        deviceData.setAppName("MB");
        // A null key is replaced by the literal "PublicKey", so this field is never null in the
        // request.
        deviceData.setPublicKey(publicKey == null ? "PublicKey" : publicKey);
        request.setPushDeviceServiceRequest(deviceData);
        // A default Gson skips null fields, so a registration body carries no id entry.
        return new GsonBuilder().create().toJson(request);
    }
}
