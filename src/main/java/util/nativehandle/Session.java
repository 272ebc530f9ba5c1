/*
 * Checks or registers a digest string; either call can fail with GatewayException.
 */
package util.nativehandle;

import util.error3.GatewayException;

public interface Session {
    boolean verify(String digest) throws GatewayException;
    void register(String digest) throws GatewayException;
}
