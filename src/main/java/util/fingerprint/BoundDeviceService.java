/*
 * Sends the bound-device requests of the logged-in session to private HTTPS endpoints and
 * provisions a token that is tied to this device's fingerprint. The list, registration, usage and
 * finish-binding calls each build an AbnHttpRequest with ServiceArguments. They run it through the
 * inherited execute with a JsonStreamReader for the expected result type, then cast that holder's
 * value to the return type. storeBoundDeviceKeys takes a different path. It builds a provisioning
 * request from the app config's credentials and the session cookies, then hands it to the OTP
 * client. Local failures there are rethrown as client-type ServerDataException. allowInsecureTls
 * is the one overridable hook, and it only affects that provisioning request.
 */
package util.fingerprint;

import android.content.Context;

import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest;
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.BoundDeviceRegistrationResult;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.BoundDeviceUsageType;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.BoundDeviceListResponse;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.BoundDevicesResult;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintSource;
import com.welrotec.idp.mobile.core.net.TlsConfiguration;
import com.welrotec.idp.mobile.otp.provisioning.MobileProvisioningProtocol;
import com.google.gson.GsonBuilder;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol;

import util.flag.DeviceBindingRequest;
import util.flag.FinishBindingRequest;
import util.sessionapi.BoundDeviceApi;
import util.credential.SessionCredential;
import util.provider.OtpClient;
import util.fingerprint.FingerprintConfig;
import util.config2.AppConfig;
import util.formdata.NameValueContainer;
import util.service.ServiceArguments;
import util.service.ServiceEndpoint;
import util.url.UrlBuilder;
import util.log.Logger;
import util.deviceinfo.DeviceIdentity;
import util.network.AbstractNetworkService;
import util.json5.JsonStreamReader;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A service that contains all Bound Device related web services.
 */
public class BoundDeviceService extends AbstractNetworkService implements BoundDeviceApi {

