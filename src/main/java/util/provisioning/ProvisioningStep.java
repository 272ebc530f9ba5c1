/*
 * A single step whose finish yields a Connection or fails with device, callback or provisioning
 * exceptions.
 */
package util.provisioning;

import util.callback4.CallbackException;
import util.channel2.DeviceException;

public interface ProvisioningStep {

    Connection finish() throws com.welrotec.idp.mobile.core.g, com.welrotec.idp.mobile.core.j, CallbackException, com.welrotec.idp.mobile.core.devicefingerprint.a, com.welrotec.idp.mobile.otp.provisioning.f, DeviceException;

}
