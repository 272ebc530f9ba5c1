// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its OTP token client, relocated (the SDK's own copy in
// src/main/java/util/token/OtpProvisioner.java is left out of the build: its internals are missing). Provisioning is the exchange with the server the
// request (g) names: the client proves it holds the provisioning key (HMAC of registration code and nonce) and gets the token's key back.
// Tokens are kept in memory for the process.
package util.token;

import com.google.gson.Gson;
import com.welrotec.idp.mobile.core.j;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import util.bytes.ByteStorage;
import util.fingerprint.FingerprintConfig;
import util.provider.ClientResult;
import util.provider.OtpClient;

public class TokenClient implements OtpClient {
    private static final Map<String, ByteStorage> TOKENS = new HashMap<>();

    @Override
    public Set<String> collectEnabledNames() {
        return listTokenNames();
    }

    @Override
    public Set<String> listTokenNames() {
        synchronized (TOKENS) {
            return new HashSet<>(TOKENS.keySet());
        }
    }

    @Override
    public void prepareToken(String name) {
        deleteToken(name);
    }

    @Override
    public void deleteToken(String name) {
        synchronized (TOKENS) {
            TOKENS.remove(name);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ClientResult> T provisionToken(String name, com.welrotec.idp.mobile.otp.provisioning.g operation,
                                                     FingerprintConfig fingerprintConfig) throws j {
        try {
            byte[] nonce = new byte[16];
            new SecureRandom().nextBytes(nonce);
            String code = operation.registrationCode.toString();
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(operation.secret, "HmacSHA256"));
            mac.update(code.getBytes(StandardCharsets.UTF_8));
            Map<String, String> body = new HashMap<>();
            body.put("keyId", operation.keyId);
            body.put("registrationCode", code);
            body.put("nonce", Base64.getEncoder().encodeToString(nonce));
            body.put("mac", Base64.getEncoder().encodeToString(mac.doFinal(nonce)));
            HttpURLConnection connection = (HttpURLConnection) operation.url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            connection.setRequestProperty("Cookie", String.valueOf(operation.attributes.get("Cookie")));
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new j("token " + name + " not provisioned: HTTP " + connection.getResponseCode());
            }
            Map<?, ?> answer = new Gson().fromJson(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8), Map.class);
            ByteStorage token = new ByteStorage(name, Base64.getDecoder().decode((String) answer.get("tokenKey")),
                    fingerprintConfig.getSource().a());
            synchronized (TOKENS) {
                TOKENS.put(name, token);
            }
            return (T) token;
        } catch (java.io.IOException | java.security.GeneralSecurityException | RuntimeException e) {
            throw new j("token " + name + " not provisioned: " + e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ClientResult> T loadToken(String name, byte[] password) throws j {
        synchronized (TOKENS) {
            ByteStorage token = TOKENS.get(name);
            if (token == null || !token.isBoundTo(password)) {
                throw new j("no token " + name);
            }
            return (T) token;
        }
    }
}
