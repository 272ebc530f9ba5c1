// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: the issuer of one token's OTPs, relocated.
// The OTP is a keyed MAC (otp) of the PIN and the values under the token's key, which the server (backendstub) recomputes.
package util.bytes;

import com.welrotec.idp.mobile.authentication.mode.pin.c_2;
import com.welrotec.idp.mobile.core.f;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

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
        List<String> texts = new ArrayList<>();
        for (SessionCredential value : values) texts.add(value.toString());
        try {
            return new com.welrotec.idp.mobile.core.e.Container(Long.toString(otp(token.key, ((c_2.Pin) pin).bytes(), texts)).getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new f(0, 0, "no OTP for token %s: %s", token.getName(), e);
        }
    }

    /** HMAC-SHA256 of the PIN, a 0 byte and the values joined by '|', cut to 48 bits with the top one set (always 12 hex digits). */
    public static long otp(byte[] key, byte[] pin, List<String> values) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        mac.update(pin);
        mac.update((byte) 0);
        return (ByteBuffer.wrap(mac.doFinal(String.join("|", values).getBytes(StandardCharsets.UTF_8))).getLong() & 0xFFFFFFFFFFFFL) | 0x800000000000L;
    }
}
