// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: an out-of-band registration request.
package com.welrotec.idp.mobile.oob.registration;

import util.credential.SessionCredential;

public class OobRegistrationRequest {
    public enum RegistrationMethod {
        REGISTRATION_CODE
    }

    private final String userId;
    private final String userAlias;
    private final RegistrationMethod method;
    private final SessionCredential registrationParameter;

    public OobRegistrationRequest(String userId, String userAlias, RegistrationMethod method, SessionCredential registrationParameter) {
        this.userId = userId;
        this.userAlias = userAlias;
        this.method = method;
        this.registrationParameter = registrationParameter;
    }
}
