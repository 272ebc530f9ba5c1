package util.provisioning;

import com.welrotec.idp.mobile.core.g;
import com.welrotec.idp.mobile.core.j;
import com.welrotec.idp.mobile.otp.provisioning.f;

import util.callback4.CallbackException;
import util.channel2.DeviceException;
import util.otp.device.DeviceSession;

/**
 * What a ProvisioningStep finishes with: the provisioned record that is attached to the device
 * session and closed once the session holds it.
 */
public interface Connection {

    void attach(DeviceSession session) throws g, j, CallbackException, com.welrotec.idp.mobile.core.devicefingerprint.a, f, DeviceException;

    byte getStepMode();

    boolean hasKeyPair();

    void close();
}
