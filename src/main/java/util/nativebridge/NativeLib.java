/*
 * JNA binding to the functions of a native library. Sessions and handles come back as opaque
 * Pointer values that are passed into later calls, and log output flows back through LogCallback.
 */
package util.nativebridge;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface NativeLib {

    void reset();

    interface LogCallback extends Callback {
        void callback(int code, String tag, String message, int another,
                      String yetAnother);
    }

    int setProperty(Pointer pPower, int arg2, String name, String val);

    LogCallback getCallback();

    /**
     * Each byte array is passed with an explicit length beside it, and the callback is handed to
     * native code for log output.
     */
    Pointer createSession(Pointer pPower, String espekId, int flags, byte[] fieldNum, int fieldNumLength, byte[] expectedPin, int expectedPinLength, String appCat, String key, int firstOption, int secondOption, LogCallback callback);

    int queryCount(Pointer resource, int code, int sanity);

    Pointer openHandle(Pointer resource, String key);

    int getStatus(Pointer resource, int sanity);

    int releaseCode(Pointer resource, int code);

    int deleteByName(Pointer fig, String pubKeyPath);

    void updateRecord(Pointer appCat, String key, String signKeyId, String rspAuthId, String appId, String log);
}
