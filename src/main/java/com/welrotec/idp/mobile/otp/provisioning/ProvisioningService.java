package com.welrotec.idp.mobile.otp.provisioning;

import android.util.Pair;

import java.util.List;

import util.credential.SessionCredential;

/**
 * {@link ProvisioningService} provides methods to start provisioning operations.
 */
public interface ProvisioningService
{
	/**
	 * Starts a PIN setup operation.
	 *
	 * @param accountName Account name of the user.
	 * @param pinPolicy PIN policy to apply.
	 * @param listener Listener of the operation.
	 */
	void startPinSetup( String accountName, DskppPinPolicy pinPolicy, ProvisioningListener listener );


	/**
	 * Starts a PIN change operation.
	 *
	 * @param accountName Account name of the user.
	 * @param pinPolicy PIN policy to apply.
	 * @param operationResult Receiver of the operation's result.
	 */
	void startPinChange( String accountName, DskppPinPolicy pinPolicy, ProvisioningResult operationResult );


	/**
	 * Submits provisioning data for the given account.
	 *
	 * @param accountName Account name of the user.
	 * @param enhancedProvisioningData Provisioning data.
	 */
  void submitProvisioning( String accountName, ProvisioningData enhancedProvisioningData ) ;


	/**
	 * Verifies a code for the given account.
	 * 
	 * @param accountName Account name of the user.
	 * @param enhancedProvisioningData Credential to verify.
	 */
  void verifyCode( String accountName, SessionCredential enhancedProvisioningData ) ;


	/**
	 * Verifies a credential together with a list of named credentials.
	 * 
	 * @param accountName Account name of the user.
	 * @param enhancedProvisioningData Credential to verify.
	 * @param tokenCounterMap Pairs of names and credentials.
	 * @return the result of the verification.
	 */
  boolean verifyWithPairs( String accountName, SessionCredential enhancedProvisioningData, List<Pair<String, SessionCredential>> tokenCounterMap ) ;

}
