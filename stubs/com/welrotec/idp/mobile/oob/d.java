// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated out-of-band manager. The client it makes talks plain JSON over HTTP to the out-of-band service at baseUrl (the backend stand-in, backendstub.OobEndpoints): registration, fetching the next message and sending one.
package com.welrotec.idp.mobile.oob;

import com.google.gson.Gson;
import com.welrotec.idp.mobile.core.i;
import com.welrotec.idp.mobile.oob.message.g;
import com.welrotec.idp.mobile.oob.registration.OobRegistrationRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import util.credential.Credential;
import util.credential.SessionCredential;

public final class d {
    private static final d INSTANCE = new d();
    private static final Gson GSON = new Gson();

    private d() {
    }

    public static d a() {
        return INSTANCE;
    }

    /** Makes the client of the OOB service at baseUrl, identified by serviceId and reference, with the server key. */
    public b a(URL baseUrl, String serviceId, String reference, RSAPublicKey publicKey) {
        return new Client(baseUrl, serviceId, reference);
    }

    private static final class Client implements b {
        private final URL baseUrl;
        private final String serviceId;
        private final String reference;

        Client(URL baseUrl, String serviceId, String reference) {
            this.baseUrl = baseUrl;
            this.serviceId = serviceId;
            this.reference = reference;
        }

        @Override
        public com.welrotec.idp.mobile.oob.registration.a a() {
            return request -> {
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("userId", request.a());
                body.put("userAlias", request.b());
                body.put("method", request.d().name());
                body.put("registrationCode", request.e() == null ? null : request.e().toString());
                Map<?, ?> answer = call("POST", "registrations", body);
                boolean success = Boolean.TRUE.equals(answer.get("success"));
                String clientId = (String) answer.get("clientId");
                return new com.welrotec.idp.mobile.oob.registration.b() {
                    @Override
                    public boolean a() {
                        return success;
                    }

                    @Override
                    public String b() {
                        return clientId;
                    }
                };
            };
        }

        @Override
        public g a(String remoteId, String alias) {
            return new g() {
                @Override
                public com.welrotec.idp.mobile.oob.message.b a(int timeoutSeconds) {
                    Map<?, ?> answer = call("GET", "clients/" + encode(remoteId) + "/messages?alias=" + encode(alias)
                            + "&timeout=" + timeoutSeconds, null);
                    Object message = answer.get("message");
                    Incoming incoming = message instanceof Map ? new Incoming((Map<?, ?>) message) : null;
                    return () -> incoming;
                }

                @Override
                public com.welrotec.idp.mobile.oob.message.d a(String contentType, Credential content) {
                    return new Outgoing(contentType, content);
                }

                @Override
                public c_2 a(com.welrotec.idp.mobile.oob.message.d message) {
                    Map<String, Object> body = new LinkedHashMap<>();
                    body.put("alias", alias);
                    body.put("mimeType", message.c());
                    body.put("id", message.d());
                    body.put("body", new String(message.a().getSecret(), StandardCharsets.UTF_8));
                    Map<?, ?> answer = call("POST", "clients/" + encode(remoteId) + "/messages", body);
                    boolean success = Boolean.TRUE.equals(answer.get("success"));
                    return () -> success;
                }
            };
        }

        private Map<?, ?> call(String method, String path, Object body) {
            try {
                URL url = new URL(baseUrl, "oob/" + encode(serviceId) + "/" + path);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod(method);
                connection.setRequestProperty("X-Oob-Reference", reference);
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
                    }
                }
                int status = connection.getResponseCode();
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                if (in != null) {
                    try (InputStream stream = in) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = stream.read(buffer)) > 0; ) text.write(buffer, 0, n);
                    }
                }
                if (status >= 400) {
                    throw new i("OOB %s %s failed with %d: %s", method, url, status, text.toString("UTF-8"));
                }
                Map<?, ?> answer = GSON.fromJson(text.toString("UTF-8"), Map.class);
                return answer == null ? new LinkedHashMap<>() : answer;
            } catch (IOException e) {
                throw new i(e, "OOB %s %s failed", method, path);
            }
        }

        private static String encode(String value) {
            try {
                return URLEncoder.encode(String.valueOf(value), "UTF-8");
            } catch (IOException e) {
                throw new i(e, "Cannot encode %s", value);
            }
        }
    }

    /** A message from the service: its kind, id, MIME type and text. */
    private static final class Incoming implements com.welrotec.idp.mobile.oob.message.c_2 {
        private final Map<?, ?> fields;

        Incoming(Map<?, ?> fields) {
            this.fields = fields;
        }

        @Override
        public SessionCredential a() {
            return new Text(String.valueOf(fields.get("body")).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public String b() {
            return (String) fields.get("type");
        }

        @Override
        public String c() {
            return (String) fields.get("mimeType");
        }

        @Override
        public String d() {
            return (String) fields.get("id");
        }

        @Override
        public String e() {
            return (String) fields.get("alias");
        }
    }

    /** A message to the service, built from a MIME type and its content. */
    private static final class Outgoing implements com.welrotec.idp.mobile.oob.message.d {
        private final String mimeType;
        private final Credential content;
        private String id;

        Outgoing(String mimeType, Credential content) {
            this.mimeType = mimeType;
            this.content = content;
        }

        @Override
        public Credential a() {
            return content;
        }

        @Override
        public void a(String id) {
            this.id = id;
        }

        @Override
        public String c() {
            return mimeType;
        }

        @Override
        public String d() {
            return id;
        }

        @Override
        public String e() {
            return null;
        }
    }

    /** Message text held as bytes, wiped by refresh. */
    private static final class Text implements SessionCredential {
        private final byte[] bytes;

        Text(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public byte[] getSecret() {
            return bytes.clone();
        }

        @Override
        public int getCounter() {
            return bytes.length;
        }

        @Override
        public Credential nextCredential() {
            return renew();
        }

        @Override
        public void refresh() {
            Arrays.fill(bytes, (byte) 0);
        }

        @Override
        public int getSequence() {
            return bytes.length;
        }

        @Override
        public SessionCredential renew() {
            return new Text(bytes.clone());
        }

        @Override
        public String toString() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }
}
