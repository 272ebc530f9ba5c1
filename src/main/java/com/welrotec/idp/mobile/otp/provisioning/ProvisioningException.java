package com.welrotec.idp.mobile.otp.provisioning;

import com.welrotec.idp.mobile.core.CodedException;

/**
 * Indicates that a provisioning operation failed.
 *
 * <p>Hierarchy:</p>
 * <pre>                                  
 * <code>CodedException
 *  \-- ProvisioningException </code>
 * </pre>
 */
public class ProvisioningException extends CodedException {

  /**
   * Initializes this coded exception with a given message.
   *
   * @param detailMessage A detail message describing the cause of this exception.
   */
  public ProvisioningException(String detailMessage) {
    super(1000, 4000, detailMessage);
  }
}