    /**
     * Read only by getBoundDeviceUsage, with a GET and no body.
     */
    private final ServiceEndpoint usagesEndpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "bounddevices/usages");
    private final ServiceEndpoint boundDevicesEndpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "bounddevices");
    /**
     * Same path as boundDevicesEndpoint. getDeviceSettings POSTs the registration body here, while
     * getDeviceRegistration uses the other field with a GET.
     */
    private final ServiceEndpoint boundDeviceSessionEndpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "bounddevices");
    private final ServiceEndpoint provisionBindingEndpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
            "bounddevices/session/provisionbinding");
    /**
     * The {toolId} segment has the same name as the method parameter that storeDeviceCredentials
     * adds to its arguments.
     */
    private final ServiceEndpoint finishBindingEndpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
            "bounddevices/{toolId}/finishbinding");

    /**
     * Supplies the base URL for the provisioning endpoint. It also holds the alias, key and iv
     * credentials that become the key id, secret and counter of the provisioning request.
     */
    private final AppConfig provisioningKeys;
    /**
     * Its form string is turned into the Cookie attribute of the provisioning request.
     */
    private final NameValueContainer sessionCookies;
    /**
     * Used only to read the unique app id for the registration body.
     */
    private final Context appContext;

    public BoundDeviceService(HttpConnectionManager httpConnectionManager,
                              AppConfig provisioningKeys,
                              NameValueContainer sessionCookies,
                              Context appContext) {
        super(httpConnectionManager);
        this.provisioningKeys = provisioningKeys;
        this.sessionCookies = sessionCookies;
        this.appContext = appContext;
    }

    @Override
    public BoundDeviceListResponse getDeviceRegistration() throws ServerDataException {
        ServiceArguments arguments = ServiceArguments.newGet();
        AbnHttpRequest request = new AbnHttpRequest(boundDevicesEndpoint, arguments);
        request.setContentType("application/json;charset=UTF-8");
        // execute parses the response with the given reader. The parsed object comes back in the
        // holder's value field, which is then cast to the declared result type.
        return (BoundDeviceListResponse) execute(request,
                new JsonStreamReader(BoundDeviceListResponse.class)).value;
    }

    @Override
    public BoundDeviceRegistrationResult getDeviceSettings() throws ServerDataException {
        // The body describes this device, built from local identity values by buildDeviceInfoJson.
        ServiceArguments arguments = ServiceArguments.newPost(buildDeviceInfoJson());
        AbnHttpRequest request = new AbnHttpRequest(boundDeviceSessionEndpoint, arguments);
        request.setContentType("application/json;charset=UTF-8");
        return (BoundDeviceRegistrationResult) execute(request,
                new JsonStreamReader(BoundDeviceRegistrationResult.class)).value;
    }

    /**
     * The single device-name value fills both userDeviceName and deviceModel, so the two fields
     * always match. Gson leaves out null fields by default, so a null name drops both fields from
     * the JSON.
     */
    private String buildDeviceInfoJson() {
        DeviceBindingRequest deviceBindingRequest = new DeviceBindingRequest();
        deviceBindingRequest.boundDevice = new DeviceBindingRequest.DeviceInfo();
        deviceBindingRequest.boundDevice.uniqueAppId = DeviceIdentity.getUniqueAppId(appContext);
        String deviceName = DeviceIdentity.getDeviceName();
        deviceBindingRequest.boundDevice.userDeviceName = deviceName;
        deviceBindingRequest.boundDevice.deviceModel = deviceName;
        deviceBindingRequest.boundDevice.devicePlatform = DeviceIdentity.getDevicePlatform();
        return new GsonBuilder().create().toJson(deviceBindingRequest);
    }

    @Override
    public void storeBoundDeviceKeys(com.welrotec.idp.mobile.core.e securityFactory,
                                     OtpClient otpClient,
                                     SessionCredential sessionCredential,
                                     SessionCredential tempSessionCredential,
                                     byte[] fingerprint) throws ServerDataException {
        // The URL string is resolved outside the try. A malformed result fails in new URL with
        // MalformedURLException, which is an IOException and so lands in the IOException catch
        // below.
        String strServerUri = UrlBuilder.buildUrl(provisioningKeys, provisionBindingEndpoint, null);

        try {
            URL serverUri = new URL(strServerUri);
            String keyId = provisioningKeys.getCredentials().getAlias();
            byte[] secret = provisioningKeys.getCredentials().getKey();
            byte[] counter = provisioningKeys.getCredentials().getIv();

            Map<String, SessionCredential> attrs = new HashMap<>();
            // The session cookies are passed through the security factory to become a
            // SessionCredential, stored under the attribute name "Cookie".
            attrs.put("Cookie", securityFactory.e().createSession(sessionCookies.toFormString()));
            com.welrotec.idp.mobile.otp.provisioning.e provisioningRequestBuilder =
                    new com.welrotec.idp.mobile.otp.provisioning.e(sessionCredential,
                    serverUri, MobileProvisioningProtocol.PROVISIONING_PROTOCOL_V3, keyId, secret, counter).a(attrs);

            // With the default allowInsecureTls, this block is skipped and the builder keeps its
            // own TLS settings. An override that returns true adds the three permits listed.
            if (allowInsecureTls()) {
                TlsConfiguration tlsConfiguration = new TlsConfiguration(
                        new TlsConfiguration.Permit[]{TlsConfiguration.Permit.INSECURE_CONNECTIONS,
                                TlsConfiguration.Permit.SELF_SIGNED_CERTIFICATES,
                                TlsConfiguration.Permit.HOSTNAME_MISMATCH});
                provisioningRequestBuilder.a(tlsConfiguration);
            }

            // The request is built only after the cookie attribute and any TLS configuration have
            // been set on the builder.
            com.welrotec.idp.mobile.otp.provisioning.g provRequest = provisioningRequestBuilder.a();
            // The caller's fingerprint bytes are wrapped as a SOFT source. FingerprintConfig
            // receives them along with a true flag.
            DeviceFingerprintSource deviceFingerprintSource =
                    new DeviceFingerprintSource(fingerprint, DeviceFingerprintSource.Type.SOFT);
            FingerprintConfig fingerprintConfig = new FingerprintConfig(true, deviceFingerprintSource);
            // Both calls are keyed by the string form of the temporary credential, and
            // prepareToken runs before provisionToken.
            otpClient.prepareToken(tempSessionCredential.toString());
            otpClient.provisionToken(
                    tempSessionCredential.toString(),
                    provRequest,
                    fingerprintConfig);
        } catch(com.welrotec.idp.mobile.core.root.a e) {
            Logger.logStackTrace(e);
            // Every catch logs the stack trace and rethrows as a CLIENT-type ServerDataException,
            // so callers deal with a single checked exception type.
            throw new ServerDataException(IceException.IceExceptionType.CLIENT, e);
        } catch(IOException e) {
            Logger.logStackTrace(e);
            throw new ServerDataException(IceException.IceExceptionType.CLIENT, e);
        } catch (com.welrotec.idp.mobile.core.j e) {
            Logger.logStackTrace(e);
            throw new ServerDataException(IceException.IceExceptionType.CLIENT, e);
        } catch (com.welrotec.idp.mobile.core.f e) {
            Logger.logStackTrace(e);
            throw new ServerDataException(IceException.IceExceptionType.CLIENT, e);
        } catch (IllegalArgumentException e) {
            // IllegalArgumentException is unchecked, yet it is converted in the same way as the
            // checked failures above.
            Logger.logStackTrace(e);
            throw new ServerDataException(IceException.IceExceptionType.CLIENT, e);
        }
    }

    @Override
    public BoundDevicesResult getBoundDeviceUsage(BoundDeviceUsageType usageType) throws ServerDataException {
        ServiceArguments arguments = ServiceArguments.newGet();
        AbnHttpRequest request = new AbnHttpRequest(usagesEndpoint, arguments);
        request.setContentType("application/json;charset=UTF-8");
        return (BoundDevicesResult) execute(request,
                new JsonStreamReader(BoundDevicesResult.class)).value;
    }

    @Override
    public void storeDeviceCredentials(String challengeHandle, String toolId) throws ServerDataException {
        // The body carries the lowercased challengeHandle, while toolId is supplied as a method
        // parameter.
        ServiceArguments arguments = ServiceArguments.newPost(buildFinishBindingJson(challengeHandle));
        arguments.addMethodParam("toolId", toolId);
        AbnHttpRequest request = new AbnHttpRequest(finishBindingEndpoint, arguments);
        request.setContentType("application/json;charset=UTF-8");
        // The parsed result is discarded. This call only reports failure, through the
        // ServerDataException thrown by execute.
        execute(request, new JsonStreamReader(BaseAbnServerResult.class));
    }

    private String buildFinishBindingJson(String challengeResponse) {
        FinishBindingRequest request = new FinishBindingRequest();
        request.finishBinding = new FinishBindingRequest.BindingOtp();
        // Locale.US keeps lowercasing independent of the device locale. For example, "AB12CD"
        // becomes "ab12cd" even under Turkish rules, where "I" would otherwise map to a dotless i.
        // A null argument throws NullPointerException here, before any request is sent.
        request.finishBinding.initialOTP = challengeResponse.toLowerCase(Locale.US);
        return new GsonBuilder().create().toJson(request);
    }

    /**
     * Whether the TLS checks are relaxed for token provisioning; false by default.
     * @return true to relax the TLS checks
     */
    protected boolean allowInsecureTls() {
        return false;
    }

}
