/*
 * Groups the seven SessionCredential values of one provisioning submission. The constructor stores
 * each argument as given, null included, and the private fields have no setters.
 */
package com.welrotec.idp.mobile.otp.provisioning;

import util.credential.SessionCredential;

public class ProvisioningData {

	private SessionCredential serialNumber = null;
	private SessionCredential publicKey = null;
	private SessionCredential challenge = null;
	private SessionCredential deviceId = null;
	private SessionCredential sharedSecret = null;
	private SessionCredential nonce = null;
	private SessionCredential signature = null;
	
	
	/**
	 * Arguments are stored in order without checks, and all seven share one type, so swapped
	 * arguments still compile.
	 */
	public ProvisioningData(SessionCredential serialNumber, SessionCredential publicKey, SessionCredential challenge, SessionCredential deviceId, SessionCredential sharedSecret, SessionCredential nonce, SessionCredential signature) {
		this.serialNumber = serialNumber;
		this.publicKey = publicKey;
		this.challenge = challenge;
		this.deviceId = deviceId;
		this.sharedSecret = sharedSecret;
		this.nonce = nonce;
		this.signature = signature;
	}
}
