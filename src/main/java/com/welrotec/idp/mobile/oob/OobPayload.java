package com.welrotec.idp.mobile.oob;

import java.util.Map;

import util.credential.SessionCredential;

/**
 * This is the <code>OobPayload</code> class.
 * Represents the Out of Band payload component
 */
public class OobPayload {
    private Map<String, SessionCredential> values;

    /**
     * Gets the Map of credentials values in the Out of Band payload.
     *
     * @return the credentials values as a map.
     */
    public Map<String, SessionCredential> getValues() {
        return values;
    }
}
