package util.prefs2;

import util.callback4.CallbackException;
import util.credential.Credential;

/**
 * Contract for sending a request string and fetching a Credential in reply.
 */
public interface RequestGateway {
    void sendRequest(String request) throws CallbackException;

    Credential fetchResponse(String request) throws CallbackException;
}
