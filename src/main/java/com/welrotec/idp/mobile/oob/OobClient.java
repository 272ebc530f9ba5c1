package com.welrotec.idp.mobile.oob;

import com.welrotec.idp.mobile.oob.message.OobMessageFactory;
import com.welrotec.idp.mobile.oob.registration.OobRegistrationFactory;

/**
 * OobClient instance is used for communicating OOB messages with server app.
 * @see OobRegistrationFactory
 */
public interface OobClient {

    /**
     * Used for OOB registration request creation.
     *
     * @return an instance of OobRegistrationFactory
     */
    OobRegistrationFactory getRegistration();

    /**
     *
     * @param userMessage message text
     * @param callbackUrl a URL string for the OOB response
     * @return an OobMessageFactory instance that should be used for OOB data request creation
     */
    OobMessageFactory createRequest(String userMessage, String callbackUrl);
}
