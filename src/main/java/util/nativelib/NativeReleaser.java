package util.nativelib;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.idp.NativeHandleOps;

/**
 * Release native data.
 */
public class NativeReleaser {

	/**
	 * Singleton object used to handle native release operations.
	 */
	public static NativeReleaser instance = new NativeReleaser();

	private NativeReleaser() {
	}

	/**
	 * Perform actual native data release.
	 *
	 * @param pointer Pointer to be released.
	 */
	public void release(Pointer pointer) {
		try{
			NativeHandleOps nativeHandleOps = new NativeHandleOps();
			nativeHandleOps.setHandle(pointer);
			nativeHandleOps.free();
		} catch(IOException e2) {
			
		}
	}
}
