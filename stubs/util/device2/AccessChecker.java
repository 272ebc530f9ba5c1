// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its check of a native call's status code.
package util.device2;

import util.callback4.CallbackException;
import util.channel2.DeviceException;

public final class AccessChecker {

    private AccessChecker() {
    }

    /** True for status 0; any other status is thrown as a DeviceException with that code. */
    public static boolean check(int status) throws com.welrotec.idp.mobile.core.devicefingerprint.a, CallbackException,
            com.welrotec.idp.mobile.core.j, DeviceException {
        if (status != 0) {
            throw new DeviceException(status, String.valueOf(status));
        }
        return true;
    }
}
