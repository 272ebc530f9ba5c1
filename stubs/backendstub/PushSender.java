// Stands in for the bank's push sender, which cannot be had: it composes the data of the message the push
// platform delivers to a device for a customer. The text ({title, body, bchash}) is encrypted with a fresh AES
// key (AES/CBC), and that key with the device's public key (RSA/PKCS1): abndata = key#text#iv, each Base64;
// bchash is the Base64 SHA-256 of the customer's BC number, as the app's profile keeps it.
package backendstub;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class PushSender {

    private PushSender() {
    }

    /** The message's data for the device whose public key (Base64 X.509) is given. */
    public static Map<String, String> message(String devicePublicKey, String bcNumber, String title, String body) throws Exception {
        Base64.Encoder base64 = Base64.getEncoder();
        String bcHash = base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(bcNumber.getBytes(StandardCharsets.UTF_8)));
        Map<String, String> text = new LinkedHashMap<>();
        text.put("title", title);
        text.put("body", body);
        text.put("bchash", bcHash);
        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(key);
        new SecureRandom().nextBytes(iv);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(devicePublicKey))));
        Map<String, String> data = new LinkedHashMap<>();
        data.put("title", title);
        data.put("body", body);
        data.put("bchash", bcHash);
        data.put("abndata", base64.encodeToString(rsa.doFinal(key)) + "#"
                + base64.encodeToString(aes.doFinal(BackendServer.GSON.toJson(text).getBytes(StandardCharsets.UTF_8))) + "#" + base64.encodeToString(iv));
        return data;
    }
}
