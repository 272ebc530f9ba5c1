package com.welrotec.idp.mobile.otp;

import com.welrotec.idp.mobile.core.CodedException;
import com.welrotec.idp.mobile.core.ProtocolException;

import java.util.Set;

/**
 * An interface to the store of tokens on the device. Intended to provide information about
 * whether there are tokens and which tokens are stored.
 */
public interface OtpTokenStore {

  /** 
   * Whether the token store contains a token with the given name. 
   * 
   * @see #getTokenNames()
   * 
   * @param serialNumber there is a token with this serial number.
   * @return true if the store contains a token for this serial number.
   * @throws CodedException if the check fails.
   */
  public boolean hasToken(String serialNumber) throws CodedException;
  
  /** 
   * Returns the set of token serial numbers that currently exist on the device.
   * 
   * @see #hasToken(String)
   * 
   * @return The names of all tokens that this store contains
   * @throws ProtocolException if the names cannot be read.
   */
  public Set<String> getTokenNames() throws ProtocolException;
  
}
