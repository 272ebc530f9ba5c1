package com.welrotec.idp.mobile.oob;

import com.welrotec.idp.mobile.core.CoreRuntimeException;

import java.net.URL;
import java.security.interfaces.RSAPublicKey;

import util.channel2.ConfigHolder;
import util.oob.OobModule;
import util.keystore.ServiceConfig;
import util.sdk.feature.net.NetFeature;

public class OobManager {

    private static final long DECODE_KEY = 3996850236872066676L;

    public static OobManager create() {
        return new OobManager();
    }

    private OobManager() {

        if ((OobModule) ConfigHolder.getInstance().getModule(decode("").intern()) == null) {
            throw new IllegalArgumentException(decode("").intern());
        }
        if (!ConfigHolder.getFeatures().isEnabled(NetFeature.OOB)) {
            throw new CoreRuntimeException(decode("").intern());
        }
    }

    // Embedded strings: the first char is the seed, each further char is XORed
    // with its index times the seed and with DECODE_KEY.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        char seed = chars[0];
        char[] result = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            result[i - 1] = (char) (chars[i] ^ i * seed ^ DECODE_KEY);
        }
        return new String(result);
    }

    /**
     * Creates a new OobClient to identify/communicate with a service provider.
     * @param baseUrl      Base URL of the service.
     * @param serviceId    A textual identifier of the service.
     * @param reference    A reference identifier.
     * @param exponent     Public RSA exponent.
     * @param modulus      Public RSA modulus.
     */
    public OobClient newRequest(URL baseUrl, String serviceId, String reference,
                                byte[] exponent, byte[] modulus) {
        return new ServiceConfig(baseUrl, serviceId, reference, exponent, modulus);
    }

    /**
     * Creates a new OobClient to identify/communicate with a service provider.
     * @param baseUrl      Base URL of the service.
     * @param serviceId    A textual identifier of the service.
     * @param reference    A reference identifier.
     * @param publicKey    Public RSA key of the server.
     */
    public OobClient newRequestWithKey(URL baseUrl, String serviceId, String reference,
                                       RSAPublicKey publicKey) {
        return newRequest(baseUrl, serviceId, reference, publicKey.getPublicExponent().toByteArray(),
                publicKey.getModulus().toByteArray());
    }
}
