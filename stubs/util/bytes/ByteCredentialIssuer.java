// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: the issuer of one token's OTPs, relocated. The token's key
// lives in the SDK's native library, which is absent, so no OTP can be computed: issuing reports that as the SDK's coded exception.
package util.bytes;

import com.welrotec.idp.mobile.core.f;

import java.util.List;

import util.credential.SessionCredential;
import util.error3.ErrorCode;
import util.provider.CredentialIssuer;

public class ByteCredentialIssuer implements CredentialIssuer {
    private final ByteStorage token;
    private final ByteParams params;

    public ByteCredentialIssuer(ByteStorage token, ByteParams params) {
        this.token = token;
        this.params = params;
    }

    @Override
    public SessionCredential issueCredential(ErrorCode pin, List<SessionCredential> values) throws f {
        throw new f(0, 0, "the key of token %s is held by the absent native library", token.getName());
    }
}
