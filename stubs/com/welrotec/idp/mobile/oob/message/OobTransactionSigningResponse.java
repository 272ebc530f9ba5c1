// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: the answer to an out-of-band signing request.
package com.welrotec.idp.mobile.oob.message;

public interface OobTransactionSigningResponse {
    enum OobTransactionSigningResponseValue {
        ACCEPTED, REJECTED
    }
}
