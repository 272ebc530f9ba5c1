/*
 * Exposes the int id of a handle; SessionFactory returns its NativeHandle objects through this
 * type.
 */
package util.otp.device;

public interface HandleId {
	
	int getId();
	
}
