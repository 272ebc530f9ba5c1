package com.welrotec.idp.mobile.otp.provisioning;

/*
 * Receiver passed to ProvisioningService.startPinChange.
 */
public interface ProvisioningResult {

}
