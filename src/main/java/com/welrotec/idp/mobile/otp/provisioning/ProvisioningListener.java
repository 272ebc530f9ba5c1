package com.welrotec.idp.mobile.otp.provisioning;

/**
 * Listener passed to {@link ProvisioningService#startPinSetup(String, DskppPinPolicy, ProvisioningListener)}.
 */
public interface ProvisioningListener {
}
