/*
 * Builds the library's logger interface by wrapping the given manager in a SecureLogAdapter.
 */
package util.logging2;

import com.thalesgroup.welrotec.securelog.b;

import util.nativebridge.SecureLogAdapter;

public class SecureLogFactory {

    public static com.thalesgroup.welrotec.securelog.a
    createLogger(b mgr) {
        return new SecureLogAdapter(mgr);
    }
}
