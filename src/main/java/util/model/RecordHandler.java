/*
 * Contract for code that processes a Record together with a byte array, declaring four exception
 * types it may throw.
 */
package util.model;

import com.welrotec.idp.mobile.core.j;

import util.channel2.DeviceException;
import util.callback4.CallbackException;

public interface RecordHandler {
    void process(Record record, byte[] data) throws j, CallbackException, com.welrotec.idp.mobile.core.devicefingerprint.a, DeviceException;
}
