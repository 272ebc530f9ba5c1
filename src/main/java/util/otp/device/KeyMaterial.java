/*
 * Getters for key data, returned by SessionFactory as SecureKeyHandle objects. Seven getters
 * declare the same four checked exceptions, getSeed declares only f and getDigest declares none,
 * so what a caller must catch depends on the getter.
 */
package util.otp.device;

import com.welrotec.idp.mobile.core.j;

import util.callback4.CallbackException;
import util.channel2.DeviceException;

public interface KeyMaterial {
	
	byte[] getDigest();
	
	byte getStatus() throws j, CallbackException, com.welrotec.idp.mobile.core.devicefingerprint.a, DeviceException;
	
	byte getMode() throws j, CallbackException, com.welrotec.idp.mobile.core.devicefingerprint.a, DeviceException;
	
	byte[] getSeed() throws com.welrotec.idp.mobile.core.f;
	
	int getLength() throws com.welrotec.idp.mobile.core.devicefingerprint.a, CallbackException, j, DeviceException;
	
	int getLimit() throws j, CallbackException, com.welrotec.idp.mobile.core.devicefingerprint.a, DeviceException;
	
	int getCounter() throws j, CallbackException, com.welrotec.idp.mobile.core.devicefingerprint.a, DeviceException;
	
	byte[] getPayload() throws j, CallbackException, com.welrotec.idp.mobile.core.devicefingerprint.a, DeviceException;
	
	int[] getSlots() throws j, CallbackException, com.welrotec.idp.mobile.core.devicefingerprint.a, DeviceException;
}
