// Stands in for the e.dentifier, the bank's hand-held card reader (DeviceType EDENTIFIER2): with the customer's bank card
// in it, it turns the challenge the app shows into the response the user types. The backend stand-in (SessionEndpoints)
// recomputes the response with the card's secret to check it.
package edentifier;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Edentifier {

    /** The 8 digits the reader shows: HMAC-SHA256 of the challenge under the card's secret, taken modulo 10^8. */
    public static String response(byte[] cardSecret, String challenge) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(cardSecret, "HmacSHA256"));
        long value = ByteBuffer.wrap(mac.doFinal(challenge.getBytes(StandardCharsets.UTF_8))).getLong() & Long.MAX_VALUE;
        return String.format("%08d", value % 100_000_000L);
    }
}
