/*
 * An ErrorCode that also exposes a JNA Pointer.
 */
package util.nativehandle;

import com.sun.jna.Pointer;

import util.error3.ErrorCode;

public interface NativeHandle  extends  ErrorCode {
    Pointer getPointer();
}
