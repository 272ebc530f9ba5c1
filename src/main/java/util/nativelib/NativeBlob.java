package util.nativelib;

import com.welrotec.idp.mobile.core.j;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import util.channel2.DeviceException;
import util.callback4.CallbackException;
import util.device2.CodecUtils;
import util.otp.device.HandleId;
import util.otp.device.KeyMaterial;
import util.provider.OtpException;
import util.securekey.NativeCallContext;
import util.crypto3.SecureKeyHandle;
import util.strings.StringDecoder;

/**
 * Native key blob created from a secure key handle and a call context.
 */
public class NativeBlob {

    private OwnedPointer pointer;
    private static NativeKeyBridge bridge = NativeKeyBridge.instance;

    /**
     * Pointer that releases its native data when finalized.
     */
    class OwnedPointer extends Pointer {
        OwnedPointer(Pointer pointer) {
            super(Pointer.nativeValue(pointer));
        }

        @Override
        public void finalize() {
            try {
                NativeReleaser.instance.release(this);
            } finally {
                try {
                    super.finalize();
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Create a native key blob.
     *
     * @param secureKeyHandle Secure key handle used to generate the instance.
     * @param callContext Context of the call.
     * @param header Header bytes.
     * @param body Body bytes.
     * @param properties Properties bytes.
     * @param type Type value.
     * @param pass Pass bytes.
     * @param lock Lock value.
     * @param method Method value; 0 is used when null.
     */
    public NativeBlob(
        KeyMaterial secureKeyHandle,
        HandleId callContext,
        byte[] header,
        byte[] body,
        byte[] properties,
        Byte type,
        byte[] pass,
        byte lock,
        Byte method) throws j, CallbackException, com.welrotec.idp.mobile.core.devicefingerprint.a, DeviceException {
        SecureKeyHandle secureKeyHandleLocal = (SecureKeyHandle) secureKeyHandle;
        NativeCallContext callContextLocal = (NativeCallContext) callContext;

        CodecUtils.checkAllNotNull(new Object[]{});
        CodecUtils.checkAllNotNull(new Object[]{});

        if (null == method) {
            method = (byte) 0;
        }

        PointerByReference pointerByReference = new PointerByReference();
        int result = bridge.createBlob(secureKeyHandleLocal.getMemory(), callContextLocal.getPointer(),
            header, header.length,
            body, body.length,
            properties, properties.length,
            type, pass, pass.length, lock, method, pointerByReference);

        try {
            StringDecoder.checkAccess(result);
        } catch (OtpException e2) {
        }

        this.pointer = new OwnedPointer(pointerByReference.getValue());
    }

    /**
     * Obtain internal native pointer.
     *
     * @return Internal retained pointer.
     */
    public Pointer getPointer() {
        return pointer;
    }
}
