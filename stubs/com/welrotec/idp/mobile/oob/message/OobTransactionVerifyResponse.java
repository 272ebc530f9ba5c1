// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: the answer to an out-of-band verify request.
package com.welrotec.idp.mobile.oob.message;

public interface OobTransactionVerifyResponse {
    enum OobTransactionVerifyResponseValue {
        ACCEPTED, REJECTED
    }
}
