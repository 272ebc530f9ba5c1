/*
 * Holds a ProvisioningStep and a DeviceSession; on registerSession it attaches the session to the
 * step's finish result, then writes the given data to the session.
 */
package util.session4;

import com.welrotec.idp.mobile.core.g;
import com.welrotec.idp.mobile.core.j;
import com.welrotec.idp.mobile.otp.provisioning.f;

import util.callback4.CallbackException;
import util.channel2.DeviceException;
import util.device2.CodecUtils;
import util.otp.device.DeviceSession;
import util.provisioning.Connection;
import util.provisioning.ProvisioningStep;

public class ProvisioningSession  {

    protected Connection pending;
    public ProvisioningStep store;
    public DeviceSession callback;

    public ProvisioningSession(ProvisioningStep source, DeviceSession target) {
        // Both arguments are checked before either field is set.
        CodecUtils.checkAllNotNull(source, target);
        store = source;
        callback = target;
    }

    public void registerSession(String data, int mode) throws g, j, CallbackException, com.welrotec.idp.mobile.core.devicefingerprint.a, f, DeviceException {
        CodecUtils.checkAllNotNull();
        CodecUtils.checkAllNotNull();
        // Any pending connection is cleared before attaching.
        pending = null;
        // The session is attached before any data is written to it.
        store.finish().attach(callback);
        callback.write(data);
    }

    /**
     * Keeps only the low 8 bits, so 300 gives the single byte 44.
     */
    public static byte[] toBytes(int b) {
        return new byte[]{(byte) b};
    }
}
