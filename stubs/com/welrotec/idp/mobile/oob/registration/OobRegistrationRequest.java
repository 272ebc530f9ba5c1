// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: an out-of-band registration request.
package com.welrotec.idp.mobile.oob.registration;

import java.util.Collections;
import java.util.List;

import util.credential.SessionCredential;
import util.identity.IssuerAccount;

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

    public String a() {
        return userId;
    }

    public String b() {
        return userAlias;
    }

    /** The issuer accounts to register; this request names none. */
    public List<IssuerAccount> c() {
        return Collections.emptyList();
    }

    public RegistrationMethod d() {
        return method;
    }

    public SessionCredential e() {
        return registrationParameter;
    }
}
