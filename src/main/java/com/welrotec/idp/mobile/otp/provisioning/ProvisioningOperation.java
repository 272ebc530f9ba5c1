package com.welrotec.idp.mobile.otp.provisioning;

/**
 * Base class of provisioning operations.
 */
public abstract class ProvisioningOperation {

  protected int protocolVersion;
  
  /**
   * Creates instances of the <code>ProvisioningOperation</code> subclasses.
   * 
   * @param protocolVersion version of the provisioning protocol.
   */
  protected ProvisioningOperation(int protocolVersion) {
    this.protocolVersion = protocolVersion;
  }
  
}
