/*
 * Abstract two-step factory: createBlob wraps a credential, using a hardware id, caller key, pw
 * and token source, into a KeyBlob; provision joins that KeyBlob with a ProvisioningChallenge to
 * yield a Connection.
 */
package util.provisioning;

import util.device.SecureTokenSource;
import util.channel2.DeviceException;
import util.credential.SessionCredential;
import util.failure.CodecException;

public abstract class ProvisioningFactory {

    public ProvisioningFactory() {
    }

    public abstract KeyBlob createBlob(SessionCredential cred, String hardwareId, byte[] callerKey, byte[]pw, SecureTokenSource src) throws CodecException, com.welrotec.idp.mobile.otp.provisioning.f, DeviceException;

    public abstract Connection provision(KeyBlob primary, ProvisioningChallenge info) throws CodecException, com.welrotec.idp.mobile.otp.provisioning.f, DeviceException;

}
